/*
 * Lifecycle contract for holders that show one page element of type T. The page adapter binds an
 * element, then forwards resume, pause, rescale, reset and destroy events; getId returns a fixed
 * tag for each holder type.
 */
package com.allalin.pageslibrary.viewholders.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXTwixlElement;

public abstract class TWXBaseArticleViewHolder<N extends View, T extends TWXTwixlElement> extends TWXBaseViewHolder<N> {


    public TWXBaseArticleViewHolder(Context context, @NonNull N itemView) {
        super(context, itemView);
    }

    /**
     * Returns a boolean result; both background holders return true.
     */
    public abstract boolean onBind(T element, TWXArticleRecyclerPageAdapter adapter, boolean showDebugInfo);

    public abstract void onUnBind();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStartRescale();

    public abstract void onBackgroundIsLoaded();

    public abstract void onDestroy();

    /**
     * The background holder clears its image here while the page is hidden; the thumbnail holder
     * ignores it.
     */
    public abstract void onReset(boolean self);

    public abstract void onEndRescale();

    public abstract String getId();

}
