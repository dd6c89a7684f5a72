/*
 * A ListView for the paywall's purchase options that draws no dividers, so rows sit directly
 * against each other.
 */
package com.allalin.articlelibrary.ui.paywall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ListView;

@SuppressLint("ViewConstructor")
public class TWXPurchaseOptionTableView extends ListView {

    public TWXPurchaseOptionTableView(Context context) {
        super(context);
        setDivider(null);
        setDividerHeight(0);
    }
}
