/*
 * Request body that pairs a seed with a messaging token. Gson writes both fields under the keys
 * "seed" and "token".
 */
package com.pelnenix.android.teamcalendar.repository.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FcmTokenRequest {


    @SerializedName("seed")
    @Expose
    private final String seed;

    @SerializedName("token")
    @Expose
    private final String token;


    public FcmTokenRequest(String seed, String token) {
        this.seed = seed;
        this.token = token;
    }
}
