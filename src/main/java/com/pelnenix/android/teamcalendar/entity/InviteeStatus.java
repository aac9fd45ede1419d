/*
 * Invitee response states with their wire strings and display string resources; a displayRes of 0
 * marks DEFAULT, AUTO and ALL as having no display text.
 */
package com.pelnenix.android.teamcalendar.entity;

import com.google.gson.annotations.SerializedName;
import com.pelnenix.android.teamcalendar.R;

public enum InviteeStatus {
    @SerializedName(value = "declined")
    DECLINED("declined", R.string.availability_not_going),
    @SerializedName(value = "default")
    DEFAULT("default", 0),
    @SerializedName(value = "going")
    GOING("going", R.string.availability_going),
    @SerializedName(value = "auto")
    AUTO("auto", 0),
    ALL("all", 0);

    private String status;
    private int displayRes;

    InviteeStatus(String status, int displayRes) {
        this.status = status;
        this.displayRes = displayRes;
    }

    public String getValue() {
        return status;
    }

    public void setValue(String value) {
        status = value;
    }

    public int getDisplayRes() {
        return displayRes;
    }
}
