/*
 * A black-on-white, full-width form label that is also the base of TWXFormDescriptionLabel, whose
 * constructor runs after this one and replaces part of this styling. The key constructor
 * translates a string resource before delegating.
 */
package com.allalin.articlelibrary.ui.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.ui.base.TWXLabel;

public class TWXFormLabel extends TWXLabel {

    // MARK: - Constructors =============================
    public TWXFormLabel(Context context, @StringRes int key) {
        this(context, TWXTranslationKit.translate(context, key));
    }

    public TWXFormLabel(Context context, String text) {
        super(context, text);
        setTextColor(Color.BLACK);
        setGravity(Gravity.START);
        TWXPixelKit.setScaledPadding(this, 15, 15, 15, 15, context);
        // MATCH_PARENT width makes the white background span the whole row when the label is added
        // without layout params of its own.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.WHITE);
    }

}
