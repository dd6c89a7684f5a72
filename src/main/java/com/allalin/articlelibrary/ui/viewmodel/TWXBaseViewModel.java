package com.allalin.articlelibrary.ui.viewmodel;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;

/**
 * Observable base of the screens' view models, with the binding adapters they share.
 */
public abstract class TWXBaseViewModel extends BaseObservable {

    /**
     * Sets a bound view's visibility (View.VISIBLE, View.INVISIBLE or View.GONE).
     */
    @BindingAdapter("visibility")
    public static void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
