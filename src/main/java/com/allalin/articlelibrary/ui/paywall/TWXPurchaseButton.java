/*
 * A bold, tint-colored text button for purchase actions, drawn without a background; the title
 * comes either as text or from a string resource that is translated first.
 */
package com.allalin.articlelibrary.ui.paywall;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.kits.TWXFontKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;

@SuppressLint("ViewConstructor")
public class TWXPurchaseButton extends AppCompatButton {

    public TWXPurchaseButton(Context context, @StringRes int titleRes) {
        this(context, TWXTranslationKit.translate(context, titleRes));
    }

    public TWXPurchaseButton(Context context, String title) {
        super(context);
        setText(title);
        setTextColor(TWXReaderSettings.appTintColor());
        setTextSize(14);
        // The two-argument setTypeface applies the style from TWXFontKit to the default typeface.
        setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        setHeight(TWXPixelKit.scaledPixel(44, context));
        // Resource id 0 removes the default button background, leaving only the text.
        setBackgroundResource(0);
    }
}
