/*
 * Value object for display preferences: distance units, a date pattern label and a time style,
 * each kept as a plain string. The Gson annotations map each field to its JSON key and include it
 * when Gson serializes only exposed fields. Nothing checks that a field holds one of the
 * constants.
 */
package com.pelnenix.android.library.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Format
{
    public static final String UNITS_METRIC = "km";
    public static final String UNITS_IMPERIAL = "mi";
    
    public static final String DDMMYYYY = "dd.mm.yyyy";
    public static final String MMDDYYYY = "mm/dd/yyyy";
    
    public static final String TIME_24H = "24H";
    public static final String TIME_AMPM = "AM/PM";
    
    @SerializedName("units")
    @Expose
    private String units;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private String time;
    
    public Format(String units, String date, String time)
    {
        this.units = units;
        this.date = date;
        this.time = time;
    }
    
    public String getUnits()
    {
        return this.units;
    }
    
    public void setUnits(String units)
    {
        this.units = units;
    }
    
    public String getDate()
    {
        return this.date;
    }
    
    public void setDate(String date)
    {
        this.date = date;
    }
    
    public String getTime()
    {
        return this.time;
    }
    
    public void setTime(String time)
    {
        this.time = time;
    }

    @Override
    public String toString() {
        return "Format [units=" + units + ", date=" + date + ", time=" + time + "]";
    }
    
    /**
     * Builds a new instance on each call from the metric, day-first and 24-hour constants, so a
     * caller may change it freely.
     */
    public static Format defaultFormat()
    {
        return new Format(UNITS_METRIC, DDMMYYYY, TIME_24H);
    }
}
