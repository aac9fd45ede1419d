/*
 * Parses "HH:mm" strings, formats Joda LocalDate and DateTime values in fixed patterns, builds
 * compact range labels, and tests date containment and overlap. The time parsers run isValidTime
 * before splitting, so they never index past the split array. The range labels and the DateRange
 * checks read ranges only through getStart and getEnd. The date-only DateTime formatters convert
 * to LocalDate and reuse the LocalDate overloads. All methods are static and keep no state.
 */
package com.pelnenix.android.library.utils;

import android.text.TextUtils;

import com.pelnenix.android.library.data.DateRange;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public abstract class DateUtils {

    public static boolean isValidTime(String time) {
        // Only exactly five characters pass, so "09:45" is accepted while "9:45" returns false;
        // the split must then give exactly two parts.
        if (TextUtils.isEmpty(time) || time.length() != 5)
            return false;

        String[] timeArr = time.split(":");
        // Utils.parseInt gets -1 as its fallback, so a part it cannot parse, or one that parses to
        // -1, rejects the string.
        if (timeArr.length != 2 || Utils.parseInt(timeArr[0], -1) == -1 || Utils.parseInt(timeArr[1], -1) == -1)
            return false;

        return true;
    }


    public static int parseHours(String time) {
        // Invalid input yields 0, the same value a valid "00:xx" string gives.
        return parseHours(time, 0);
    }


    public static int parseHours(String time, int defaultVal) {
        if (!isValidTime(time))
            return defaultVal;

        // isValidTime has ensured two parts, so index 0 exists. Hours up to 24 are kept: "24:00"
        // gives 24, "25:00" gives defaultVal.
        int hours = Utils.parseInt(time.split(":")[0], defaultVal);
        if (hours > 24)
            return defaultVal;

        return hours;
    }


    public static int parseMinutes(String time) {
        return parseMinutes(time, 0);
    }


    public static int parseMinutes(String time, int defaultVal) {
        if (!isValidTime(time))
            return defaultVal;

        // Minutes 0 to 59 are kept; "10:60" returns defaultVal.
        int minutes = Utils.parseInt(time.split(":")[1], defaultVal);
        if (minutes >= 60)
            return defaultVal;

        return minutes;
    }


    public static String fullDate(LocalDate date) {
        // Day and month names follow the JVM default locale, since toString(pattern) is called
        // without a Locale.
        return date.toString("EEEE, d MMM yyyy");
    }

    public static String longDate(LocalDate date) {
        return date.toString("EEE, d MMM yyyy");
    }

    public static String mediumDate(LocalDate date) { return date.toString("d MMM yyyy"); }

    public static String mediumDateRange(DateRange dateRange) {
        DateTime start = dateRange.getStart();
        DateTime end = dateRange.getEnd();
        // The label depends on how much start and end share: same day "8 Mar 2015", same month "8
        // - 12 Mar 2015", same year "8 Mar - 2 Apr 2015", otherwise "8 Mar 2015 - 2 Jan 2016".
        if (equalDates(start, end)) {
            return mediumDate(start);
        } else  if (equalMonths(start, end)) {
            return start.getDayOfMonth() + " - " + mediumDate(end);
        } else if (start.getYear() == end.getYear()) {
            return start.toString("d MMM") + " - " + end.toString("d MMM yyyy");
        } else {
            return mediumDate(start) + " - " + mediumDate(end);
        }
    }

    public static String shortDateRange(DateRange dateRange) {
        DateTime start = dateRange.getStart();
        DateTime end = dateRange.getEnd();
        // Same order of cases as mediumDateRange with numeric patterns: "08 - 12.03.2015", "08.03
        // - 02.04.2015", or two full short dates.
        if (DateUtils.equalDates(start, end)) {
            return shortDate(start);
        } else  if (DateUtils.equalMonths(start, end)) {
            return start.toString("dd") + " - " + shortDate(end);
        } else if (start.getYear() == end.getYear()) {
            return start.toString("dd.MM") + " - " + end.toString("dd.MM.yyyy");
        } else {
            return shortDate(start) + " - " + shortDate(end);
        }

    }

    /**
     * Both bounds are inclusive: a value equal to start or to end returns true.
     */
    public static boolean between(LocalDate value, LocalDate start, LocalDate end) {
        //Start date must be before value, end date must be after value
        return !(value.isBefore(start) || value.isAfter(end));
    }

    public static boolean betweenDateTime(DateTime value, DateTime start, DateTime end) {
        //Start date must be before value, end date must be after value
        return !(value.isBefore(start) || value.isAfter(end));
    }

    /**
     * Check if given DateTime value is in range of start and end DateTimes.
     * Only date values are important, time values are omitted.
     */
    public static boolean between(DateTime value, DateTime start, DateTime end) {
        // Truncating all three to the start of the day makes the test date-only, so 23:30 on the
        // end date still counts as between.
        value = value.withTimeAtStartOfDay();
        start = start.withTimeAtStartOfDay();
        end = end.withTimeAtStartOfDay();

        //Start date must be before value, end date must be after value
        return !(value.isBefore(start) || value.isAfter(end));
    }

    public static boolean between(DateTime value, DateRange dateRange) {
        return between(value, dateRange.getStart(), dateRange.getEnd());
    }

    public static boolean between(DateRange dateRange, DateRange dateRange2) {
        // True only when both endpoints of the first range fall inside the second, with whole days
        // counted inclusively.
        return between(dateRange.getStart(), dateRange2) && between(dateRange.getEnd(), dateRange2);
    }

    public static boolean intersects(DateRange dateRange, DateRange dateRange2) {
        // The third test catches a second range lying wholly inside the first: first 3 to 10 Mar,
        // second 5 to 7 Mar gives false, false, then true. A second range that contains the first
        // is caught by the first two tests.
        return between(dateRange.getStart(), dateRange2) || between(dateRange.getEnd(), dateRange2)
                || between(dateRange2.getStart(), dateRange);
    }

    /**
     * Returns date in short format. eg 08.03.2015
     */
    public static String shortDate(LocalDate date) {
        return date.toString("dd.MM.yyyy");
    }

    public static String longDate(DateTime dateTime) { return longDate(dateTime.toLocalDate()); }

    public static String mediumDate(DateTime dateTime) { return mediumDate(dateTime.toLocalDate()); }

    public static String shortDate(DateTime dateTime) { return shortDate(dateTime.toLocalDate()); }

    /**
     * Returns datetime in short format. eg 08.03.2015 10:20
     */
    public static String shortDateTime(DateTime date) {
        return date.toString("dd.MM.yyyy HH:mm");
    }

    /**
     * Returns datetime in medium format. eg 8 Mar 2015 10:20
     */
    public static String mediumDateTime(DateTime date) {
        return date.toString("d MMM yyyy HH:mm");
    }

    /**
     * Returns datetime in long format. eg Sun, 8 Mar 2015 10:20
     */
    public static String longDateTime(DateTime date) {
        return date.toString("EEE, d MMM yyyy HH:mm");
    }

    public static String isoDate(LocalDate date) {
        // Null in gives null out rather than an exception.
        if (date == null) {
            return null;
        }
        return date.toString("yyyy-MM-dd");
    }

    public static String isoDate(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return dateTime.toString("yyyy-MM-dd");
    }

    public static String toMondayString(DateTime dateTime) {
        return toMonday(dateTime).toString("yyyy-MM-dd", Locale.ENGLISH);
    }

    public static DateTime toEndOfDay(DateTime dateTime) {
        // Keeps the date and zone and sets the last millisecond of that day.
        return dateTime.withTime(23, 59, 59, 999);
    }

    public static DateTime toMonday(DateTime dateTime) {
        if (dateTime.getDayOfWeek() != DateTimeConstants.MONDAY) {
            // Joda's withDayOfWeek stays in the same ISO week, which starts on Monday, so a Sunday
            // moves back six days; the time of day is unchanged.
            return dateTime.withDayOfWeek(DateTimeConstants.MONDAY);
        } else {
            return dateTime;
        }
    }

    public static LocalDate toMonday(LocalDate date) {
        if (date.getDayOfWeek() != DateTimeConstants.MONDAY) {
            return date.withDayOfWeek(DateTimeConstants.MONDAY);
        } else {
            return date;
        }
    }

    /**
     * Takes a day number as an input, provides appropriate suffix.
     */
    public static String dayOfMonthSuffix(final int n) {
        // 11, 12 and 13 are checked first because their last digit would otherwise give st, nd or
        // rd; 21 gives "st", 22 "nd", 12 "th".
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:  return "st";
            case 2:  return "nd";
            case 3:  return "rd";
            default: return "th";
        }
    }

    /**
     * Check if dates are same, but ignore the time.
     */
    public static boolean equalDates(LocalDate d1, LocalDate d2) {
        return d1.getYear() == d2.getYear() && d1.getMonthOfYear() == d2.getMonthOfYear()
                && d1.getDayOfMonth() == d2.getDayOfMonth();
    }

    /**
     * Check if dates are same, but ignore the time.
     */
    public static boolean equalDates(DateTime d1, DateTime d2) {
        // Compares calendar fields directly, so two DateTimes in different zones are each judged
        // by their own local date.
        return d1.getYear() == d2.getYear() && d1.getMonthOfYear() == d2.getMonthOfYear()
                && d1.getDayOfMonth() == d2.getDayOfMonth();
    }

    public static boolean equalMonths(LocalDate d1, LocalDate d2) {
        return d1.getYear() == d2.getYear() && d1.getMonthOfYear() == d2.getMonthOfYear();
    }

    public static boolean equalMonths(DateTime d1, DateTime d2) {
        return d1.getYear() == d2.getYear() && d1.getMonthOfYear() == d2.getMonthOfYear();
    }

}
