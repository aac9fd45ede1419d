/*
 * Holds a start and end DateTime as a mutable pair and derives formatted strings, a whole-day
 * count and the list of months the range touches. Ends come from Joda DateTimes, from LocalDates
 * moved to midnight, or from another range, and the setters can replace either end later. Nothing
 * enforces start before end: getMonths orders the two ends itself, while getDays turns negative
 * when end precedes start.
 */
package com.pelnenix.android.library.data;

import com.pelnenix.android.library.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class DateRange
{
    private DateTime start;
    private DateTime end;

    public DateRange(DateTime from, DateTime to)
    {
        this.start = from;
        this.end = to;
    }
    
    public DateRange(LocalDate from, LocalDate to)
    {
        // Each LocalDate becomes midnight in the default time zone, so a range built from dates
        // has both ends at 00:00.
        this.start = from.toDateTimeAtStartOfDay();
        this.end = to.toDateTimeAtStartOfDay();
    }
    
    /**
     * Joda DateTime is immutable, so sharing the references is enough; a later setStart or setEnd
     * on either range leaves the other unchanged.
     */
    public DateRange(DateRange dateRange) {
    	this.start = dateRange.getStart();
    	this.end = dateRange.getEnd();
    }
    
    public DateTime getStart()
    {
        return start;
    }
    
    public DateTime getEnd()
    {
        return end;
    }
    
    public String getStartDate()
    {
        return start.toString("yyyy-MM-dd");
    }
    
    public String getStartDateTime()
    {
        return start.toString("yyyy-MM-dd'T'HH:mm:ss");
    }
    
    public String getEndDate()
    {
        return end.toString("yyyy-MM-dd");
    }
    
    public String getEndDateTime()
    {
        return end.toString("yyyy-MM-dd'T'HH:mm:ss");
    }
    
    public void setStart(DateTime start) {
    	this.start = start;
    }
    
    public void setEnd(DateTime end) {
    	this.end = end;
    }

    public static DateRange currentWeek()
    {
        DateTime today = new DateTime();
        DateTime monday = DateUtils.toMonday(today);
        // withDayOfWeek(SUNDAY) stays within the same Monday-based Joda week, so the range runs
        // from Monday to the following Sunday.
        return new DateRange(monday, monday.withDayOfWeek(DateTimeConstants.SUNDAY));
    }

    public List<DateTime> getMonths() {
        List<DateTime> months = new ArrayList<>();
        // When both ends fall in one month, only the start moved to day 1 is returned, and it
        // keeps the start's time of day.
        if (DateUtils.equalMonths(start, end))
            months.add(start.withDayOfMonth(1));
        else {
            DateTime t1, t2;
            // Both ends are moved to the first of their month at midnight and put in ascending
            // order; a start in one month and an end two months later yields three entries.
            if (start.isBefore(end)) {
                t1 = new DateTime(start).withDayOfMonth(1).withTimeAtStartOfDay();
                t2 = new DateTime(end).withDayOfMonth(1).withTimeAtStartOfDay();
            } else {
                t1 = new DateTime(end).withDayOfMonth(1).withTimeAtStartOfDay();
                t2 = new DateTime(start).withDayOfMonth(1).withTimeAtStartOfDay();
            }
            while (t2.isAfter(t1)) {
                months.add(t1);
                t1 = t1.plusMonths(1);
            }
            // The loop stops once t1 reaches t2, so the last month is added here.
            months.add(t1);
        }

        return months;
    }

    @Override
    public String toString() {
        return "DateRange{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }
    
    public int getDays()
    {
        // Counts whole days between the two instants, so an end six days after the start gives 6,
        // not 7.
        return Days.daysBetween(start, end).getDays();
    }
}
