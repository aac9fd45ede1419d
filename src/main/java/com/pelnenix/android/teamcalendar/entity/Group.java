/*
 * Entity adding a club id and a tag, both Gson-mapped with @Expose and kept as strings, to the two
 * ids inherited from APIObject.
 */
package com.pelnenix.android.teamcalendar.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Group extends APIObject {
    @Expose
    @SerializedName("club_id")
    private String clubId;
    @Expose
    @SerializedName("tag")
    private String tag;

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
