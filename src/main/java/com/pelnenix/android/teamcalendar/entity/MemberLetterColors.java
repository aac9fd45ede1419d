/*
 * Static lookup from a key string to a color resource, filled once when the class loads and only
 * read afterwards. get returns the stored resource for a key, or the caller's default when the map
 * holds no entry for it.
 */
package com.pelnenix.android.teamcalendar.entity;

import com.pelnenix.android.teamcalendar.R;

import java.util.HashMap;
import java.util.Map;

public class MemberLetterColors {
    /**
     * An initial capacity of 26 sizes the table for the alphabet_a to alphabet_z color puts below.
     */
    private static final Map<String, Integer> COLORS = new HashMap<>(26);
    static {
        COLORS.put("", R.color.alphabet_a);
        COLORS.put("", R.color.alphabet_b);
        COLORS.put("", R.color.alphabet_c);
        COLORS.put("", R.color.alphabet_d);
        COLORS.put("", R.color.alphabet_e);
        COLORS.put("", R.color.alphabet_f);
        COLORS.put("", R.color.alphabet_g);
        COLORS.put("", R.color.alphabet_h);
        COLORS.put("", R.color.alphabet_i);
        COLORS.put("", R.color.alphabet_j);
        COLORS.put("", R.color.alphabet_k);
        COLORS.put("", R.color.alphabet_l);
        COLORS.put("", R.color.alphabet_m);
        COLORS.put("", R.color.alphabet_n);
        COLORS.put("", R.color.alphabet_o);
        COLORS.put("", R.color.alphabet_p);
        COLORS.put("", R.color.alphabet_q);
        COLORS.put("", R.color.alphabet_r);
        COLORS.put("", R.color.alphabet_s);
        COLORS.put("", R.color.alphabet_t);
        COLORS.put("", R.color.alphabet_u);
        COLORS.put("", R.color.alphabet_v);
        COLORS.put("", R.color.alphabet_w);
        COLORS.put("", R.color.alphabet_x);
        COLORS.put("", R.color.alphabet_y);
        COLORS.put("", R.color.alphabet_z);
    }

    public static int get(String letter, int defaultRes) {
        Integer res = COLORS.get(letter);
        // Unboxing happens only after the null check, so a missing key falls back to defaultRes
        // without a NullPointerException.
        return res != null ? res : defaultRes;
    }
}
