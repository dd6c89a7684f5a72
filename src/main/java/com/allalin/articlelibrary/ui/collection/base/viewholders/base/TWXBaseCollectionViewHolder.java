/*
 * Abstract base for collection cells whose root view is a RelativeLayout. It passes the context
 * and view to the generic view holder and keeps the adapter the cell belongs to. Subclasses
 * implement binding an item with its cell style and default fonts, and unbinding.
 */
package com.allalin.articlelibrary.ui.collection.base.viewholders.base;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.pageslibrary.viewholders.base.TWXBaseViewHolder;

public abstract class TWXBaseCollectionViewHolder extends TWXBaseViewHolder<RelativeLayout> {

    // Members of this base superclass.

    protected final TWXBaseCollectionAdapter adapter;

    // Constructor.

    public TWXBaseCollectionViewHolder(Context context, @NonNull RelativeLayout view, TWXBaseCollectionAdapter adapter) {
        super(context, view);
        // Final, so a holder stays tied to one adapter for its whole life.
        this.adapter = adapter;
    }

    // Methods of this base superclass, other methods being obtained from superclass.

    public abstract boolean onBind(TWXContentItem item, TWXCellStyle style, TWXCustomFont defaultTitleFont, TWXCustomFont defaultSubtitleFont, boolean highlightVisibleElements);
    public abstract boolean onUnbind();

}
