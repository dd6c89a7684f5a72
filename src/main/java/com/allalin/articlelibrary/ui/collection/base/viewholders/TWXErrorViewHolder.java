/*
 * Renders a fixed placeholder cell: a centered label holding the localized "nothing here" string
 * resource, built once at construction. Binding and unbinding neither call the base class nor read
 * the item, style or fonts, and both always return true. The cell therefore looks the same no
 * matter which item it is bound to.
 */
package com.allalin.articlelibrary.ui.collection.base.viewholders;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.articlelibrary.ui.collection.base.viewholders.base.TWXBaseCollectionViewHolder;

public class TWXErrorViewHolder extends TWXBaseCollectionViewHolder {

    private TextView errorText;

    public TWXErrorViewHolder(@NonNull RelativeLayout rootView, TWXBaseCollectionAdapter adapter, Context context) {
        super(context, rootView, adapter);

        errorText = new TextView(context);

        TextView errorMessage = new TextView(context);
        errorMessage.setText(context.getResources().getText(R.string.error_view_nothing_here));

        // Wrap-content size centered in the parent keeps the message in the middle of the cell
        // whatever the cell's size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        baseView.addView(errorMessage, params);
    }

    @Override
    public boolean onBind(TWXContentItem item, TWXCellStyle cellStyle, TWXCustomFont font07, TWXCustomFont font17, boolean first) {
        return true;
    }

    @Override
    public boolean onUnbind() {
        return true;
    }
}
