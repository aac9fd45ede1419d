/*
 * Request body that carries an email and a locale, serialized under the keys "email" and "locale".
 */
package com.pelnenix.android.teamcalendar.repository.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Seed requests initiates the log in process.
 */
public final class SeedRequest {


    @SerializedName("email")
    @Expose
    private final String email;

    @SerializedName("locale")
    @Expose
    private final String locale;


    public SeedRequest(String email, String locale) {
        this.locale = locale;
        this.email = email;
    }
}
