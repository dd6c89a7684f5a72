/*
 * Builds an upper-cased label in white on red, with the base typeface at 0.9 of the scaled font
 * size and 4 scaled pixels of padding on each side; it is invisible when state is true and visible
 * when false.
 */
package com.allalin.articlelibrary.ui.collection.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.allalin.articlelibrary.kits.TWXFontKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.base.TWXLabel;

public final class TWXContentItemStatusView extends TWXLabel {

	public TWXContentItemStatusView(Context context, String text, Boolean state) {
		// Upper-casing uses the device's default locale.
		super(context, text.toUpperCase());
		setTypeface(null, TWXFontKit.baseFontTypeFace());
		setTextSize(TWXFontKit.scaledFontSize(0.9));
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		TWXPixelKit.setScaledPadding(this, 4, 4, 4, 4, context);
        if (state){
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
	}

}
