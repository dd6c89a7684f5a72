package com.allalin.articlelibrary.kits;

import android.graphics.Typeface;

import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Kit with common font operations.
 */
public final class TWXFontKit {

    private TWXFontKit() {
        //Not called
    }

    private static final float kBaseFontSize = 14f;

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * @return The style of the base font (for setTypeface(null, style)).
     */
    public static int baseFontTypeFace() {
        return Typeface.NORMAL;
    }

    /**
     * @return The style of the bold base font (for setTypeface(null, style)).
     */
    public static int boldBaseFontTypeFace() {
        return Typeface.BOLD;
    }

    /**
     * A size below 4 is a factor of the base font size (14 sp, so 0.9 gives 12.6), any other size
     * is a size in sp.
     *
     * @return The font size in sp.
     */
    public static float scaledFontSize(double size) {
        return (float) (size < 4 ? size * kBaseFontSize : size);
    }

    /**
     * @return The font in the file, or null when it can't be read.
     */
    public static Typeface getFontFromPath(String path) {
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(path);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromFile(path);
                    typefaces.put(path, typeface);
                } catch (RuntimeException e) {
                    TWXLogger.error("Failed to load font: " + path);
                }
            }
            return typeface;
        }
    }
}
