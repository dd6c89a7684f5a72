/*
 * Supplies a ViewPager with pages. Each position gets a new TWXPageCollectionView whose own
 * TWXArticleRecyclerPageAdapter takes the position as its page number. Live views are kept in a
 * SparseArray keyed by position; that map is used to push scale changes and page refreshes. It
 * also forwards pause, resume, reset and id lookups, but only to the view at the pager's current
 * item.
 */
package com.allalin.pageslibrary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.allalin.pageslibrary.models.TWXPage;
import com.allalin.pageslibrary.models.interfaces.IPageViewAdapter;
import com.allalin.pageslibrary.viewholders.base.TWXBaseViewHolder;
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView;
import com.allalin.pageslibrary.views.viewpager.TWXArticlePageViewPager;

import java.util.List;

public class TWXArticleViewPagerAdapter extends PagerAdapter implements IPageViewAdapter {

    private List<TWXPage> pages;
    private Context context;
    private TWXArticleRecyclerPageAdapter.AdapterListener listener;

    private RecyclerView.RecycledViewPool pool;
    /**
     * Applied to each view as it is created and pushed to all live views by setScale.
     */
    private double scale = 1.0;
    private TWXArticlePageViewPager pager;

    /**
     * Filled in instantiateItem and cleared in destroyItem, so it holds only the pages the pager
     * currently keeps alive.
     */
    private SparseArray<TWXPageCollectionView> pagesViews;

    public TWXArticleViewPagerAdapter(Context context, List<TWXPage> pages, TWXArticlePageViewPager pager,
                                      TWXArticleRecyclerPageAdapter.AdapterListener recycler) {
        this.context = context;
        this.pages = pages;
        this.listener = recycler;
        this.pager = pager;
        this.pagesViews = new SparseArray<>();
    }

    public SparseArray<TWXPageCollectionView> getPagesViews() {
        return pagesViews;
    }

    public void setScale(double scale) {
        this.scale = scale;

        for (int i = 0; i < pagesViews.size(); i++) {
            pagesViews.valueAt(i).setScale(scale);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TWXPage page = pages.get(position);

        TWXPageCollectionView view = new TWXPageCollectionView(context);
        view.setOnClickListener(pager.getOnClickListener());
        view.setAdapter(new TWXArticleRecyclerPageAdapter(this.context, page, this.listener, position));
        // Views read the pool when they are created, so setRecyclePool has to be called before
        // pages are instantiated for them to share it.
        view.setRecycledViewPool(pool);

        if (page.isLongPage()) {
            view.setScrollDirection(0);
        } else {
            view.setScrollDirection(3);
        }

        container.addView(view);
        view.setScale(scale);
        pagesViews.put(position, view);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity is enough here.
        return view == object;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        TWXPageCollectionView recyclerView = (TWXPageCollectionView) object;
        // The adapter is cleared before the view leaves the container, and its position leaves the
        // map.
        recyclerView.clearAdapter();
        container.removeView(recyclerView);
        pagesViews.delete(position);
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    public void setRecyclePool(RecyclerView.RecycledViewPool pool) {
        this.pool = pool;
    }

    @Override
    public void refreshPages(List<TWXPage> mediaHolders) {
        // List identity decides whether anything happens. Each live view is refreshed with the
        // page at its own position if that position exists in the new list. For example, with live
        // positions 2, 3 and 4 and a new list of size 3, only position 2 is refreshed.
        if (mediaHolders != this.pages) {
            this.pages = mediaHolders;
            TWXPageCollectionView tempView;
            int index;

            for (int i = 0; i < pagesViews.size(); i++) {
                tempView = pagesViews.valueAt(i);
                index = pagesViews.keyAt(i);

                if (index >= 0 && index < mediaHolders.size()) {
                    tempView.refreshPage(mediaHolders.get(index));
                }
            }

            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        TWXPageCollectionView recyclerView;
        int index;
        for (int i = 0; i < pagesViews.size(); i++) {
            recyclerView = pagesViews.valueAt(i);
            index = pagesViews.keyAt(i);
            // Only the page at the pager's current item is resumed; onPause and onReset use the
            // same filter.
            if (recyclerView.getAdapter() instanceof TWXArticleRecyclerPageAdapter && index == pager.getCurrentItem()) {
                ((TWXArticleRecyclerPageAdapter) recyclerView.getAdapter()).onResume();
            }
        }
    }

    @Override
    public void onPause() {
        TWXPageCollectionView recyclerView;
        int index;
        for (int i = 0; i < pagesViews.size(); i++) {
            recyclerView = pagesViews.valueAt(i);
            index = pagesViews.keyAt(i);
            if (recyclerView.getAdapter() instanceof TWXArticleRecyclerPageAdapter && index == pager.getCurrentItem()) {
                ((TWXArticleRecyclerPageAdapter) recyclerView.getAdapter()).onPause();
            }
        }
    }

    @Override
    public TWXBaseViewHolder getItemViewHolder(String id) {
        return getItemViewHolder(id, this.pager.getCurrentItem());
    }

    @Override
    public void onReset(boolean clearData) {
        TWXPageCollectionView recyclerView;
        int index;
        for (int i = 0; i < pagesViews.size(); i++) {
            recyclerView = pagesViews.valueAt(i);
            index = pagesViews.keyAt(i);
            if (recyclerView.getAdapter() instanceof TWXArticleRecyclerPageAdapter && index == pager.getCurrentItem()) {
                ((TWXArticleRecyclerPageAdapter) recyclerView.getAdapter()).onReset(clearData);
            }
        }
    }

    @Override
    public boolean areTheSamePages(List<TWXPage> elements) {
        // Sizes must match and pages are compared pairwise with equals, so two empty lists count
        // as the same.
        if (elements.size() != this.pages.size()) return false;

        for (int i = 0; i < elements.size(); i++) {
            if (!this.pages.get(i).equals(elements.get(i)))
                return false;
        }

        return true;
    }

    public TWXBaseViewHolder getItemViewHolder(String id, int pageNumber) {
        // Gives null when that position has no live view, for example when the page was never
        // instantiated or has been destroyed.
        TWXPageCollectionView recyclerView = pagesViews.get(pageNumber);

        if (recyclerView != null && recyclerView.getAdapter() instanceof TWXArticleRecyclerPageAdapter) {
            return ((TWXArticleRecyclerPageAdapter) recyclerView.getAdapter()).getItemViewHolder(id);
        }

        return null;
    }

    public TWXPageCollectionView getView(int position) {
        return pagesViews.get(position);
    }
}
