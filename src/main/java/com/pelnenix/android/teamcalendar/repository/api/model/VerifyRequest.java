/*
 * Request body that carries a single seed, serialized under the key "seed".
 */
package com.pelnenix.android.teamcalendar.repository.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Verify request validates sent seed.
 */
public final class VerifyRequest {


    @SerializedName("seed")
    @Expose
    private final String seed;


    public VerifyRequest(String seed) {
        this.seed = seed;
    }
}
