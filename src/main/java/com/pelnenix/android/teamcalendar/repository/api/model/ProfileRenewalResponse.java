/*
 * Holds the response to a profile renewal request: a status and a renewal link, read from the
 * "status" and "renewalurl" keys.
 */
package com.pelnenix.android.teamcalendar.repository.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileRenewalResponse {

    private static final String SUCCESS = "success";

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("renewalurl")
    @Expose
    private String renewalLink;


    /**
     * True only when the status equals "success" exactly. A null status gives false.
     */
    public boolean wasSuccessful() {
        return SUCCESS.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public String getRenewalLink() {
        return renewalLink;
    }
}
