/*
 * Debug-styled button that shows white size 14 text on opaque red. The pixel kit sizes it to 300
 * by 44 scaled units.
 */
package com.allalin.articlelibrary.ui.base;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import com.allalin.articlelibrary.kits.TWXPixelKit;

public class TWXDebugButton extends AppCompatButton {

    public TWXDebugButton(Context context, String caption) {
        super(context);

        setText(caption);
        setBackgroundColor(0xFFFF0000);
        setTextColor(0xFFFFFFFF);
        setTextSize(14);
        setWidth(TWXPixelKit.scaledPixel(300, context));
        setHeight(TWXPixelKit.scaledPixel(44, context));
    }
}
