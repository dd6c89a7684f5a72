package com.allalin.articlelibrary.ui.activities.base;

/**
 * Receives the options-menu actions TWXActivityKit.onOptionsItemSelected does not handle itself.
 */
public interface TWXMenuItemsClickListener {

    void forceFullReloadWithHUD();

    void onDetailPageHideTOC();

    void onDetailPageToggleTOC();
}
