/*
 * Holds the content of a calendar-update notification: title, body, one link, a picture and the
 * invitee's status. Unlike NotificationCalendarAvailability, it has no separate going or decline
 * links. Fields are assigned only in the constructor.
 */
package com.pelnenix.android.teamcalendar.fcm.notifications;

import com.pelnenix.android.teamcalendar.entity.InviteeStatus;

public class NotificationCalendarUpdate {

    public static final String TYPE = "calendar_update";

    private String title;
    private String body;
    private String link;
    private InviteeStatus status;
    private String picture;

    /**
     * The arguments put picture before status, while the fields declare status first.
     */
    public NotificationCalendarUpdate(String title,
                                      String body,
                                      String link,
                                      String picture,
                                      InviteeStatus status) {
        this.title = title;
        this.body = body;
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
