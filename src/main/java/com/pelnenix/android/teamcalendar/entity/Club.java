/*
 * Gson model of a club, with its name and its groups read from the JSON keys "name" and "groups";
 * it has no setters.
 */
package com.pelnenix.android.teamcalendar.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Club {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("groups")
    private List<Group> groups;

    public String getName() {
        return name;
    }

    public List<Group> getGroups() {
        return groups;
    }
}
