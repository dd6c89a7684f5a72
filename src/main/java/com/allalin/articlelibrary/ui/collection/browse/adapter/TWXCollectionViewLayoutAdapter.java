/*
 * Loads the items of one collection from the Room database in a background task and shows them in
 * a recycler view. updateCollectionAndStyle stores the collection and its style and starts the
 * task. executeQuery reads the rows by collection id. onResult sets up a browse calculator with
 * the style's column count, scaled vertical spacing and the recycler's free-flow layout manager,
 * then hands the rows to setItems. setItems compares the old and new lists by index, sends
 * removal, insertion and change notifications, and reports the new size to the listener when it
 * differs.
 */
package com.allalin.articlelibrary.ui.collection.browse.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.articlelibrary.ui.collection.browse.calculator.TWXBrowseCalculator;
import com.allalin.pageslibrary.layoutManager.TWXFreeFlowLayoutManager;

import java.util.List;

public class TWXCollectionViewLayoutAdapter extends TWXBaseCollectionAdapter implements RoomCallback<List<TWXContentItemWithRelation>> {

    // Private members.

    private TWXCollectionStyle style;
    private TWXBrowseCalculator calculator;

    // Constructor.

    public TWXCollectionViewLayoutAdapter(String tag, TWXProject project, Context context, CollectionAdapterListener listener) {
        super(tag, project, context, listener);
    }

    // Methods of this class, other methods being obtained from superclass.

    @Override protected TWXCellStyle getCellStyle(TWXContentItemWithRelation objectWithRelation) {
        // Uses the first style attached to the item; an item with a null or empty style list gets
        // null.
        return objectWithRelation.style != null && objectWithRelation.style.size() > 0 ? objectWithRelation.style.get(0) : null;
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    public void updateCollectionAndStyle(LifecycleOwner owner, TWXCollection collection, TWXCollectionStyle collectionStyle) {
        this.collection = collection;
        this.style = collectionStyle;

        // Both must be set, because executeQuery reads the collection id and onResult reads the
        // style's columns and spacing; otherwise only the fields change and no query runs.
        if (this.collection != null && this.style != null)
            TWXDatabaseHelper.<List<TWXContentItemWithRelation>>executeTask(context, this);
    }

    @Override public List<TWXContentItemWithRelation> executeQuery(TWXDatabase database) {
        return database.browseDao().getItemss(collection.getId());
    }

    private void setItems(List<TWXContentItemWithRelation> newItems) {
        List<TWXContentItemWithRelation> oldItems = items;
        items = newItems;

        // Changed notifications for deleted rows.
        if (oldItems != null && oldItems.size() > newItems.size()) {
            // Notified from the end down to the new size: with 5 old and 3 new rows, i runs 4 then
            // 3 and stops at 2.
            for (int i = oldItems.size() - 1; i != newItems.size() - 1; i--)
                notifyItemRemoved(i);
        }

        // Changed notifications for inserted and changed rows.
        for (int i=newItems.size()-1; i!=-1; i--) {
            // An index past the end of the old list has no old row and is reported as inserted.
            TWXContentItemWithRelation oldItem = (oldItems != null && i < oldItems.size()) ? oldItems.get(i) : null;
            TWXContentItemWithRelation newItem = newItems.get(i);

            // Rows whose old entry had no style get no notification here, whatever the new row
            // holds.
            if (oldItem == null)
                notifyItemInserted(i);
            else if (oldItem.style.size() > 0) {
                // The loop runs backwards, so removing index i from newItems (which is also items)
                // does not shift the lower indexes still to be visited. A removed row is notified
                // as removed.
                if (newItem.style.size() <= 0) {
                    // Removing from newItems also shrinks items and the size reported below.
                    newItems.remove(i);
                    notifyItemRemoved(i);
                } else if (newItem.item.equals(oldItem.item) == false || newItem.style.get(0).equals(oldItem.style.get(0)) == false)
                    notifyItemChanged(i);
            }
        }

        // Invoke a resize only when the size changes or when the previous items were null.
        if (oldItems == null || oldItems.size() != newItems.size())
            listener.onNewSize(newItems.size(), true, tag);
    }

    @Override
    public void onResult(@Nullable List<TWXContentItemWithRelation> result) {
        // Created once, with the collection id current at the first result, and reused for later
        // results.
        if (calculator == null)
            calculator = new TWXBrowseCalculator(context, collection.getId());

        // A null or empty result only reports size zero; items keeps the previous list.
        if (result != null && result.size() > 0) {
            calculator.setNumberOfColumns(style.getNumberOfColumns());
            calculator.setSpacing(TWXPixelKit.scaledPixel(style.getSpacingVertical(), context));
            // The cast requires the recycler view's layout manager to be a
            // TWXFreeFlowLayoutManager.
            calculator.setManager(((TWXFreeFlowLayoutManager) recyclerView.getLayoutManager()));
            calculator.start(result.size());
            setItems(result);
        } else {
            listener.onNewSize(0, true, tag);
        }
    }

}
