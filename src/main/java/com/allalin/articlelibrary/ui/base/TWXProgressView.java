/*
 * Progress bar with a range of 0 to 100, tinted with the app tint color whichever constructor
 * creates it. setBarTintColor can be called later to change the tint. It always colors the
 * indeterminate drawable with SRC_IN, and it tints the progress drawable with a tint list on newer
 * releases or through the drawable kit on older ones.
 */
package com.allalin.articlelibrary.ui.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.kits.TWXDrawableKit;

public final class TWXProgressView extends ProgressBar {

    public TWXProgressView(Context context) {
        super(context);
        init(context);
    }

    public TWXProgressView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public TWXProgressView(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    public void init(final Context context) {
        setMax(100);
        setBarTintColor(TWXReaderSettings.appTintColor());
    }

    public void setBarTintColor(int barTintColor) {
        // Tint lists exist only on API levels above 20. On older levels the progress drawable is
        // cast to a layer drawable and tinted only when one is present.
        if (Build.VERSION.SDK_INT > 20) {
            setProgressTintList(ColorStateList.valueOf(barTintColor));
            getIndeterminateDrawable().setColorFilter(barTintColor, PorterDuff.Mode.SRC_IN);
        } else {
            LayerDrawable layerDrawable = (LayerDrawable) getProgressDrawable();
            if (layerDrawable != null) {
                TWXDrawableKit.setProgressTintColor(layerDrawable, barTintColor);
            }
            getIndeterminateDrawable().setColorFilter(barTintColor, PorterDuff.Mode.SRC_IN);
        }
    }

}
