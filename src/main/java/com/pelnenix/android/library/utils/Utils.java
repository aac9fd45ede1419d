package com.pelnenix.android.library.utils;

import android.content.Context;
import android.util.Patterns;
import android.util.TypedValue;

import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the library: SQL text formatting, parsing, validation and units.
 */
public abstract class Utils {

    /**
     * Formats with Locale.US, so SQL and times never pick up the device's digits or separators.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * True for a null or empty list.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Returns defaultValue when the text is null or not a decimal integer.
     */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Text with surrounding spaces or outside the int range, such as "3000000000", also
            // throws here and so gives defaultValue.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * False for null; otherwise the whole string must match the platform's email pattern, not just
     * some part of it.
     */
    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Rounds to the nearest whole pixel for the context's display density.
     */
    public static int convertDpToPx(float dp, Context context) {
        // Example: 10dp at density 1.5 is 15px, and 1dp at density 1.5 is 1.5, which rounds to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
