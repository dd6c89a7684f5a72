/*
 * Label that shows the caption upper-cased in white on red, with 4 scaled units of padding on each
 * side. It is visible only in debug mode; otherwise it is invisible but still takes its layout
 * space.
 */
package com.allalin.articlelibrary.ui.base;

import android.content.Context;
import android.view.View;

import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;

public class TWXDebugLabel extends TWXLabel {

    public TWXDebugLabel(Context context, String caption) {
        super(context, caption);

        setText(caption.toUpperCase());
        setBackgroundColor(0xFFFF0000);
        setTextSize(14);
        setTextColor(0xFFFFFFFF);
        TWXPixelKit.setScaledPadding(this, 4f, 4f, 4f, 4f, context);
        if (TWXDebugKit.isDebugMode()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }
}
