/*
 * Declares what callers can ask of the view that shows an article's pages: scaling and layout,
 * sharing a recycled view pool, swapping its pages, moving between pages or to a page's top or
 * bottom, and reading the page count, the current page and whether a page is visible.
 */
package com.allalin.pageslibrary.models.interfaces;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.allalin.pageslibrary.models.TWXPage;
import com.allalin.pageslibrary.viewholders.base.TWXBaseViewHolder;

import java.util.List;

/**
 * The view that shows the pages of an article: one page view or a pager of pages.
 */
public interface IPageViewHolder {

    void setScale(double scale);

    void setLayoutParams(RelativeLayout.LayoutParams params);

    void setRecycledViewPool(RecyclerView.RecycledViewPool pool);

    TWXBaseViewHolder getItemViewHolder(String id);

    /**
     * Here onReset takes an animated flag, whereas the adapter's onReset takes clearData.
     */
    void onReset(boolean animated);

    boolean areTheSamePages(List<TWXPage> pages);

    void refreshPages(List<TWXPage> pages);

    void showNextPage(boolean animated);

    void showPreviousPage(boolean animated);

    void showPage(int index, boolean animated);

    int getPagesCount();

    void goToTopOfPage(boolean animated);

    void goToBottomOfPage(boolean animated);

    boolean isPageVisible(int index);

    int getCurrentPage();

    void onResume();

    void onPause();
}
