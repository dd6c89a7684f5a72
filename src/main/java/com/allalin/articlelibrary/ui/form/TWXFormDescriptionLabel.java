/*
 * A secondary form label built on TWXFormLabel: the base constructor first applies its
 * black-on-white styling, then this constructor overrides it with grey text, a transparent
 * background, a scaled smaller font from TWXFontKit and its own padding.
 */
package com.allalin.articlelibrary.ui.form;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.StringRes;

import com.allalin.articlelibrary.kits.TWXFontKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;

public final class TWXFormDescriptionLabel extends TWXFormLabel {

    public TWXFormDescriptionLabel(Context context, @StringRes int key) {
        this(context, TWXTranslationKit.translate(context, key));
    }

    public TWXFormDescriptionLabel(Context context, String text) {
        super(context, text);
        setTextColor(Color.GRAY);
        setBackgroundColor(Color.TRANSPARENT);
        setTextSize(TWXFontKit.scaledFontSize(0.9f));
        TWXPixelKit.setScaledPadding(this, 15, 5, 15, 15, context);
    }
}
