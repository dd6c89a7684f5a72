package com.allalin.articlelibrary.ui.detail;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPage;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageArticle;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageImage;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageMovie;
import com.allalin.articlelibrary.ui.detail.fragment.TWXDetailPageWebviewer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An adapter for the collection viewpager. Will render contentobject types like the following:
 * <p>
 * |- article
 * |- image
 * |- movie
 * |_ webviewer
 */
public final class TWXDetailViewPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<TWXDetailPage> views;
    /**
     * A cache of all items that are inflated by the adapter, we keep track of this so
     * we can communiate directly with all that have been inflated
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private List<Map<String, String>> items;
    private TWXProject project;
    private TWXCollection collection;
    private TWXCollectionStyle style;

    /**
     * Cleared after its first use in getItem, so startNumber applies to one fragment creation
     * only.
     */
    private String startItemId;
    private final int startNumber;

    /**
     * Constructor for a detail viewpager adapter
     *
     * @param supportFragmentManager this fragments supportfragmentmanager
     * @param project                the project
     * @param collection             the collection for the viewpager (parent)
     * @param collectionStyle        the current collectionstyle
     * @param items                  the content data items
     * @param startItemId            the start contentID to connect to cleanup after first usage
     * @param startNumber            decides the start page of the Item
     */
    public TWXDetailViewPagerAdapter(FragmentManager supportFragmentManager, TWXProject project, TWXCollection collection, TWXCollectionStyle collectionStyle, List<Map<String, String>> items, String startItemId, int startNumber) {
        super(supportFragmentManager);
        this.items = items;
        this.project = project;
        this.collection = collection;
        this.style = collectionStyle;
        this.startItemId = startItemId;
        this.startNumber = startNumber;
    }

    @Override
    public int getCount() {
        // items must be non-null here and in every lookup below.
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A page is rebuilt only when its position no longer holds its item, so it always shows
        // the current items.
        Bundle args = ((Fragment) object).getArguments();
        int position = args == null ? -1 : args.getInt("position", -1);
        if (position >= 0 && position < items.size() && Objects.equals(items.get(position).get("id"), args.getString("contentItemId")))
            return POSITION_UNCHANGED;
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // If creating or restoring the fragment fails, an empty Fragment is returned so paging
        // keeps working. It is not a TWXDetailPage, so position lookups give null for it.
        try {
            Object page = super.instantiateItem(container, position);
            // Restored pages are not created through getItem, so they are cached here as well.
            if (page instanceof TWXDetailPage)
                fragments.put(position, (Fragment) page);
            return page;
        } catch (Exception exp) {
            TWXLogger.error(exp);
            return new Fragment();
        }


    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Drops the cache entry so lookups return null once the pager has destroyed that page.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Get position in list of items for provided collectionitem id.
     *
     * @param itemId the item id to fetch position for
     */
    private int getPositionForItem(String itemId) {
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(items.get(i).get("id"), itemId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Return the fragment (if created) for the provided content item ID
     */
    @Nullable
    public TWXDetailPage getFragmentByItemId(String contentItemId) {
        int pos = getPositionForItem(contentItemId);
        // Returns null when the id is not in items or its page has not been created.
        if (pos >= 0 && pos < items.size() && fragments.get(pos) instanceof TWXDetailPage)
            return (TWXDetailPage) fragments.get(pos);

        return null;
    }

    /**
     * Return the fragment (if created) for the provided position
     */
    @Nullable
    public TWXDetailPage getFragmentByPosition(int position) {
        if (position >= 0 && position < items.size()) {
            Fragment frag = fragments.get(position);
            if (frag instanceof TWXDetailPage) {
                return (TWXDetailPage) fragments.get(position);
            }
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // create the detail page matching the item's content type
        try {
            String itemId = items.get(position).get("id");
            String type = items.get(position).get("contentType");

            // Items without a contentType get an empty placeholder fragment that is not cached.
            if (type == null)
                return new Fragment();

            int startNumberFragment = 0;
            // Only the first fragment created for startItemId opens at startNumber. If that page
            // is destroyed and recreated, it opens at 0.
            if (itemId != null && itemId.equals(startItemId)) {
                startItemId = null;
                startNumberFragment = startNumber;
            }

            Fragment page;
            // Types are matched case-insensitively, and any type not listed here falls back to the
            // webviewer page.
            if (type.equalsIgnoreCase("indesign-article")) {
                page = TWXDetailPageArticle.newInstance(position, project, collection, style, itemId, startNumberFragment);
            } else if (type.equalsIgnoreCase("image")) {
                page = TWXDetailPageImage.newInstance(position, project, collection, style, itemId);
            } else if (type.equalsIgnoreCase("movie")) {
                page = TWXDetailPageMovie.newInstance(position, project, collection, style, itemId);
            } else {
                page = TWXDetailPageWebviewer.newInstance(position, project, collection, style, itemId);
            }
            // Cached by position so the pager can reach the live page through
            // getFragmentByPosition and onNewPage.
            fragments.put(position, page);
            return page;
        } catch (Exception exp) {
            TWXLogger.error(exp);
            return new Fragment();
        }
    }

    public SparseArray<Fragment> getFragments() {
        return fragments;
    }

    public List<Map<String, String>> getItems() {
        return items;
    }

    public void setItems(List<Map<String, String>> items) {
        this.items = items;
        // Makes the pager re-read getCount and its pages for the new list.
        notifyDataSetChanged();
    }
}
