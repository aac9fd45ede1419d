package com.pelnenix.android.teamcalendar.repository.local.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * A received push message kept for the history screen. The id is made once, here, and stored
 * with the message, so a message loaded back from storage keeps it.
 */
public class NotificationMessage {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("body")
    private String body;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("picture")
    private String picture;

    /**
     * Nothing here checks the arguments; any of them may be null.
     */
    public NotificationMessage(String type, String title, String body, String link, String picture) {
        // A random UUID per message, so two messages with equal content still get different ids.
        this.id = UUID.randomUUID().toString();
        this.type = type;
        this.title = title;
        this.body = body;
        this.link = link;
        this.picture = picture;
    }

    public String getId() {
        return id;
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
}
