/*
 * Text view preset for captions. It shows the given text at size 14 in opaque black, using the
 * bold base typeface from the font kit.
 */
package com.allalin.articlelibrary.ui.base;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.allalin.articlelibrary.kits.TWXFontKit;

public class TWXBoldLabel extends AppCompatTextView {

    public TWXBoldLabel(Context context, String caption) {
        super(context);

        setText(caption);
        setTextSize(14);
        setTextColor(0xFF000000);

        setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
    }
}
