package com.allalin.articlelibrary.kits;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Kit with common color operations.
 */
public final class TWXColorKit {

    private TWXColorKit() {
        //Not called
    }

    /**
     * Parses a hex color with or without "#": "RGB", "RRGGBB" or "AARRGGBB".
     *
     * @param color The color string (may be null).
     * @return The color, or black when the string is empty or no valid color.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) return Color.BLACK;
        String hex = color.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        if (hex.length() == 3) {
            hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
        }
        try {
            if (hex.length() == 6) return 0xFF000000 | Integer.parseInt(hex, 16);
            if (hex.length() == 8) return (int) Long.parseLong(hex, 16);
        } catch (NumberFormatException ignored) {
        }
        return Color.BLACK;
    }

    /**
     * @param opacity From 0 to 1 (truncated, so 0.5 gives alpha 127).
     * @return The color with the given opacity.
     */
    public static int parseColor(int color, double opacity) {
        return Color.argb((int) (opacity * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * @return true if the color's perceived brightness is more than half.
     */
    public static boolean colorIsLight(int color) {
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness > 0.5;
    }

    /**
     * @return The color with 80% of each of its red, green and blue parts.
     */
    public static int darkenColor(int color) {
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.8f), (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
    }

    public static void setBackgroundColor(View view, String color, float opacity) {
        view.setBackgroundColor(parseColor(parseColor(color), opacity));
    }

    public static void setTextColor(TextView view, String color, float opacity) {
        view.setTextColor(parseColor(parseColor(color), opacity));
    }

    /**
     * @return A color state list with a normal, a pressed and a disabled color.
     */
    public static ColorStateList setButtonColorTint(int normalColor, int pressedColor, int disabledColor) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        return new ColorStateList(states, new int[]{disabledColor, pressedColor, normalColor});
    }
}
