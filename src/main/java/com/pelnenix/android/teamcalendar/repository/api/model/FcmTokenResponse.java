/*
 * Holds the response to token registration, which Gson fills from the "status" and "code" keys.
 */
package com.pelnenix.android.teamcalendar.repository.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FcmTokenResponse {

    private static final String SUCCESS = "success";
    private static final String ERROR = "error";

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("code")
    @Expose
    private String code;


    /**
     * Only an exact "success" status counts. A null or any other value gives false.
     */
    public boolean wasSuccessful() {
        return SUCCESS.equals(status);
    }
}
