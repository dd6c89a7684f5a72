/*
 * Shows one web page in a window-filling web view and reflects its loading state in four toolbar
 * actions. onCreate reads the url and project extras, stacks an overlay container above the web
 * view, and starts the load. The web view reports start, finish and error back through the
 * callback interface; these set isLoading and invalidate the menu, so onPrepareOptionsMenu swaps
 * stop and reload and enables back and forward. Link clicks are routed by scheme, popup windows
 * are handed to the URL navigator, and full-screen content goes through showCustomView and
 * hideCustomView, which share state with onBackPressed.
 */
package com.allalin.articlelibrary.ui.activities.webbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXDrawableKit;
import com.allalin.articlelibrary.kits.TWXMenuItemKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity;
import com.allalin.pageslibrary.views.webview.TWXWebView;

public final class TWXWebBrowserViewController extends TWXBaseActivity implements TWXWebView.TWXCallbackWebView {

    private TWXWebView mWebView;
    /**
     * View supplied for full-screen content. It is non-null from the time showCustomView places it
     * in the container until hideCustomView removes it.
     */
    private View mCustomView;
    /**
     * Added to the layout after the web view in onCreate, so anything placed in it is drawn above
     * the page.
     */
    private RelativeLayout mCustomViewContainer;
    /**
     * Kept so hideCustomView can tell the content's owner that the view was hidden.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Ids for the four toolbar actions. onOptionsItemSelected matches on them, so they must stay
     * distinct from each other and from android.R.id.home.
     */
    private final int kPreviousMenuId = 0;
    private final int kNextMenuId = 1;
    private final int kReloadMenuId = 2;
    private final int kStopMenuId = 3;

    private MenuItem mMenuBack;
    private MenuItem mMenuForward;
    private MenuItem mMenuReload;
    private MenuItem mMenuStop;

    /**
     * Both are read from the launching intent. The project is passed to theming and to popup
     * navigation.
     */
    private String url = null;
    private TWXProject project = null;

    /**
     * When non-null, it is parsed as a color and overrides the reader setting for the menu icon
     * tint.
     */
    private String projectNavBarForegroundColor = null;

    /**
     * True between onStartLoading and either onFinishedLoading or onError. It decides which
     * actions onPrepareOptionsMenu shows.
     */
    private boolean isLoading = false;
    /**
     * True while full-screen content is shown, so the first back press only leaves full screen.
     */
    private boolean fullScreenWebview = false;

    private Context mContext;
    /**
     * Web view that was hidden when full-screen content appeared. hideCustomView makes it visible
     * again.
     */
    private WebView mCustomWebview;

    /**
     * Records whether the action bar was visible before showCustomView hid it, so hideCustomView
     * only shows a bar that was showing before.
     */
    private boolean actionBarShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        url = getIntent().getStringExtra("url");
        project = getIntent().getParcelableExtra("project");

        // Placeholder title until the page reports its own title through onReceivedTitle.
        setBarTitle(R.string.loading);

        configureWithProject(project, true);

        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setBackgroundColor(Color.WHITE);
        mWebView = new TWXWebView(this);
        // Registers this activity to receive loading, title, URL and window events.
        mWebView.setWebViewCallback(this);

        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(mWebView, webViewParams);
        mWebView.loadUrl(url);
        mCustomViewContainer = new RelativeLayout(this);
        // Added second, so it covers the web view when it holds full-screen content.
        layout.addView(mCustomViewContainer);
        setContentView(layout, layoutParams);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The tint defaults to the reader setting. A project foreground color, when one is set,
        // replaces it.
        int navBarTintColor = TWXReaderSettings.navBarTintColor();
        if (projectNavBarForegroundColor != null) {
            navBarTintColor = TWXColorKit.parseColor(projectNavBarForegroundColor);
        }

        // All four actions are always added, each with a tinted icon and always in the bar.
        // onPrepareOptionsMenu then decides which are visible and enabled.
        mMenuBack = menu.add(Menu.NONE, kPreviousMenuId, Menu.NONE, translate(R.string.webview_back_button_title));
        mMenuBack.setIcon(R.drawable.ic_arrow_back);
        TWXDrawableKit.setTintColor(mMenuBack.getIcon(), navBarTintColor);
        mMenuBack.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        mMenuForward = menu.add(Menu.NONE, kNextMenuId, Menu.NONE, translate(R.string.webview_forward_button_title));
        mMenuForward.setIcon(R.drawable.ic_arrow_forward);
        TWXDrawableKit.setTintColor(mMenuForward.getIcon(), navBarTintColor);
        mMenuForward.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        mMenuReload = menu.add(Menu.NONE, kReloadMenuId, Menu.NONE, translate(R.string.webview_reload_button_title));
        mMenuReload.setIcon(R.drawable.ic_refresh);
        TWXDrawableKit.setTintColor(mMenuReload.getIcon(), navBarTintColor);
        mMenuReload.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        mMenuStop = menu.add(Menu.NONE, kStopMenuId, Menu.NONE, translate(R.string.webview_stop_button_title));
        mMenuStop.setIcon(R.drawable.ic_close);
        TWXDrawableKit.setTintColor(mMenuStop.getIcon(), navBarTintColor);
        mMenuStop.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // While a page loads, back and forward are disabled and stop replaces reload. Otherwise
        // back and forward follow the web view history and reload replaces stop.
        if (isLoading) {
            TWXMenuItemKit.setEnabled(mMenuBack, false);
            TWXMenuItemKit.setEnabled(mMenuForward, false);
            mMenuStop.setVisible(true);
            mMenuReload.setVisible(false);
        } else {
            TWXMenuItemKit.setEnabled(mMenuBack, mWebView.canGoBack());
            TWXMenuItemKit.setEnabled(mMenuForward, mWebView.canGoForward());
            mMenuStop.setVisible(false);
            mMenuReload.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == kPreviousMenuId) {
            mWebView.goBack();
            return true;
        }
        if (item.getItemId() == kNextMenuId) {
            mWebView.goForward();
            return true;
        }
        if (item.getItemId() == kReloadMenuId) {
            mWebView.reload();
            return true;
        }
        if (item.getItemId() == kStopMenuId) {
            mWebView.stopLoading();
            return true;
        }
        // The home arrow behaves like the back key, so it also leaves full screen first. The
        // method still returns false for it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onReceivedTitle(final String title) {
        setBarTitle(title);
        // The theme is applied again after each title change, just as it is after the placeholder
        // title in onCreate.
        configureWithProject(project, true);
    }

    @Override
    protected void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
            // resumeTimers and pauseTimers act on the JavaScript timers of all web views in the
            // process, not just this one.
            mWebView.resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onStartLoading() {
        // Invalidating the menu makes the system call onPrepareOptionsMenu again, which reads the
        // new isLoading value.
        isLoading = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onFinishedLoading() {
        isLoading = false;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onError(final String description) {
        // An error ends loading in the same way a finish does, so reload becomes available again.
        isLoading = false;
        supportInvalidateOptionsMenu();
    }


    // -- Navigation / URL handling
    // --------------------------------------

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        // Routing by scheme: http, https and file return false, so this web view loads them
        // itself. mailto opens the email sheet, tel and callto start a call, and anything else
        // goes to the system as a view intent.
        Uri uri = Uri.parse(urlString);

        // Open internal links inside this app
        if (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https") || uri.getScheme().equalsIgnoreCase("file")) {
            if ("www.facebook.com".equalsIgnoreCase(uri.getHost())) {
                if (uri.getPath().toLowerCase().contains("dialog/return/close")) {
                    onCloseWindow();
                }
            }

            return false;
        }

        else if (uri.getScheme().equalsIgnoreCase("mailto")) {
            TWXNavigator.navigateToEmailSheet(uri, mContext);
            return true;
        }

        else if (urlString.startsWith("tel:") || urlString.startsWith("callto:")) {
            TWXNavigator.navigateToCall(mContext, urlString);
            return true;
        }

        // Rest
        try {
            // Other schemes start in a new task. If starting the activity throws, the exception is
            // logged and the URL is still reported as handled.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        } catch (Exception e) {
            TWXLogger.error(e);
        }
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        // The popup gets a plain web view whose client forwards the popup's first URL.
        WebView newWebView = new WebView(mContext);
        newWebView.setWebViewClient(new WebViewClient() {

            // Only the first page start is forwarded. Later starts in the same popup are ignored.
            protected boolean hasLoaded = false;

            @Override
            public void onPageStarted(WebView view, String urlString, Bitmap favicon) {
                if (hasLoaded) {
                    return;
                }
                hasLoaded = true;
                TWXLogger.info("Loading popup view: " + urlString);
                // The popup URL goes to the URL navigator along with the project. The new web view
                // is never added to this layout.
                TWXUrlNavigator.onLoadUrlOnLoadUri(urlString, project, (Activity) mContext, null);
                super.onPageStarted(view, urlString, favicon);
            }

        });

        // Handing the new view back through the message's transport and sending the message
        // completes the platform's window request.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();

        return true;
    }


    // -- Setup view
    // --------------------------------------

    @Override
    protected void configureWithProject(TWXProject project, boolean hasAutoTheme) {
        // Passes the inherited options menu, so theming can also reach the menu items.
        TWXActivityKit.configureWithProject(this, getSupportActionBar(), optionsMenu, project, hasAutoTheme);
    }

    @Override
    public void onCloseWindow() {
        // Closing a window finishes the whole activity.
        finish();
    }

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback, WebView webView) {

        // Orientation is released and the window is made full screen before any content is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if ( getSupportActionBar().isShowing() ){
           actionBarShowing = true;
            getSupportActionBar().hide();
        } else {
            actionBarShowing = false;
        }

        // Stored before the duplicate check, so a second call replaces the web view that
        // hideCustomView will show again.
        mCustomWebview = webView;

        // When content is already shown, the new request is declined at once through its own
        // callback, and the current content stays.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        mCustomView = view;
        // The page is hidden and the content fills the overlay container above it.
        mCustomWebview.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCustomViewContainer.addView(view, layoutParams);
        mCustomViewCallback = callback;

        fullScreenWebview = true;

    }

    public void hideCustomView() {

        // Theme, window flags and action bar are restored before the null check, so they run even
        // when no content is shown.
        configureWithProject(project, true);

        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (actionBarShowing){
            getSupportActionBar().show();
        }

        if (mCustomView == null) {
            return;
        }

        mCustomWebview.setVisibility(View.VISIBLE);

        mCustomView.setVisibility(View.GONE);
        mCustomViewContainer.removeView(mCustomView);
        // The owner is notified only after the view has left the container, and then the state is
        // cleared.
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        fullScreenWebview = false;
    }

    @Override
    public void onBackPressed() {
        // Back first only leaves full-screen content; the next back press leaves the activity.
        if (fullScreenWebview) {
            hideCustomView();
            return;
        }
        super.onBackPressed();
    }


    // -- Error handling
    // --------------------------------------

    @Override
    public void onDatabaseError(Exception e) {
        // Database errors are shown as an alert with the exception's localized message.
        TWXAlerter.showError(e.getLocalizedMessage(), this);
    }
}
