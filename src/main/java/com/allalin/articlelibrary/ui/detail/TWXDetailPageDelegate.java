package com.allalin.articlelibrary.ui.detail;

import com.allalin.articlelibrary.data.room.models.TWXContentItem;

/**
 * Implemented by the activity hosting detail pages; a page asks it for navigation tools, the TOC,
 * sharing, swiping and links.
 */
public interface TWXDetailPageDelegate {

    void onDetailPageShowNavigationTools();

    void onDetailPageHideNavigationTools();

    void onDetailPageToggleNavigationTools();

    void onDetailPageShowTOC();

    void onDetailPageHideTOC();

    void onDetailPageToggleTOC();

    void onDetailPageShowShare(TWXContentItem contentItem);

    void onDisableSwiping();

    void onResetSwiping();

    /**
     * @return true when the URL was handled by the host
     */
    boolean onLoadURL(String url, TWXContentItem contentItem);
}
