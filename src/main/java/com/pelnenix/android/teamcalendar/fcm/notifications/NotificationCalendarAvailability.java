/*
 * Holds the content of a calendar-availability notification: title, body, a picture, a general
 * link, separate going and decline links, and the invitee's status. Fields are set once in the
 * constructor, and the class offers getters but no setters.
 */
package com.pelnenix.android.teamcalendar.fcm.notifications;

import com.pelnenix.android.teamcalendar.entity.InviteeStatus;

public class NotificationCalendarAvailability {

    /**
     * Type key for this kind of notification. NotificationCalendarUpdate declares a different
     * value.
     */
    public static final String TYPE = "calendar_availability";

    /**
     * String constants naming the two possible responses. This class does not use them itself.
     */
    public static final String ACTION_GOING = "GOING";
    public static final String ACTION_DECLINED = "DECLINED";

    private String title;
    private String body;
    private String goingLink;
    private String declineLink;
    private String link;
    private String picture;
    private InviteeStatus status;

    public NotificationCalendarAvailability(String title,
                                            String body,
                                            String goingLink,
                                            String declineLink,
                                            String link,
                                            String picture,
                                            InviteeStatus status) {
        this.title = title;
        this.body = body;
        this.goingLink = goingLink;
        this.declineLink = declineLink;
        this.link = link;
        this.picture = picture;
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getGoingLink() {
        return goingLink;
    }

    public String getDeclineLink() {
        return declineLink;
    }

    public String getLink() {
        return link;
    }

    public InviteeStatus getStatus() {
        return status;
    }

    public String getPicture() {
        return picture;
    }
}
