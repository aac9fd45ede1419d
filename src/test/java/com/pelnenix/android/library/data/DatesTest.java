/*
 * Checks the library's date helpers: parsing and formatting of times and dates, the months and day
 * counts of a DateRange, the current week, and the Time value with its comparisons and minute
 * differences. Two small helpers turn a range into ISO month starts and build ranges starting in
 * 2015, so each case reads as inputs against expected text.
 */
package com.pelnenix.android.library.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelnenix.android.library.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DateUtils, DateRange and Time. */
@RunWith(RobolectricTestRunner.class)
public class DatesTest {

    private static List<String> months(DateRange range) {
        List<String> out = new ArrayList<>();
        for (DateTime month : range.getMonths()) {
            out.add(DateUtils.isoDate(month));
        }
        return out;
    }

    /**
     * The start year is fixed at 2015; the end is passed whole so it may fall in another year.
     */
    private static DateRange range(int startMonth, int startDay, LocalDate end) {
        return new DateRange(new LocalDate(2015, startMonth, startDay), end);
    }

    @Test
    public void parsesFormatsAndMeasures() {
        assertEquals(9, DateUtils.parseHours("09:30"));
        assertEquals(30, DateUtils.parseMinutes("09:30"));
        assertEquals("08.03.2015 10:20", DateUtils.shortDateTime(new DateTime(2015, 3, 8, 10, 20)));

        DateRange janToMar = range(1, 15, new LocalDate(2015, 3, 3));
        // Each month the range touches is given by its first day, even when the range starts
        // mid-month.
        assertEquals(Arrays.asList("2015-01-01", "2015-02-01", "2015-03-01"), months(janToMar));
        // Days between the ends, not counting both: 15 Jan to 15 Feb is 31, to 3 Mar another 16 in
        // 2015, 47 in all.
        assertEquals(47, janToMar.getDays());

        DateRange week = DateRange.currentWeek();
        assertEquals(DateTimeConstants.MONDAY, week.getStart().getDayOfWeek());
        // Monday to Sunday is six days apart by the same counting.
        assertEquals(6, week.getDays());
        // Depends on the clock: now must lie within the week currentWeek returns.
        assertTrue(DateUtils.between(new DateTime(), week));

        Time from = Time.parse("09:30");
        Time to = Time.parse("11:15");
        assertEquals("09:30", from.toString());
        assertTrue(from.isBefore(to) && to.isAfter(from));
        // 09:30 to 11:15 is 1 hour 45 minutes, so 105; the static form with the arguments swapped
        // gives the negative.
        assertEquals(105, from.minutesBetween(to));
        assertEquals(-105, Time.minutesBetween(to, from));
    }

    @Test
    public void rangeFormatsDropRepeatedParts() {
        LocalDate mar8 = new LocalDate(2015, 3, 8);
        String[] medium = {"8 Mar 2015", "8 - 12 Mar 2015", "8 Mar - 2 Apr 2015", "8 Mar 2015 - 8 Mar 2016"};
        String[] shortForm = {"08.03.2015", "08 - 12.03.2015", "08.03 - 02.04.2015", "08.03.2015 - 08.03.2016"};
        // Same day, same month, same year and the next year, so each step drops fewer repeated
        // parts.
        LocalDate[] ends = {mar8, mar8.plusDays(4), mar8.plusDays(25), mar8.plusYears(1)};
        for (int i = 0; i < ends.length; i++) {
            assertEquals(medium[i], DateUtils.mediumDateRange(range(3, 8, ends[i])));
            assertEquals(shortForm[i], DateUtils.shortDateRange(range(3, 8, ends[i])));
        }
    }

    @Test
    public void invalidTimesAreRejected() {
        // Hours need two digits within range, minutes must be below 60 and the separator a colon;
        // null is rejected too.
        for (String bad : new String[]{null, "9:30", "25:00", "12:60", "ab:cd", "12-30"}) {
            assertNull(bad, Time.parse(bad));
        }
        // Out-of-range minutes give the caller's default instead.
        assertEquals(7, DateUtils.parseMinutes("10:60", 7));
        assertEquals(24, DateUtils.parseHours("24:00"));
        // parseHours passes 24 through, while Time wraps 24:00 round to midnight.
        assertEquals(new Time(0, 0), Time.parse("24:00"));
    }

    @Test
    public void reversedRangeGivesSameMonthsAndNegativeDays() {
        DateRange marToJan = new DateRange(new LocalDate(2015, 3, 3), new LocalDate(2015, 1, 15));
        // Months come back in ascending order whichever end is earlier, while the day count keeps
        // the sign.
        assertEquals(Arrays.asList("2015-01-01", "2015-02-01", "2015-03-01"), months(marToJan));
        assertEquals(-47, marToJan.getDays());
    }
}
