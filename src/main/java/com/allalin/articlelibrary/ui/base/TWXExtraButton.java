/*
 * Rounded button with size 17 text and a scaled size of 300 by 44, in one of two styles picked by
 * a type string. The string-resource constructor translates the id and delegates to the caption
 * constructor.
 */
package com.allalin.articlelibrary.ui.base;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;

public class TWXExtraButton extends AppCompatButton {

    public TWXExtraButton(Context context, @StringRes int captionId, String type) {
        this(context, TWXTranslationKit.translate(context, captionId), type);
    }

    public TWXExtraButton(Context context, String caption, String type) {
        super(context);

        setText(caption);

        // Only the exact, case-sensitive value light gives white text on the rounded background.
        // Any other value gives black text on the dark rounded background.
        if (type.equals("light")) {
            setTextColor(0xFFFFFFFF);
            setBackgroundResource(R.drawable.rounded_corners);
        } else {
            setTextColor(0xFF000000);
            setBackgroundResource(R.drawable.rounded_corners_dark);
        }
        setTextSize(17);

        setWidth(TWXPixelKit.scaledPixel(300, context));
        setHeight(TWXPixelKit.scaledPixel(44, context));
    }


}
