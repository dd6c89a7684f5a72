package com.allalin.articlelibrary.kits;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Kit with common pixel operations: scaled pixels (dp) to device pixels and back.
 */
public final class TWXPixelKit {

    private TWXPixelKit() {
        //Not called
    }

    /**
     * @return The display density (device pixels per scaled pixel).
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * @return The scaled pixels (dp) as device pixels.
     */
    public static int scaledPixel(float scaledPixels, Context context) {
        return Math.round(scaledPixels * getDensity(context));
    }

    /**
     * @return The device pixels as scaled pixels (dp).
     */
    public static int deviceToScaledPixel(int devicePixels, Context context) {
        return Math.round(devicePixels / getDensity(context));
    }

    /**
     * Sets the margins, given in scaled pixels.
     */
    public static void setScaledMargins(ViewGroup.MarginLayoutParams layoutParams, float left, float top, float right, float bottom, Context context) {
        layoutParams.setMargins(scaledPixel(left, context), scaledPixel(top, context), scaledPixel(right, context), scaledPixel(bottom, context));
    }

    /**
     * Sets the padding, given in scaled pixels.
     */
    public static void setScaledPadding(View view, float left, float top, float right, float bottom, Context context) {
        view.setPadding(scaledPixel(left, context), scaledPixel(top, context), scaledPixel(right, context), scaledPixel(bottom, context));
    }

    /**
     * @return Layout params with the size given in scaled pixels.
     */
    public static RelativeLayout.LayoutParams layoutWithScaledSize(float width, float height, Context context) {
        return new RelativeLayout.LayoutParams(scaledPixel(width, context), scaledPixel(height, context));
    }
}
