package com.allalin.pageslibrary.models.interfaces;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;

/**
 * Told each time a background of a page adapter has finished loading.
 */
public interface OnBackgroundedLoadedListener {

    void onBackgroundLoaded(TWXArticleRecyclerPageAdapter adapter);
}
