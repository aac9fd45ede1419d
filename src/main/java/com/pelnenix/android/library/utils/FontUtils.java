/*
 * Loads font files from app assets as Typefaces, one per FontType, and can swap a platform default
 * typeface for one of them. getTypeFace fills a static EnumMap on first request, so each FontType
 * is read from assets once and later calls return the cached object. setDefaultFont maps the given
 * system typeface to the name of its static field on Typeface, then overwrites that field by
 * reflection with the loaded custom font.
 */
package com.pelnenix.android.library.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.Map;

/**
 * This class is used for getting correct fonts from assets.
 */
public class FontUtils {

    public enum FontType {
        CONTENT_BOLD("fonts/OpenSans/opensans_semibold.ttf"),
        HEADER("fonts/OpenSans/opensans_semibold.ttf"),
        CONTENT("fonts/OpenSans/opensans_regular.ttf"),
        ROBOTO_REGULAR("fonts/Roboto/roboto_regular.ttf"),
        ROBOTO_LIGHT("fonts/Roboto/roboto_light.ttf"),
        ROBOTO_CONDENSED("fonts/Roboto/roboto_condensed.ttf"),
        @Deprecated THIN("fonts/OpenSans/opensans_regular.ttf"),
        @Deprecated LIGHT("fonts/OpenSans/opensans_regular.ttf");

        private final String path;

        FontType(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Lives for the whole process; keys are enum constants, so constants that share a path, such
     * as CONTENT_BOLD and HEADER, each get their own loaded Typeface.
     */
    private static Map<FontType, Typeface> typefaceCache;
    static {
        typefaceCache = new EnumMap<FontType, Typeface>(FontType.class);
    }

    private static Typeface getTypeface(Context context, FontType fontType) {
        String fontPath = fontType.getPath();

        if (!typefaceCache.containsKey(fontType)) {
            Typeface t = Typeface.createFromAsset(context.getAssets(), fontPath);
            typefaceCache.put(fontType, t);
        }
        return typefaceCache.get(fontType);
    }

    public static Typeface getTypeFace(Context context, FontType fontType){
        return getTypeface(context, fontType);
    }

    public static void setDefaultFont(Context context, Typeface systemTypeface, FontType fontType) {
        String staticTypefaceFieldName = null;
        // Matches by reference against three static defaults; any other typeface, including
        // Typeface.DEFAULT, leaves the field name null and nothing is replaced.
        if (systemTypeface == Typeface.MONOSPACE) {
            staticTypefaceFieldName = "MONOSPACE";
        } else if (systemTypeface == Typeface.SANS_SERIF) {
            staticTypefaceFieldName = "SANS_SERIF";
        } else if (systemTypeface == Typeface.SERIF) {
            staticTypefaceFieldName = "SERIF";
        }

        if (staticTypefaceFieldName != null)
            replaceFont(staticTypefaceFieldName, getTypeFace(context, fontType));
    }

    /**
     * Replace the Android default font in the given static Typeface field with a custom font.
     */
    private static void replaceFont(String staticTypefaceFieldName, final Typeface newTypeface) {
        // Failures are only logged, so the caller gets no signal that the old default stayed in
        // place.
        try {
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            Log.e(FontUtils.class.getSimpleName(), "Could not set font");
        } catch (IllegalAccessException e) {
            Log.e(FontUtils.class.getSimpleName(), "Could not set font");
        }

    }
}
