package com.allalin.articlelibrary.ui.detail;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPage;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle;
import com.allalin.pageslibrary.views.viewpager.TWXViewPager;

import java.util.List;
import java.util.Map;

/**
 * The viewpager used in the detail page allowing to swipe to contentobject inside a collection.
 */
public final class TWXDetailViewPager extends TWXViewPager {
    /**
     * the current adapter
     */
    private TWXDetailViewPagerAdapter adapter;
    /**
     * whether paging is enabled (default)
     */
    private boolean defaultPagingEnabled;

    /**
     * Constructs a new detail viewpager
     *
     * @param context the current UI context
     */
    public TWXDetailViewPager(Context context) {
        super(context, 0);
        // Paging starts enabled, and resetPagingEnabled falls back to this value until
        // setDefaultPagingEnabled changes it.
        this.defaultPagingEnabled = true;
    }

    @Override
    @Nullable
    public TWXDetailViewPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Return the index pointer of the provided content item
     *
     * @param itemId the itemid to fetch
     * @return index value
     */
    private int getItemIndex(@NonNull String itemId) {
        // Linear scan over the adapter items by their "id" key. Returns the first match, or -1
        // when no item has that id.
        if (adapter == null)
            return -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            String id = adapter.getItems().get(i).get("id");
            // Logs every comparison at debug level, so long collections produce one log line per
            // item.
            TWXLogger.debug("TWX INDEX OF DETAIL"+i+":" + itemId + "==" + id);
            if (itemId.equals(id))
                return i;
        }
        return -1;
    }

    /**
     * Navigate the pager to a specific position and subposition
     *
     * @param position    the position to navigate to
     * @param subposition the subposition to navigate to (works for articlePages)
     * @param animated    whether to animate or not
     * @return a boolean indicating whether we could navigate to the provided position
     */
    public boolean goToPage(int position, int subposition, boolean animated) {
        // Negative or out-of-range positions, or a missing adapter, return false without moving
        // the pager.
        if (position < 0 || getAdapter() == null || position >= getAdapter().getCount())
            return false;

        // The page is selected before its fragment is looked up. The subposition is only applied
        // if the adapter has already created that fragment.
        setCurrentItem(position, animated);

        TWXDetailPage fragment = getDetailPage(position);

        if (fragment != null && fragment instanceof TWXDetailPageArticle) {
            ((TWXDetailPageArticle) fragment).scrollToPage(subposition);
        }

        return true;
    }

    /**
     * Navigate the pager to a specific position and subposition using a collection item Id
     *
     * @param itemId      the item id to navigate to
     * @param subposition the subposition to navigate to (will work on articlePages)
     * @param animated    whether to animate or not
     * @return a boolean indicating whether we could navigate to the provided position
     */
    public boolean goToItem(String itemId, int subposition, boolean animated) {
        // A missing id gives -1, which fails the range check below.
        int position = getItemIndex(itemId);
        if (position < 0 || getAdapter() == null || position >= getAdapter().getCount())
            return false;

        setCurrentItem(position, animated);

        TWXDetailPage fragment = getDetailPage(position);
        if (fragment instanceof TWXDetailPageArticle) {
            ((TWXDetailPageArticle) fragment).scrollToPage(subposition);
        }
        return true;
    }

    /**
     * Reload the datasource of the viewpager with new data
     *
     * @param fragmentManager this fragments fragmentmanager
     * @param project         the project
     * @param collection      the collection
     * @param style           the collection style
     * @param items           the items to display
     * @param startItemId     the start item id
     * @param startNumber     a start number for this item
     */
    public void reloadData(FragmentManager fragmentManager, TWXProject project, TWXCollection collection, TWXCollectionStyle style, List<Map<String, String>> items, String startItemId, int startNumber) {
        try {
            // The adapter is built only once. Later calls just replace its items, so the project,
            // collection, style and start values from the first call stay in effect.
            if (adapter == null) {
                adapter = new TWXDetailViewPagerAdapter(fragmentManager, project, collection, style, items, startItemId, startNumber);
                setAdapter(adapter);
            }

            adapter.setItems(items);
        } catch (Exception exp) {
            // Errors are logged and swallowed, leaving the pager with its previous data.
            TWXLogger.error(exp);
        }
    }

    /**
     * Set the default paging status, its used when user interacts with the viewpager
     */
    public void setDefaultPagingEnabled(boolean enabled) {
        this.defaultPagingEnabled = enabled;
    }

    /**
     * Reset the paging status to it's default paging enabled value
     */
    public void resetPagingEnabled() {
        // Restores the value from setDefaultPagingEnabled, which is not necessarily true.
        isPagingEnabled = defaultPagingEnabled;
    }

    /**
     * Return current {@link TWXDetailPage} fragment
     * Will return null if none present
     *
     * @return the current detailpage
     */
    @Nullable
    public TWXDetailPage getCurrentDetailPage() {
        if (getAdapter() instanceof TWXDetailViewPagerAdapter) {
            // Gives null when the current page's fragment has not been created yet or was already
            // destroyed.
            return getAdapter().getFragmentByPosition(getCurrentItem());
        }
        return null;
    }

    /**
     * Return a {@link TWXDetailPage} for provided position
     *
     * @param position the position to fetch the page for
     * @return the fragment at the provided position or null if none
     */
    public TWXDetailPage getDetailPage(int position) {
        return adapter == null ? null : adapter.getFragmentByPosition(position);
    }

    /**
     * Return the current contentitem.
     * Returns null if there is no fragment active or the fragment cannot be casted to a contentItemFrament
     *
     * @return the current contentItem
     */
    public TWXContentItem getCurrentContentItem() {
        return getContentItem(getCurrentItem());
    }

    /**
     * Return the contentItem at the provided position.
     * Returns null if there is no fragment active at that position or the fragment cannot be casted to a ContentItemFragment
     *
     * @param position the position to fetch the contentitem for
     * @return the contentitem at the specific position
     */
    public TWXContentItem getContentItem(int position) {
        if (adapter == null)
            return null;

        TWXDetailPage frag = getDetailPage(position);
        if (frag != null)
            return frag.getContentItem();

        return null;
    }

    /**
     * Returns the items currently in the viewpager
     */
    public List<Map<String, String>> getItems() {
        return adapter != null ? adapter.getItems() : null;
    }

    @Override
    public void enable() {
        // Changes only the current paging state; the default used by resetPagingEnabled is
        // unchanged.
        isPagingEnabled = true;
    }

    @Override
    public void disable() {
        isPagingEnabled = false;
    }

    @Override
    public void onNewPage(int previousPage, int newPage) {
        // Only fragments still cached by the adapter are notified. The page at newPage is loaded
        // and every other cached page is unloaded, so at most one page is loaded at a time.
        for (int i = 0; i < adapter.getFragments().size(); i++) {
            Fragment value = adapter.getFragments().valueAt(i);
            if (value instanceof TWXDetailPage) {
                TWXDetailPage page = (TWXDetailPage) value;
                if (page.getPosition() == newPage) {
                    page.onLoad();
                } else {
                    page.onUnload();
                }
            }
        }
    }

    /**
     * Return whether the provided fragment is at this pager's current position
     *
     * @return true when the fragment's position is the current item
     */
    public boolean isFragmentVisible(TWXDetailPage fragment) {
        // Compares only positions, so this is true even while a swipe to that position is still in
        // progress.
        return fragment.getPosition() == getCurrentItem();
    }
}
