/*
 * Holds campaign attribution values that Gson maps to the JSON keys utm_source, utm_campaign and
 * seed. There are no setters, so values come from the constructor or from Gson's reflective field
 * writes.
 */
package com.pelnenix.android.teamcalendar.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UtmCampaign {
    @Expose
    @SerializedName("utm_source")
    private String source;
    @Expose
    @SerializedName("utm_campaign")
    private String campaign;
    @Expose
    @SerializedName("seed")
    private String seed;

    public UtmCampaign(String source, String campaign, String seed) {
        this.source = source;
        this.campaign = campaign;
        this.seed = seed;
    }

    public String getSource() {
        return source;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getSeed() {
        return seed;
    }
}
