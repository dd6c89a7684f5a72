/*
 * Shows the articles of one collection as a browse page, with pull-to-refresh, an optional drawer
 * menu on the right, full-screen web video and launches of a pay wall. onCreate builds the views
 * and starts a reload. reloadData then configures the menu and collection views and may open the
 * pay wall once. Results from other screens come back through onActivityResult, which re-reads the
 * project, collection and content item from the Room database and then acts on the returned
 * message. The full-screen video state lives in mCustomView, mCustomWebview and fullScreenWebview;
 * onShowCustomView and onHideCustomView must be called in pairs, and back presses read that state.
 */
package com.allalin.articlelibrary.ui.activities.collection.browse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity;
import com.allalin.articlelibrary.ui.collection.TWXCollectionView;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.articlelibrary.ui.menu.TWXMenuView;
import com.allalin.pageslibrary.views.webview.TWXWebView;

public final class TWXBrowseCollectionActivity extends TWXBaseCollectionActivity implements DrawerLayout.DrawerListener, TWXWebView.CustomViewListener, TWXBaseCollectionAdapter.CollectionAdapterListener {

    /**
     * Set by onDrawerOpened and onDrawerClosed. The menu button and item clicks read it to decide
     * whether to close the drawer.
     */
    private boolean drawerOpen = false;
    private TWXMenuView twxMenuView;
    private TWXCollectionView collectionView;
    private DrawerLayout drawerLayout;
    private RelativeLayout hamburgerContainer;

    /**
     * True only between a successful onShowCustomView and the matching onHideCustomView, so back
     * closes the video instead of leaving the page.
     */
    private boolean fullScreenWebview = false;
    /**
     * Non-null while a web view's full-screen view is on screen; while it is set, any further
     * request to show one is refused.
     */
    private View mCustomView;
    private RelativeLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private WebView mCustomWebview;
    /**
     * Records whether the action bar was visible before full screen, so onHideCustomView shows it
     * again only in that case.
     */
    private boolean actionBarShowing;

    private SwipeRefreshLayout swipeContainer;

    private Activity context;
    /**
     * Set when reloadData opens the pay wall so later reloads don't open it again. Cleared when
     * the pay wall or entitlements screen returns a result.
     */
    private boolean paywallActivityCalled = false;
    /**
     * Set by onStyleLoaded. reloadData uses it together with style to decide whether the
     * collection view can be configured yet.
     */
    private boolean isStyleLoaded = false;

    /**
     * Back handling: if a web video is in full screen, back only closes it; otherwise normal back
     * navigation runs through goBack.
     */
    private TWXActivityKit.GoBackContainer goBackContainer = new TWXActivityKit.GoBackContainer(new TWXCallback() {
        @Override
        public void callback() {
            if(fullScreenWebview)
                onHideCustomView(mCustomWebview);
            else
                goBack();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup base view (loads configs)
        super.onCreate(savedInstanceState);
        // Kept so the anonymous callbacks below can reach the activity, where this would mean the
        // callback object.
        context = this;
        setContentView(R.layout.activity_browse);
        configureWithProject(project, showBackButton);

        swipeContainer = findViewById(R.id.swipeRefreshLayout);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fullReload(false, false);
            }
        });

        // Setup hamburger menu
        drawerLayout = findViewById(R.id.menuDrawerLayout);
        drawerLayout.addDrawerListener(this);
        hamburgerContainer = findViewById(R.id.hamburgerContainer);
        hamburgerContainer.setBackgroundColor(Color.WHITE);

        // Setup the browse page
        FrameLayout contentFrame = findViewById(R.id.content_frame);
        // The retry action of the error view first puts the menu and the list into their loading
        // state through forceFullReload, then starts a new load.
        collectionView = new TWXCollectionView("browse", this, project, R.string.error_view_nothing_here, R.string.error_view_no_articles_in_collection, R.string.error_view_refresh, new TWXCallback() {
            @Override
            public void callback() {
                forceFullReload();
                fullReload(true, false);
            }
        });
        collectionView.setBackgroundColor(Color.WHITE);

        // Added to the FrameLayout after collectionView, so a full-screen video placed in it is
        // drawn over the article list.
        mCustomViewContainer = new RelativeLayout(this);

        contentFrame.addView(collectionView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentFrame.addView(mCustomViewContainer);

        // Load articles for browse page
        fullReload(false, true);
    }

    @Override
    protected void onStyleLoaded() {
        isStyleLoaded  = true;
    }

    @Override
    public void forceFullReload() {
        super.forceFullReload();
        if (twxMenuView != null) {
            twxMenuView.showLoading();
        }
        if (collectionView != null) {
            collectionView.showLoading();
        }
    }

    @Override
    protected void onResourceProgress(final int progress) {

        // Refreshes the adapter only when the resource finishes at 100; the progress steps before
        // that are ignored.
        if (progress == 100 && collectionView.getAdapter() != null) {
            collectionView.getAdapter().refresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible item so the same item can be shown again after the activity is
        // recreated.
        outState.putInt("currentPosition", collectionView.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to position 0 when no position was saved.
            int storedCurrentPosision = savedInstanceState.getInt("currentPosition", 0);
            collectionView.setCurrentItem(storedCurrentPosision);
        }
    }

    /*
    Drawer listener, used for hamburger menu
     */

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Do nothing
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerOpen = false;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerOpen = true;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // Do nothing
    }

    /*
    Menu Buttons
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (project.isUseHamburgerMenu()) {
            // Setup hamburger menu
            if (isLoadingBackground) {
                installLoadingButton(menu, null);
            } else {
                installMenuButton(menu, project);
            }
        } else {
            // Normal navigation
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (isLoadingBackground) {
                installLoadingButton(menu, null);
            } else {
                installReloadButton(menu, project);
            }
            // The settings button appears only on the root collection; sub pages get just reload
            // or loading.
            if (collection.isRoot()) {
                installSettingsButton(menu, project);
            }
        }

        return true;
    }

    @Override
    protected void toggleDebugOption() {
        super.toggleDebugOption();
        if (collectionView.getAdapter() != null) {
            collectionView.getAdapter().notifyDataSetChanged();
        }
        if (twxMenuView != null && twxMenuView.getAdapter() != null) {
            twxMenuView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The hamburger menu button
        if (item.getItemId() == TWXActivityKit.kHamburgerMenuId) {
            // Toggles the drawer. It opens from the right edge, which matches the Gravity.RIGHT
            // used here.
            if (drawerOpen) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /*
    Data connectors
     */

    @Override
    protected boolean reloadData(TWXCollection newCollection) {
        // Stops here when the base class declines the new collection, so no views are touched.
        if (!super.reloadData(newCollection))
            return false;

        TWXLogger.info("Reloading browse page: " + collection.getId());

        // Setup hamburger menu
        if (project.isUseHamburgerMenu() && collection != null) {
            // The menu view is created and sized only once; later reloads just configure it again.
            // The width is in density units: a menu width of 280 on a screen with density 2.0
            // gives 560 pixels, for both the menu and its drawer container.
            if (twxMenuView == null) {
                twxMenuView = new TWXMenuView(this, "browse", project);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(project.getHamburgerMenuWidth() * TWXDeviceKit.getDensity(this)), ViewGroup.LayoutParams.MATCH_PARENT);
                hamburgerContainer.addView(twxMenuView, layoutParams);
                ((DrawerLayout.LayoutParams)hamburgerContainer.getLayoutParams()).width = (int)(project.getHamburgerMenuWidth() * TWXDeviceKit.getDensity(this));
            }
            twxMenuView.configureMenuView(this, project, this);
        }

        // Setup the browse page
        if (!isStyleLoaded && style == null) {
            collectionView.onSizeResize(0, true);
        } else {
            collectionView.configureWithCollection(this, this, project, collection, style, this);
        }
        // Stops the pull-to-refresh spinner once the views have been configured.
        swipeContainer.setRefreshing(false);

        // Check if the pay wall should be shown in context of the current collection
        if (!paywallActivityCalled && !collection.isPurchased(context)) {
            TWXNavigator.navigateToPayWall("collection", project, collection, contentItem,false, false,false, this);
            paywallActivityCalled = true;
            return false;
        } else if (!paywallActivityCalled && collection.isRequiresEntitlements() && !project.hasEntitlementToken() && project.supportsEntitlements()) {
            TWXNavigator.navigateToPayWall("collection", project, collection, contentItem,false, false,false, this);
            paywallActivityCalled = true;
            return false;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 8 and 7 come from the pay wall and subscription pages
        if (requestCode == TWXActivityKit.kEntitlementsRequestCode) {
            paywallActivityCalled = false;
        } else if (requestCode == TWXActivityKit.kPaywallRequestCode){
            paywallActivityCalled = false;
        }
        if (resultCode == Activity.RESULT_OK) {
            // If the result has no message extra, it is read as MESSAGE_JUST_BACK.
            final int message = data.getIntExtra(TWXActivityKit.MESSAGE_TAG, TWXActivityKit.MESSAGE_JUST_BACK);
            if (message == TWXActivityKit.MESSAGE_GO_TO_SCANNER) {
                // The app must reload when the user returns
                TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_GO_TO_SCANNER, this);
                return;
            }
            // executeQuery reloads the three models by id so that onResult acts on the latest
            // stored values, such as a purchase made on the pay wall.
            TWXDatabaseHelper.executeTask(context, new RoomCallback() {
                @Override
                public Object executeQuery(TWXDatabase database) {
                    // Refresh the project, collection and content item
                    project = database.projectsDao().getProjectById(project.getId());
                    collection = database.collectionsDao().getById(collection.getId());
                    if (contentItem != null) {
                        contentItem = database.itemDao().getById(contentItem.getId());
                    }
                    return null;
                }

                @Override
                public void onResult(Object resultObject) {
                    // Chooses how to react from the message sent by the screen that closed. Any
                    // message not listed below just reloads the current collection.
                    if (message == TWXActivityKit.MESSAGE_REFRESH) {
                        // Rebuild the page
                        swipeContainer.setEnabled(true);
                        configureWithProject(project, showBackButton);
                        forceFullReload();
                    } else if (message == TWXActivityKit.MESSAGE_FINISH && (requestCode == TWXActivityKit.kEntitlementsRequestCode || requestCode == TWXActivityKit.kPaywallRequestCode)) {
                        // Stay on this page if the user already has access to the collection, otherwise close it
                        if(project.hasEntitlementToken() && !collection.isFree() && collection.isPurchased(context)){
                            return;
                        } else {
                            finish();
                        }
                    } else if (message == TWXActivityKit.MESSAGE_FINISH) {
                        finish();
                    } else if (message == TWXActivityKit.MESSAGE_ERROR) {
                        String error = data.getStringExtra("error");
                        if (error != null) {
                            displayError(error);
                        }
                    } else if (message == TWXActivityKit.MESSAGE_GO_TO_ROOT) {
                        // A sub page hands the message to the activity that opened it, so each
                        // level closes in turn until the root, which rebuilds itself.
                        if (!collection.isRoot()) {
                            // Pass the message back when this is a sub page of a collection
                            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_GO_TO_ROOT, context);
                        } else {
                            // Refresh the list of articles
                            if (collection.isRoot()) {
                                swipeContainer.setEnabled(true);
                                configureWithProject(project, showBackButton);
                                fullReload(true, false);
                            }
                        }
                    } else if (message == TWXActivityKit.MESSAGE_APP_NOT_EXIST) {
                        appDoesNotExistAnymore();

                    } else {
                        // Reload this page
                        reloadData(collection);
                    }
                }
            });
        }
    }

    /**
     * Called from the drawer menu. It always closes the drawers first, then acts on the action
     * string; an unknown action only closes the drawer, and a null action throws
     * NullPointerException. "contentItem" opens this activity's contentItem field.
     */
    public void dismissAction(String action, String objectId) {
        drawerLayout.closeDrawers();
        if (action.equals("settings")) {
            TWXNavigator.navigateToSettingsForProject(project, this);
        } else if (action.equals("offline")) {
            toggleOfflineOption();
        } else if (action.equals("reload")) {
            forceFullReload();
        } else if (action.equals("debug")) {
            toggleDebugOption();
        } else if (action.equals("contentItem")) {
            onContentItemClicked(contentItem);
        }
    }

    /**
     * Calls the base class directly. Calling onBackPressed here would send the call back through
     * goBackContainer.
     */
    private void goBack() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hands back presses to goBackContainer, which chooses between closing the video and
        // goBack.
        goBackContainer.goBack(this);
    }

    @Override
    public void onContentItemClicked(TWXContentItem item) {
        // A null item shows an error; the null check below then skips everything else.
        if (item == null)
            TWXAlerter.showError("Content item is null" , context);

        try {
            if (item != null && item.isHighlightable()) {

                if (drawerOpen) {
                    drawerLayout.closeDrawers();
                }

                if (item.getContentType().equals("weblink")) {
                    try{

                        Uri uri = Uri.parse(item.getContentData());
                        if (uri.getScheme() != null
                                && uri.getHost() != null
                                && uri.getScheme().equalsIgnoreCase("tp-collection")
                                && uri.getHost().equalsIgnoreCase("hamburger-menu")) {

                            if (drawerLayout.isDrawerOpen(hamburgerContainer)) {
                                drawerLayout.closeDrawer(hamburgerContainer);
                            } else {
                                drawerLayout.openDrawer(hamburgerContainer);
                            }
                        } else  if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-restore-purchases")) {
                            // Restore purchases links are ignored here
                        } else {
                            new TWXUrlNavigator(uri.toString(), this, project, collection).start();
                        }

                    } catch (Exception e) {

                        // A parse or navigation failure is logged and shown to the user rather
                        // than thrown.
                        TWXLogger.error(e);
                        TWXAlerter.showError(e.toString(), this.context);
                    }
                }

               else {
                    // Open the item in detail
                    TWXNavigator.navigateToContentItem(item, collection, project, 0, context);
                }
            }
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    @Override
    public void onNewSize(int pagePercentage, boolean force, String pageRole) {
        // Sends the new size to the view whose role matches. Roles other than "browse" and "menu"
        // are ignored.
        if (pageRole.equals("browse")) {
            collectionView.onSizeResize(pagePercentage, force);
        } else if (pageRole.equals("menu")) {
            twxMenuView.onSizeResize(pagePercentage, force);
        }
    }

    @Override
    public void onDetailPageHideTOC() {

    }

    @Override
    public void onDetailPageToggleTOC() {

    }

    @Override
    public void onDatabaseError(Exception e) {
        // Shows the exception's message to the user as an error.
        displayError(e.getMessage());
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, WebView webview) {

        // Lets the video rotate freely while in full screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        // Store the state of the actionbar and hide it
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar().isShowing()) {
            actionBarShowing = true;
            getSupportActionBar().hide();
        } else {
            actionBarShowing = false;
        }

        mCustomWebview = webview;

        // A second request while a view is shown is refused at once through its own callback.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        mCustomView = view;
        // Hides the web view and puts its full-screen view in the overlay container, keeping the
        // callback for when it is closed.
        mCustomWebview.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCustomViewContainer.addView(mCustomView, layoutParameters);

        mCustomViewCallback = callback;
        fullScreenWebview = true;
    }

    @Override
    public void onHideCustomView(WebView webview) {

        // Puts the window back first: the page setup is reapplied, full screen is cleared, and the
        // action bar comes back only if it was showing before.
        configureWithProject(project, showBackButton);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (actionBarShowing) {
            getSupportActionBar().show();
        }

        // With nothing on screen, only the window restore above takes effect.
        if (mCustomView == null) {
            return;
        }

        // Shows the web view again, removes the overlay and tells WebView it is hidden. Clearing
        // the fields last makes the next back press leave the page normally.
        mCustomWebview.setVisibility(View.VISIBLE);
        mCustomView.setVisibility(View.GONE);
        mCustomViewContainer.removeView(mCustomView);
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        fullScreenWebview = false;
    }

}
