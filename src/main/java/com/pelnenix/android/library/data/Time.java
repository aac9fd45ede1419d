/*
 * Immutable hour-and-minute value that parses from text, formats as HH:mm, compares and converts
 * to a Joda LocalTime. The constructor wraps hours modulo 24 and minutes modulo 60, and the with
 * methods rebuild through it.
 */
package com.pelnenix.android.library.data;

import com.pelnenix.android.library.utils.Utils;

import org.joda.time.LocalTime;
import org.joda.time.Minutes;

public class Time
{
    public final int hours;
    public final int minutes;
    
    public Time(int hours, int minutes)
    {
        // Java's % keeps the sign, so -1 stays -1, and parse(String) relies on that to detect a
        // failed parse; 25 becomes 1 and 24 becomes 0.
        this.hours = hours % 24;
        this.minutes = minutes % 60;
    }
    
    public static Time parse(String s, int defaultHours, int defaultMinutes)
    {
        // Only text of exactly five characters with a colon in the middle is parsed; "9:30" or
        // null keeps both defaults.
        if (s != null && s.length() == 5 && s.charAt(2) == ':')
        {
            String[] strings = s.split(":");
            
            if (strings.length == 2)
            {
                int hours = Utils.parseInt(strings[0], defaultHours);
                int minutes = Utils.parseInt(strings[1], defaultMinutes);
                
                // Each part is kept only when it is in range, and the two are checked
                // independently, so "10:75" keeps 10 hours with the default minutes.
                if (hours >= 0 && hours <= 24)
                    defaultHours = hours; 
                
                if (minutes >= 0 && minutes <= 59)
                    defaultMinutes = minutes;
            }
        }
        
        return new Time(defaultHours, defaultMinutes);
    }
    
    public static Time parse(String s)
    {
       // Passes -1 for both defaults, so any missing or out-of-range part leaves -1 and the result
       // is null instead of a Time.
       Time t = parse(s, -1, -1);
       
       if (t.hours == -1 || t.minutes == -1)
           t = null;
       
       return t;
    }
    
    @Override
    public String toString()
    {
        return Utils.format("%02d:%02d", hours, minutes);
    }
    
    public Time withHours(int hours)
    {
        return new Time(hours % 24, minutes);
    }
    
    public Time withMinutes(int minutes)
    {
        return new Time(hours, minutes % 60);
    }
    
    public LocalTime toLocalTime()
    {
        return new LocalTime(hours, minutes);
    }
    
    public static int minutesBetween(Time from, Time to)
    {
        // Negative when to is earlier in the day: 23:00 to 01:00 gives -1320, not 120.
        return Minutes.minutesBetween(from.toLocalTime(), to.toLocalTime()).getMinutes();
    }
    
    public int minutesBetween(Time time)
    {
        return minutesBetween(this, time);
    }
    
    public boolean isBefore(Time t)
    {
        if (hours < t.hours)
            return true;
        else if (hours > t.hours)
            return false;
        
        // Same hour: compare minutes
        else if (minutes < t.minutes)
            return true;
        
        return false;
    }
    
    public boolean isAfter(Time t)
    {
        // Defined as the negation of isBefore, so equal times also return true.
        return !isBefore(t);
    }
    
    public boolean isEqual(Time t)
    {
        return equals(t);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof Time)) return false;
        
        Time time = (Time) o;
        
        if (hours != time.hours) return false;
        if (minutes != time.minutes) return false;
        
        return true;
    }

    @Override
    public int hashCode()
    {
        int result = hours;
        result = 31 * result + minutes;
        return result;
    }
}
