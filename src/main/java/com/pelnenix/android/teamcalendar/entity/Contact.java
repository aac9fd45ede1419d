/*
 * Gson model of a contact's phone and email, read from the "phone" and "email" JSON keys; only the
 * phone can be changed after parsing.
 */
package com.pelnenix.android.teamcalendar.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contact {
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("email")
    private String email;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }
}
