package com.pelnenix.android.teamcalendar.fcm.notifications;

/**
 * Payload for a coach message push: a title, a body, a link and a picture.
 */
public class NotificationCalendarCoachMessage {

    /**
     * Type string that marks a push message as a coach message.
     */
    public static final String TYPE = "calendar_coach_message";

    private String title;
    private String body;
    private String link;
    private String picture;

    /**
     * Set only here, with no setters, so an instance never changes after it is built.
     */
    public NotificationCalendarCoachMessage(String title,
                                            String body,
                                            String link,
                                            String picture) {
        this.title = title;
        this.body = body;
        this.link = link;
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getLink() {
        return link;
    }

    public String getPicture() {
        return picture;
    }
}
