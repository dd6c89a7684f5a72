package com.allalin.articlelibrary.kits;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * <p>
 * Kit with common operations for views.
 */
public final class TWXViewKit {

    private TWXViewKit() {
        //Not called
    }

    /**
     * Get the string value of the layout params.
     *
     * @param marginLayoutParams the ViewGroup.MarginLayoutParams
     * @param identifier The identifier (tag).
     * @param context The Context.
     * @return Text representation.
     */
    public static String getLayoutParamsAsString(ViewGroup.MarginLayoutParams marginLayoutParams, String identifier, Context context) {

        StringBuilder sb = new StringBuilder();

        sb.append("<");
        sb.append(identifier);
        sb.append(": ");

        sb.append("w=");
        sb.append(String.valueOf(TWXPixelKit.deviceToScaledPixel(marginLayoutParams.width, context)));
        sb.append(": ");

        sb.append("h=");
        sb.append(String.valueOf(TWXPixelKit.deviceToScaledPixel(marginLayoutParams.height, context)));
        sb.append(": ");

        sb.append("topMargin=");
        sb.append(String.valueOf(TWXPixelKit.deviceToScaledPixel(marginLayoutParams.topMargin, context)));
        sb.append(": ");

        sb.append("rightMargin=");
        sb.append(String.valueOf(TWXPixelKit.deviceToScaledPixel(marginLayoutParams.rightMargin, context)));
        sb.append(": ");

        sb.append("bottomMargin=");
        sb.append(String.valueOf(TWXPixelKit.deviceToScaledPixel(marginLayoutParams.bottomMargin, context)));
        sb.append(": ");

        sb.append("leftMargin=");
        sb.append(String.valueOf(TWXPixelKit.deviceToScaledPixel(marginLayoutParams.leftMargin, context)));

        sb.append(">");

        return sb.toString();
    }

    /**
     * Sets the button tint for both checked and unchecked states (API 21 and higher only).
     *
     * @param view The CompoundButton that is the view.
     * @param tintColor The tint color to support.
     */
    public static void setButtonTintColor(CompoundButton view, int tintColor) {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {

            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
            };

            int[] colors = new int[]{
                    tintColor,
                    tintColor
            };

            ColorStateList colorStateList = new ColorStateList(states, colors);
            view.setButtonTintList(colorStateList);
        }
    }
}
