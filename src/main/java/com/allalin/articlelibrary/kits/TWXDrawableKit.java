package com.allalin.articlelibrary.kits;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Kit with common drawable operations.
 */
public final class TWXDrawableKit {

    private TWXDrawableKit() {
        //Not called
    }

    /**
     * Tints the drawable (SRC_ATOP).
     */
    public static void setTintColor(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Tints the drawable (SRC_IN).
     */
    public static void setTintColorSrcIn(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Tints the progress layer of a progress drawable.
     */
    public static void setProgressTintColor(LayerDrawable layerDrawable, int color) {
        Drawable progress = layerDrawable.findDrawableByLayerId(android.R.id.progress);
        setTintColorSrcIn(progress != null ? progress : layerDrawable, color);
    }
}
