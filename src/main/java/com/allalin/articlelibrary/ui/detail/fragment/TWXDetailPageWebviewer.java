/*
 * Shows a content item in a web view on a detail page and routes link navigation through custom
 * handling. When the content view is built, it creates a TWXWebView with a top margin for the
 * action bar and registers this fragment as its callback. startLoading then resolves the item's
 * URL on a background thread and loads it on the main thread. onLoad reloads the stored URL each
 * time the page becomes current, onUnload unloads it, and switching to the load or error view
 * destroys the web view. Link clicks and new-window requests reach doLoadUrl. It returns true when
 * the app handles a URL itself, and false when the web view should load it.
 */
package com.allalin.articlelibrary.ui.detail.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXJavaScriptKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;
import com.allalin.articlelibrary.ui.detail.article.util.TWXPdfUtil;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;
import com.allalin.pageslibrary.views.webview.TWXWebView;

import needle.Needle;

/**
 * Detailpage for webviewer content_item
 */
public final class TWXDetailPageWebviewer extends TWXDetailPage implements TWXWebView.TWXCallbackWebView {

    private TWXWebView webView;
    /**
     * Set on the background thread in startLoading; kept so onLoad can reload the same address
     * later.
     */
    private String contentUrl;

    /**
     * Create new instance
     *
     * @param position page position
     * @return webviewer page
     */
    public static TWXDetailPageWebviewer newInstance(final int position, final TWXProject project, final TWXCollection collection, final TWXCollectionStyle style, final String contentItemId) {
        final TWXDetailPageWebviewer page = new TWXDetailPageWebviewer();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("project", project);
        bundle.putParcelable("collection", collection);
        bundle.putParcelable("style", style);
        bundle.putString("contentItemId", contentItemId);
        bundle.putInt("position", position);
        page.setArguments(bundle);
        return page;
    }

    @Override
    public void onLoad() {
        if (webView != null) {
            if (contentUrl != null && (contentUrl.startsWith("http") || contentUrl.startsWith("https"))) {
                webView.loadUrl(contentUrl);
            } else if (contentUrl != null) {
                webView.loadUrl("file://" + contentUrl);
            }
        }
        // track view
        TWXAnalytics.sharedAnalytics(context).trackContentItemIdView(project, collection, contentItem, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    public void onUnload() {
        if (webView != null) webView.unloadWebview();
    }

    @Override
    protected void onCreateLoadView() {
        // prevent memory leaks
        if (webView != null) webView.destroy();
        // Nulling the field lets the guard in onCreateContentCompleteView create a new web view
        // the next time content is shown.
        webView = null;
        super.onCreateLoadView();
    }

    @Override
    protected void onCreateErrorView() {
        // prevent memory leaks
        if (webView != null) webView.destroy();
        webView = null;
        super.onCreateErrorView();
    }

    @Override
    protected void onCreateContentCompleteView() {
        // The null check makes repeated calls do nothing while a web view exists; the activity is
        // needed to construct it.
        if (webView == null && getActivity() != null) {
            super.onCreateContentCompleteView();
            // need params to setup view
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The params are prepared first so the view is added with a top margin equal to the
            // action bar height.
            TWXPixelKit.setScaledMargins(params, 0, TWXDeviceKit.getActionBarHeight(context), 0, 0, context);
            // create webview and listen for method callbacks
            webView = new TWXWebView(getActivity());
            webView.setWebViewCallback(this);
            // The hosting activity must implement CustomViewListener, or this cast throws
            // ClassCastException.
            webView.setCustomViewListener((TWXWebView.CustomViewListener) getActivity());
            mainLayout.addView(webView, params);
            // start loading the views
            startLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void startLoading() {
        // background thread for getting urls
        Needle.onBackgroundThread().execute(() -> {
            // validate
            final String error = contentItem.validationErrors(context);
            // is packaged?, get url
            contentUrl = contentItem.getContentUrlString();
            // A packaged item uses its local path instead of the remote content URL.
            if (contentItem.isPackaged()) {
                contentUrl = contentItem.localURL(context);
            }
            // main thread for loading views
            Needle.onMainThread().execute(() -> {
                if (error == null) {
                    // When the URL is null and validation passed, nothing is loaded and no error
                    // is shown.
                    if (contentUrl != null && webView != null) {
                        if (contentUrl.startsWith("http") || contentUrl.startsWith("https")) {
                            webView.loadUrl(contentUrl);
                        } else {
                            webView.loadUrl("file://" + contentUrl);
                        }
                    }
                } else {
                    onContentItemError(error);
                }
            });
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartLoading() {

    }

    @Override
    public void onFinishedLoading() {

    }

    @Override
    public void onError(final String error) {
        TWXLogger.error(error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // NOTE: force local links to be loaded in webview
        if (Uri.parse(url.trim()).getScheme() != null && TWXUrlNavigator.isAnInternalLink(url) && !url.endsWith(".pdf")) {
            return false;
        } else {
            // fromInternal is false here, so doLoadUrl skips its first navigator branch.
            return doLoadUrl(view, url, false);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
        try {
            // requestFocusNodeHref puts the focused link's address under "url" in the message
            // data; if none is found, the hit-test result's extra is used instead.
            final Message message = view.getHandler().obtainMessage();
            view.requestFocusNodeHref(message);
            final String url = message.getData().getString("url");
            if (url != null) {
                doLoadUrl(webView, url, true);
            } else {
                final WebView.HitTestResult result = view.getHitTestResult();
                final String extra = result.getExtra();
                doLoadUrl(webView, extra, true);
            }
        } catch (final Exception e) {
            // Any failure while reading the link is logged and shown to the user as a translated
            // error instead of propagating.
            final String title = TWXTranslationKit.translate(getContext(), R.string.error_failed_to_navigate_to_url);
            TWXLogger.error(title, e);
            TWXAlerter.showError(title, getContext());
        }
        // Returning false means no new window is created; the link was already routed into the
        // existing web view through doLoadUrl.
        return false;
    }

    @Override
    public void onReceivedTitle(final String title) {

    }

    @Override
    public void onCloseWindow() {
    }

    /**
     * Branch order decides the routing: navigator handling, the two custom schemes, PDFs, the
     * scroll commands, then http(s); true means the URL was handled here.
     */
    private boolean doLoadUrl(final WebView view, final String url, boolean fromInternal) {
        final Uri uri = Uri.parse(url);
        // check if we should override the links or not
        if (fromInternal && TWXUrlNavigator.onLoadUrlOnLoadUri(url, project, getActivity(), null)) {
            // don't load url, do custom handling
            return true;
        } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-entitlements-get-token")) {
            // let javascript call back and provide the entitlement token
            TWXJavaScriptKit.runGetEntitlementToken(uri, view, project.getEntitlementToken());
            // The JavaScript callback receives the project's entitlement token.
            return true;
        } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-device-info")) {
            // let javascript call back and provide the device info
            String udid = TWXDeviceKit.getUUID(context);
            String version = TWXReaderSettings.appVersion(context);
            String identifier = TWXReaderSettings.appIdentifier(context);
            // The JavaScript callback receives the device UUID, the app version and identifier,
            // and the entitlement token.
            TWXJavaScriptKit.runGetDeviceInfo(uri, webView, udid, version, identifier, project.getEntitlementToken());
            return true;
        } else if (url.toLowerCase().endsWith(".pdf")) {
            // open pdf
            TWXPdfUtil.handlePdf(this, url, 0);
            // The ".pdf" check is case-insensitive, so "Report.PDF" is opened here as well.
            return true;
        } else if (url.equalsIgnoreCase("tp-article-top://show")) {
            // scroll to top
            view.scrollTo(0, 0);
            return true;
        } else if (url.equalsIgnoreCase("tp-article-bottom://show")) {
            // scroll to bottom
            view.scrollTo(0, view.getContentHeight());
            return true;
        } else if ((uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")))) {
            if (uri.toString().endsWith(".pdf")) {
                // open pdf as external file
                final String file = uri.toString().replace(" ", "%20");
                TWXNavigator.navigateToExternalPdfController(project,
                        file, context);
            } else if (uri.toString().contains("tp-open-in-device-browser=1")) {
                // open in browser
                TWXNavigator.navigateToBrowser(uri.toString(), context);
            } else if (uri.toString().contains("tp-open-in-web-browser=1")) {
                // let the url navigator handle it
                TWXUrlNavigator.onLoadUrlOnLoadUri(url, project, getActivity(), null);
            } else {
                // load in webview
                return false;
            }
            // Every http(s) case except a plain webview load was handled by the app.
            return true;
        } else {
            // Any other scheme goes to the inherited onLoadURL, and its result becomes the
            // override decision.
            return onLoadURL(url);
        }
    }
}
