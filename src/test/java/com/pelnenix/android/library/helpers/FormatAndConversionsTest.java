/*
 * Checks the default format's text, the unit conversion helpers against known factors, and the
 * decimal input filter as seen through an EditText when keys are typed one by one or pasted at
 * once.
 */
package com.pelnenix.android.library.helpers;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import com.pelnenix.android.library.data.Format;
import com.pelnenix.android.library.utils.UnitConversions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Format.defaultFormat, UnitConversions and DecimalDigitsInputFilter. */
@RunWith(RobolectricTestRunner.class)
public class FormatAndConversionsTest {

    private static Editable typeInto(String... keys) {
        // A fresh field per call, filtered to three integer digits and two decimals.
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 2)});
        Editable text = field.getText();
        for (String key : keys) {
            // Each key is a separate append, so the filter judges every insertion against the text
            // so far.
            text.append(key);
        }
        return text;
    }

    @Test
    public void defaultFormatConversionsAndFilter() {
        assertEquals("Format [units=km, date=dd.mm.yyyy, time=24H]", Format.defaultFormat().toString());

        // 0.3 s per metre is 300 s per kilometre; per mile it is 0.3 × 1609.34 = 482.8, rounded to
        // 483.
        assertEquals(300, UnitConversions.paceSecondPerMeterToSecondPerKilometer(0.3));
        assertEquals(483, UnitConversions.paceSecondPerMeterToSecondPerMile(0.3));
        assertEquals(36, UnitConversions.speedMeterPerSecondToKilometerPerHour(10), 1e-9);
        assertEquals(10, UnitConversions.speedKilometerPerHourToMeterPerSecond(36), 1e-9);
        // 10 m/s × 2.23694 gives 22.3694 mph, and the reverse divides back to 10.
        assertEquals(22.3694, UnitConversions.speedMeterPerSecondToMilePerHour(10), 1e-9);
        assertEquals(10, UnitConversions.speedMilePerHourToMeterPerSecond(22.3694), 1e-9);
        // Pace is the inverse of speed: 1 / 4 m/s = 0.25 s per metre.
        assertEquals(0.25, UnitConversions.speedMeterPerSecondtoPaceSecondPerMeter(4), 1e-9);
        assertEquals(1.5, UnitConversions.distanceMeterToKilometer(UnitConversions.distanceKilometerToMeter(1.5)), 1e-9);
        assertEquals(1609.34, UnitConversions.distanceMileToMeter(1), 1e-9);
        assertEquals(2, UnitConversions.distanceMeterToMile(3218.68), 1e-9);
        assertEquals(9.144, UnitConversions.distanceYardToMeter(10), 1e-9);
        assertEquals(22.0462, UnitConversions.weightKilogramsToPounds(10), 1e-9);

        // two decimals are accepted, a third is not
        assertEquals("12.34", typeInto("1", "2", ".", "3", "4", "5").toString());
        // a fourth integer digit is not, nor a paste past the limits
        assertEquals("123", typeInto("1", "2", "3", "4").toString());
        // The paste breaks the integer limit, so the whole insertion is dropped, not trimmed.
        assertEquals("", typeInto("1234.5").toString());
    }

    @Test
    public void zeroSpeedGivesNoPace() {
        // Zero speed gives a pace of 0 rather than a division by zero.
        assertEquals(0, UnitConversions.speedMeterPerSecondtoPaceSecondPerMeter(0), 0);
    }

    @Test
    public void filterLetsDeletionsThroughAndThenAcceptsAgain() {
        Editable text = typeInto("1", "2", ".", "3", "4");
        // Removes the last decimal, the 4 at index 4, leaving 12.3, so a second decimal fits
        // again.
        text.delete(4, 5);
        text.append("9");
        assertEquals("12.39", text.toString());
    }
}
