/*
 * Runs a text search and shows the matching items in a recycler view, all drawn with one cell
 * style. search stores the styles and query and starts a background task. executeQuery searches
 * locally when TWXDatabaseHelper.canSearch allows it, and otherwise calls SearchCalls.searchSync
 * when the network is reachable. In both cases it loads the matching items from searchDao, using
 * null for no results. onResult sets up a search calculator and passes the rows to setItems, which
 * notifies per-index changes against the previous list and reports size changes to the listener.
 */
package com.allalin.articlelibrary.ui.collection.search.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.allalin.articlelibrary.data.retrofit.calls.SearchCalls;
import com.allalin.articlelibrary.data.retrofit.model.SearchModel;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.articlelibrary.ui.collection.search.calculator.TWXSearchCalculator;
import com.allalin.pageslibrary.layoutManager.TWXFreeFlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TWXSearchViewLayoutAdapter extends TWXBaseCollectionAdapter implements RoomCallback<List<TWXContentItemWithRelation>> {

    // Private members.

    private String searchQuery;
    private TWXCellStyle cellStyle;
    private TWXCollectionStyle style;
    private TWXSearchCalculator calculator;

    // Constructor.

    public TWXSearchViewLayoutAdapter(String tag, TWXProject project, Context context, CollectionAdapterListener listener) {
        super(tag, project, context, listener);
    }

    // Methods of this class, other methods being obtained from superclass.

    @Override protected TWXCellStyle getCellStyle(TWXContentItemWithRelation objectWithRelation) {
        return cellStyle;
    }

    public void search(LifecycleOwner owner, TWXCollectionStyle collectionStyle, TWXCellStyle cellStyle, String searchQuery) {
        this.cellStyle = cellStyle; // Every search result is drawn with this style.
        this.style = collectionStyle;
        this.searchQuery = searchQuery;

        // Only the collection style is required here, because onResult reads its column count and
        // spacing.
        if (style != null)
            TWXDatabaseHelper.<List<TWXContentItemWithRelation>>executeTask(context, this);
    }

    @Override public List<TWXContentItemWithRelation> executeQuery(TWXDatabase database) {
        // Local search comes first; the returned ids are resolved to full items, and an empty id
        // list means no results.
        if (TWXDatabaseHelper.canSearch(context, project)) {
            ArrayList<String> result = TWXDatabaseHelper.search(context, searchQuery, project);
            return result.size() == 0 ? null : database.searchDao().getItemss(result);
        } else if (! TWXHttpKit.isReachable(context)) {
            return null;
        }

        try {
            SearchModel model = SearchCalls.searchSync(context, searchQuery, project.getId(), TWXDeviceKit.twxDeviceType(context));
            // The remote search runs synchronously inside the background task; the returned ids
            // are then loaded from the local database.
            return model.items == null || model.items.size() == 0 ? null : database.searchDao().getItemss(model.items);
        } catch (Exception e) {
            // Any failure is treated like an empty result.
            return null;
        }
    }

    private void setItems(List<TWXContentItemWithRelation> newItems) {
        List<TWXContentItemWithRelation> oldItems = items;
        items = newItems;

        // Changed notifications for deleted rows.
        if (oldItems != null && oldItems.size() > newItems.size()) {
            // With 4 old rows and 1 new, rows 3, 2 and 1 are reported removed.
            for (int i = oldItems.size() - 1; i != newItems.size() - 1; i--)
                notifyItemRemoved(i);
        }

        // Changed notifications for inserted and changed rows.
        for (int i=newItems.size()-1; i!=-1; i--) {
            TWXContentItemWithRelation oldItem = (oldItems != null && i < oldItems.size()) ? oldItems.get(i) : null;
            TWXContentItemWithRelation newItem = newItems.get(i);

            // Only the item is compared, since all rows share one cell style.
            if (oldItem == null)
                notifyItemInserted(i);
            else if (newItem.item.equals(oldItem.item) == false)
                notifyItemChanged(i);
        }

        // Invoke a resize only when the size changes or when the previous items were null (see first condition).
        if (oldItems == null || oldItems.size() != newItems.size())
            listener.onNewSize(newItems.size(), true, tag);
    }

    @Override
    public void onResult(@Nullable List<TWXContentItemWithRelation> result) {
        // Built once with the cell style of the first search and reused for later searches.
        if (calculator == null)
            calculator = new TWXSearchCalculator(context, cellStyle);

        // An empty but non-null list still passes through the calculator with a count of zero.
        if (result != null) {
            calculator.setNumberOfColumns(style.getNumberOfColumns());
            calculator.setSpacing(TWXPixelKit.scaledPixel(style.getSpacingVertical(), context));
            calculator.start(result.size());
            calculator.setManager(((TWXFreeFlowLayoutManager) recyclerView.getLayoutManager()));
            setItems(result);
        } else {
            // No results: clear the list.
            setItems(new ArrayList<>());
            listener.onNewSize(0, true, tag);
        }
    }

}
