/*
 * A white form button with black text: the key constructor resolves a string resource through
 * TWXTranslationKit and hands the text to the String constructor, which applies the colours and
 * passes 15 as all four padding values to TWXPixelKit.
 */
package com.allalin.articlelibrary.ui.form;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.StringRes;

import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.ui.base.TWXButton;

public final class TWXFormButton extends TWXButton {

    public TWXFormButton(Context context, @StringRes int key) {
        this(context, TWXTranslationKit.translate(context, key));
    }

    // MARK: - Constructors =============================
    public TWXFormButton(Context context, String text) {
        super(context, text);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.WHITE);
        TWXPixelKit.setScaledPadding(this, 15, 15, 15, 15, context);
    }

}
