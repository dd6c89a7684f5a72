/*
 * Plain view with only a context constructor. It adds no drawing or state of its own.
 */
package com.allalin.articlelibrary.ui.base;

import android.content.Context;
import android.view.View;

public final class TWXBorderView extends View {


    // region Init
    // --------------------------------------

    public TWXBorderView(Context context) {
        super(context);
    }

    // endregion

}
