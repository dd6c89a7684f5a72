/*
 * RecyclerView holder base that keeps the context and the item view under its concrete type N,
 * plus dp-to-pixel helpers based on display density.
 */
package com.allalin.pageslibrary.viewholders.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Random;

public abstract class TWXBaseViewHolder<N extends View> extends RecyclerView.ViewHolder {

    /**
     * Debug switches, all false as declared.
     */
    protected static final boolean IS_DEBUG_MODE = false;
    protected static Random random = new Random();
    private static final boolean SHOW_TEXT = false;
    private static final boolean COLOR_MODE = false;
    private static final boolean SHOW_ENDS = false;
    protected final Context context;
    protected N baseView;

    public TWXBaseViewHolder(Context context, @NonNull N itemView) {
        super(itemView);

        // Same object as itemView, kept with type N so subclasses can call ImageView methods
        // without casts.
        baseView = itemView;

        this.context = context;

    }

    // Scale Dp
    protected static int scaledPixel(int dp, Context context) {
        // Multiplies by display density and rounds, e.g. 10 dp at density 2.75 gives 27.5, rounded
        // to 28 px.
        return Math.round(dp * getDensity(context));
    }

    protected static int scaledPixel(float dp, Context context) {
        // Float variant: 1.5 dp at density 3 gives 4.5, which rounds to 5.
        return Math.round(dp * getDensity(context));
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

}
