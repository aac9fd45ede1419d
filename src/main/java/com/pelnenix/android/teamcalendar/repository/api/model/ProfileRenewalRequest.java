/*
 * Request body for a profile renewal. It carries a seed along with the fields that APIObject
 * holds, built here from 0 and the user id.
 */
package com.pelnenix.android.teamcalendar.repository.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelnenix.android.teamcalendar.entity.APIObject;

public class ProfileRenewalRequest extends APIObject {

    @SerializedName("seed")
    @Expose
    private String mSeed;


    public ProfileRenewalRequest(long userId, String seed) {
        super(0, userId);
        this.mSeed = seed;
    }
}
