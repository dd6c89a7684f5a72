/*
 * Provides a search screen with a SearchView above a TWXCollectionView. It loads the project's
 * search collection style and cell style from the Room database, then runs the starting query
 * taken from the intent. Every text change calls search(), which, on the UI thread, shows one of
 * three things: a no-network error, a collapsed list for queries shorter than two non-blank
 * characters, or a loading state followed by a collection search. search() sets the shared
 * canSearch flag, and onNewSize reads it so that later size callbacks keep the list hidden after a
 * short query. Tapping a result looks up that item's collection in the database and then navigates
 * to it.
 */
package com.allalin.articlelibrary.ui.activities.collection.search;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity;
import com.allalin.articlelibrary.ui.collection.TWXCollectionView;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.pageslibrary.views.webview.TWXWebView;

public class TWXSearchActivity extends TWXBaseActivity implements TWXBaseCollectionAdapter.CollectionAdapterListener, TWXWebView.CustomViewListener {

    //
    // Members
    //

    private final long      DELAY = 1000;

    private TWXCollectionView       collectionView;
    private SearchView              searchView;
    private boolean                 isSearching = false;
    private TWXSearchActivity       activity;
    private TWXProject              project;
    private TWXCollectionStyle      style;
    private TWXCellStyle            cellStyle;

    /**
     * Set on every run of search(): true when the query was long enough to search, false when the
     * list was collapsed instead.
     */
    private boolean                 canSearch = true;


    //
    // Lifecycle
    //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later step reads this project: the style lookups, the reachability check and each
        // search call.
        project = (TWXProject) getIntent().getParcelableExtra("project");
        activity = this;

        RelativeLayout  layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.WHITE);

        setContentView(layout);
        configureWithProject(project, true);
        setBarTitle("Search");

        //
        // SearchView
        //
        searchView = new SearchView(this);
        // The field starts unfocused so the keyboard stays closed; the database callback gives it
        // focus again only when there is no starting query.
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, because
                // searching already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {


                // Each edit re-runs the search, including deleting text; a query cut to one
                // character collapses the list.
                search(newText);
                return false;
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The id is needed so the RelativeLayout.BELOW rules can place the collection view under
        // the search field.
        searchView.setId(R.id.my_search_view);
        layout.addView(searchView, layoutParams);


        //
        // Create CollectionView
        //
        collectionView = new TWXCollectionView("search", this, project, R.string.contentitems_nothing_found, R.string.empty, R.string.error_view_refresh, new TWXCallback() {
            @Override
            public void callback() {
                search(searchView.getQuery().toString());
            }
        });
        collectionView.setBackgroundColor(Color.WHITE);

        RelativeLayout.LayoutParams cvParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cvParams.addRule(RelativeLayout.BELOW, searchView.getId());
        layout.addView(collectionView, cvParams);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, searchView.getId());

        setContentView(layout);

        // The lookups run through the database helper and store their results in the style fields,
        // so executeQuery returns null and onResult reads the fields instead.
        TWXDatabaseHelper.executeTask(this, new RoomCallback() {
            @Override
            public Object executeQuery(TWXDatabase database) {
                style = database.collectionStyleDao().getFromCollectionStyleId(project.getId(), project.getSearchCollectionStyleId());
                cellStyle = database.cellStyleDao().getById(project.getSearchCellStyleId());

                return null;
            }

            @Override
            public void onResult(Object object) {
                // Results cannot be laid out without both styles, so the screen finishes with an
                // error rather than searching.
                if (style == null || cellStyle == null) {
                    TWXActivityKit.finishWithError("No search style defined!", activity);
                    return;
                }

                // The optional "search" extra sets the starting query; a missing extra counts as
                // an empty query.
                String query = getIntent().getStringExtra("search");
                if(query == null) query = "";

                if(query.equals("")) {
                    TWXActivityKit.showKeyboard(activity);
                }

                // With no preset query the field takes focus and the keyboard opens, ready for
                // typing; a preset query leaves the field unfocused.
                if(query.equals("")) {
                    searchView.setFocusable(true);
                    searchView.setIconified(false);
                    searchView.requestFocusFromTouch();
                }

                // The query is set without submitting, and the search is started directly on the
                // next line.
                searchView.setQuery(query, false);
                search(query);
            }
        });
    }

    //
    // Methods
    //

    private void search(final String query) {
        // View updates are posted to the UI thread so that listeners and database callbacks can
        // all call search().
        activity.runOnUiThread(
            new Runnable() {
                public void run() {
                    // The error appears only when the network is unreachable and a local search is
                    // also unavailable; either one alone is enough to run the search.
                    if (! TWXHttpKit.isReachable(activity) && ! TWXDatabaseHelper.canSearch(activity, project)) {
                        collectionView.configureWithError(R.string.error_no_network_connection, R.string.empty, R.string.error_view_refresh);
                        collectionView.onSizeResize(0, true);
                    }
                    else {
                        // Resets the empty-state text to "nothing found", so a no-network message
                        // from an earlier run does not linger.
                        collectionView.configureWithError(R.string.contentitems_nothing_found, R.string.empty, R.string.error_view_refresh);

                        // Only search once the query has more than one non-blank character
                        if (query.trim().length() > 1) {
                            canSearch = true;
                            collectionView.showLoading();
                            collectionView.search(activity, activity, style, project, cellStyle, query, activity);
                        } else {
                            // Example: " a " trims to "a", which has length 1, so the flag is
                            // cleared and the list is collapsed to width 0.
                            canSearch = false;
                            collectionView.onSizeResize(0, true);
                        }
                    }
                }
            }
        );
    }

    //
    // Lifecycle
    //

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like back; false is returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return false;
    }


    //
    // TWXBaseCollectionAdapter.CollectionAdapterListener
    //

    @Override
    public void onContentItemClicked(TWXContentItem contentItem) {

        // Navigation needs the item's parent collection, so it is fetched by the item's collection
        // id first.
        TWXDatabaseHelper.executeTask(this, new RoomCallback<TWXCollection>() {
            @Override
            public TWXCollection executeQuery(TWXDatabase database) {
                return database.collectionsDao().getById(contentItem.getCollectionId());
            }

            @Override
            public void onResult(TWXCollection collection) {

                try {
                    TWXNavigator.navigateToContentItem(contentItem, collection, project, 0, activity);
                } catch (Exception error) {
                    TWXLogger.error(error);
                    TWXAlerter.showError(error.getLocalizedMessage(), activity);
                }
            }
        });
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, WebView webView) {

    }

    @Override
    public void onHideCustomView(WebView webView) {

    }

    @Override
    public void onNewSize(int width, boolean show, String collectionStyleId) {
        // Only the collection view created with the "search" id reacts; other ids are ignored.
        if(collectionStyleId.equals("search")) {
            if(canSearch) {
                collectionView.onSizeResize(width, show);
            } else {
                // After a short query the width stays 0, so a late size update cannot reveal older
                // results.
                collectionView.onSizeResize(0, show);
            }
        }
    }

    @Override
    public void onDatabaseError(Exception e) {
        // Database failures are shown as an alert without closing the screen.
        TWXAlerter.showError(e.getLocalizedMessage(), this);
    }
}
