/*
 * Holds the response to a seed request. Callers can test it two ways: by its status, or by a
 * specific error code.
 */
package com.pelnenix.android.teamcalendar.repository.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeedResponse {

    private static final String SUCCESS = "success";
    private static final String ERROR = "error";
    private static final String NO_USERS = "not-found";

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("code")
    @Expose
    private String code;


    /**
     * Indicates whether the request has been processed successfully.
     *
     * @return was successful
     */
    public boolean wasSuccessful() {
        return SUCCESS.equals(status);
    }

    /**
     * Checks the code rather than the status. It is true only when the code equals "not-found",
     * whatever the status is.
     */
    public boolean wasNoUsers() {
        return NO_USERS.equals(code);
    }
}
