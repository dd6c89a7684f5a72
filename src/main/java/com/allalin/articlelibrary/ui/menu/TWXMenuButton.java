package com.allalin.articlelibrary.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Icon button of the menu's bottom bar, drawn in the given tint on a transparent background.
 */
public final class TWXMenuButton extends AppCompatImageButton {

    public TWXMenuButton(Context context, Drawable icon, int tintColor) {
        super(context);
        setImageDrawable(icon);
        setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        setBackgroundColor(Color.TRANSPARENT);
        setScaleType(ScaleType.CENTER_INSIDE);
    }
}
