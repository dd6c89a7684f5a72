package com.allalin.articlelibrary.ui.base;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Plain text label, captioned once at construction. Subclasses set the style.
 */
public class TWXLabel extends AppCompatTextView {

    public TWXLabel(Context context, String caption) {
        super(context);
        setText(caption);
    }
}
