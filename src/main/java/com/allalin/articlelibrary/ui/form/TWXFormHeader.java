/*
 * An upper-cased, grey, bold section heading for forms that fills its parent's width; the key
 * constructor translates a string resource and delegates to the String constructor.
 */
package com.allalin.articlelibrary.ui.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import com.allalin.articlelibrary.kits.TWXFontKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.ui.base.TWXLabel;

public final class TWXFormHeader extends TWXLabel {

    public TWXFormHeader(Context context, @StringRes int key) {
        this(context, TWXTranslationKit.translate(context, key));
    }

    // MARK: - Constructors =============================
    public TWXFormHeader(Context context, String text) {
        // toUpperCase uses the default locale, and a null text throws here because the call is
        // evaluated as the argument to super.
        super(context, text.toUpperCase());
        setTextColor(Color.GRAY);
        setGravity(Gravity.START);
        // With a null typeface TextView keeps the default family and applies only the style value
        // returned by TWXFontKit.
        setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TWXPixelKit.setScaledPadding(this, 15, 30, 15, 15, context);
    }

}
