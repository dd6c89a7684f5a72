/*
 * Button preset with the app tint as text color, bold size 14 text and a scaled size of 300 by 44.
 * The string-resource constructor translates the id and delegates to the caption constructor.
 */
package com.allalin.articlelibrary.ui.base;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.kits.TWXFontKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;

public class TWXButton extends AppCompatButton {

    public TWXButton(Context context, @StringRes int captionId) {
        this(context, TWXTranslationKit.translate(context, captionId));
    }

    public TWXButton(Context context, String caption) {
        super(context);

        setText(caption);
        setTextColor(TWXReaderSettings.appTintColor());
        setTextSize(14);

        setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        setWidth(TWXPixelKit.scaledPixel(300, context));
        setHeight(TWXPixelKit.scaledPixel(44, context));
        // Resource id 0 removes the default button background, leaving only the text.
        setBackgroundResource(0);
    }
}
