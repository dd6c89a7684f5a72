package com.allalin.articlelibrary.ui.collection.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title or subtitle label of a collection cell. The cell's style sets text, font, colours and
 * padding; text that does not fit ends in an ellipsis.
 */
public final class TWXTitleLabel extends AppCompatTextView {

    public TWXTitleLabel(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
