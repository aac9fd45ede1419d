/*
 * Gender as Gson maps it from the JSON strings "male" and "female".
 */
package com.pelnenix.android.teamcalendar.entity;

import com.google.gson.annotations.SerializedName;

public enum Gender {
    @SerializedName(value = "male")
    MALE,
    @SerializedName(value = "female")
    FEMALE
}
