/*
 * A progress bar subclass with no behaviour of its own. Each of its four constructors passes its
 * arguments unchanged to the matching ProgressBar constructor, so it can be created in code or
 * inflated from layout XML.
 */
package com.allalin.articlelibrary.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public final class TWXActivityIndicatorView extends ProgressBar {

    public TWXActivityIndicatorView(Context context) {
        super(context);
    }

    public TWXActivityIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TWXActivityIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TWXActivityIndicatorView(Context context, AttributeSet attrs, int defStyle, int styleResId) {
        super(context, attrs, defStyle, styleResId);
    }

}
