/*
 * Base RecyclerView adapter that picks one of three holder types from each item's content type, or
 * an error holder, and acts as the callback for web views inside its cells. items and collection
 * are only read here, never assigned, and getCellStyle is left to subclasses. Binding runs a
 * database task that fetches the subtitle and title fonts, reusing a single lookup when their ids
 * match, and calls the holder's onBind with both. URL loads in those web views, including popups
 * opened through onCreateWindow, go through onLoadOverrideWebviewUrl. It answers a few custom
 * schemes itself and hands other links to TWXUrlNavigator.
 */
package com.allalin.articlelibrary.ui.collection.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.data.room.models.relation.TWXContentItemWithRelation;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXJavaScriptKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity;
import com.allalin.articlelibrary.ui.collection.base.viewholders.TWXBrowseCollectionWebViewHolder;
import com.allalin.articlelibrary.ui.collection.base.viewholders.TWXErrorViewHolder;
import com.allalin.articlelibrary.ui.collection.base.viewholders.TWXItemViewHolder;
import com.allalin.articlelibrary.ui.collection.base.viewholders.TWXWebViewHolder;
import com.allalin.articlelibrary.ui.collection.base.viewholders.base.TWXBaseCollectionViewHolder;
import com.allalin.pageslibrary.views.webview.TWXWebView;

import java.util.List;

public abstract class TWXBaseCollectionAdapter extends RecyclerView.Adapter<TWXBaseCollectionViewHolder> implements TWXWebView.TWXCallbackWebView {

    /**
     * Values returned by getItemViewType; -1 marks an item that cannot be typed and receives the
     * error holder.
     */
    private static final int VIEW_TYPE_WEBVIEWER = 2;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_COLLECTION_WEBVIEWER = 3;
    protected final Context context;
    protected final TWXProject project;
    protected final String tag;
    /**
     * Null counts as zero items.
     */
    protected List<TWXContentItemWithRelation> items;
    protected RecyclerView recyclerView;
    protected TWXCollection collection;
    protected CollectionAdapterListener listener;

    public TWXBaseCollectionAdapter(String tag, TWXProject project, Context context, CollectionAdapterListener listener) {
        this.context = context;
        this.project = project;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Each call, which RecyclerView makes repeatedly, also reports the size to the listener with
     * visible true and this adapter's tag. A null list returns 0 without notifying the listener.
     */
    public int getItemCount() {
        if (this.items == null) {
            return 0;
        } else {
            listener.onNewSize(this.items.size(), true, this.tag);
            return this.items.size();
        }

    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    /**
     * A null relation or item, an out-of-range position, or a null content type (which throws
     * inside the try) all yield -1. Matching ignores case, so "WebViewer" maps to 2; any other
     * string maps to VIEW_TYPE_NORMAL.
     */
    public int getItemViewType(int position) {

        try {
            TWXContentItemWithRelation relation = items.get(position);

            if (relation == null || relation.item == null) {
                return -1;
            }

            if (relation.item.getContentType().equalsIgnoreCase("webviewer")) {
                return VIEW_TYPE_WEBVIEWER;
            } else if (relation.item.getContentType().equalsIgnoreCase("embedded-webviewer")) {
                return VIEW_TYPE_COLLECTION_WEBVIEWER;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        } catch (Exception e) {
            return -1;
        }
    }


    @NonNull
    @Override
    public TWXBaseCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets a fresh full-size container built from the adapter's context, not from
        // parent.
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (viewType == VIEW_TYPE_NORMAL) {
            return new TWXItemViewHolder(container, this, context, listener);
        } else if (viewType == VIEW_TYPE_COLLECTION_WEBVIEWER) {
            // context is cast to Activity here, so items of this type need the adapter to be
            // created with an Activity context.
            return new TWXBrowseCollectionWebViewHolder(container, (Activity) context, this, this, project, collection, listener);
        } else if (viewType == VIEW_TYPE_WEBVIEWER) {
            return new TWXWebViewHolder(container, context, this, this, listener);
        } else {
            // Covers -1 and any other unknown type.
            return new TWXErrorViewHolder(container, this, context);
        }
    }

    /**
     * The holder is bound from onResult of the database task, not directly here. Errors raised
     * before the task starts, such as a bad position or a failing getCellStyle, are logged; in
     * debug mode inside a TWXBaseCollectionActivity they are also displayed.
     */
    public void onBindViewHolder(@NonNull final TWXBaseCollectionViewHolder holder, int position) {
        try {
            final TWXContentItemWithRelation relation = this.items.get(position);
            boolean showDebug = false;

            if (context instanceof TWXBaseCollectionActivity) {
                showDebug = ((TWXBaseCollectionActivity) context).isShowDebugInfo();
            }

            final TWXCellStyle cellStyle = getCellStyle(relation);
            final boolean finalShowDebugInfo = showDebug;
            TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXCustomFont>() {

                // Written in executeQuery and read in onResult, carrying the subtitle font out
                // beside the returned title font.
                private TWXCustomFont subFont;

                @Override
                public TWXCustomFont executeQuery(TWXDatabase db) {
                    subFont = db.fontsDao().getById(cellStyle.getSubtitleFontId());

                    // TextUtils.equals also treats two null ids as equal; in that case the
                    // subtitle font doubles as the title font and no second lookup runs.
                    if (TextUtils.equals(cellStyle.getSubtitleFontId(), cellStyle.getTitleFontId())) {
                        return subFont;
                    } else {
                        return db.fontsDao().getById(cellStyle.getTitleFontId());
                    }
                }

                public void onResult(TWXCustomFont result) {
                    holder.onBind(relation.item, cellStyle, result, subFont, finalShowDebugInfo);
                }
            });
        } catch (Exception e) {
            if (TWXDebugKit.isDebugMode() && context instanceof TWXBaseCollectionActivity) {
                ((TWXBaseCollectionActivity) context).displayError(e.getMessage());
            }
            TWXLogger.error(e);
        }
    }

    /**
     * Holders are unbound as soon as they leave the window, not only when they are recycled.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull TWXBaseCollectionViewHolder holder) { // Unbind the views on TWXBaseCollectionViewHolder
        holder.onUnbind();
    }

    public TWXCollection getCollection() {
        return this.collection;
    }

    /**
     * Returns true when this code has handled the URL, and false to let the web view carry on. A
     * null URL or a URL without a scheme, such as a relative path, returns false at once.
     */
    public boolean onLoadOverrideWebviewUrl(String url, WebView webView, boolean popup) {
        if (url == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            return false;
        }

        try {
            // Facebook schemes open an external ACTION_VIEW activity and still return false. If no
            // app handles them, startActivity throws, the exception is logged, and the checks
            // below run.
            if (uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase("fb") || uri.getScheme().equalsIgnoreCase("facebook"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                return false;
            } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-device-info")) {
                TWXJavaScriptKit.runGetDeviceInfo(uri, webView, TWXDeviceKit.getUUID(context), TWXReaderSettings.appVersion(context), TWXReaderSettings.appIdentifier(context), project.getEntitlementToken());
                return true;
            }
        } catch (Exception e) {
            TWXLogger.error(e.toString());
        }

        // Internal links load in the same web view, and cookies are then flushed to storage. In
        // popups these links skip this branch and fall through to the navigator.
        if (!popup && TWXUrlNavigator.isAnInternalLink(url)) {
            webView.loadUrl(url);
            CookieManager.getInstance().flush();
            return true;
        } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-entitlements-get-token")) {
            TWXJavaScriptKit.runGetEntitlementToken(uri, webView, project.getEntitlementToken());
            return true;
        } else if (uri.getScheme().equalsIgnoreCase("tp-device-info")) {
            TWXJavaScriptKit.runGetDeviceInfo(uri, webView, TWXDeviceKit.getUUID(context), TWXReaderSettings.appVersion(context), TWXReaderSettings.appIdentifier(context), project.getEntitlementToken());
            return true;
        } else {
            // Everything else goes to TWXUrlNavigator, whose start result is returned; context
            // must be an Activity here.
            return new TWXUrlNavigator(url, (Activity) context, project, collection).start();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return onLoadOverrideWebviewUrl(url, webView, false);
    }

    /**
     * These web view callbacks are left empty in this base class.
     */
    @Override
    public void onStartLoading() {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onFinishedLoading() {

    }

    @Override
    public void onError(String message) {

    }


    @Override
    public void onCloseWindow() {

    }

    /**
     * Hands a bare WebView to the platform through the WebViewTransport in resultMsg and returns
     * true to report that a window was created. The popup is not added to any layout here; it only
     * catches the first URL it starts and routes it through onLoadOverrideWebviewUrl with popup
     * true.
     */
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        final WebView popupView = new WebView(this.context);
        popupView.setWebViewClient(new WebViewClient() {
            protected boolean hasLoaded = false; // Only the first load is handled for a popup

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (hasLoaded) {
                    return;
                }

                hasLoaded = true;
                TWXLogger.info("Loading popup view: " + url);
                // The return value is ignored, and later navigations inside the same popup are not
                // inspected.
                onLoadOverrideWebviewUrl(url, view, true);
                super.onPageStarted(view, url, favicon);
            }
        });
        // resultMsg.obj must be the WebViewTransport the platform supplies, and the message must
        // be sent after setWebView for the new window to be connected.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popupView);
        resultMsg.sendToTarget();
        return true;
    }


    /**
     * The result is dereferenced inside the font query, so a bound item must get a non-null style.
     */
    protected abstract TWXCellStyle getCellStyle(TWXContentItemWithRelation item);

    /**
     * onNewSize is called from getItemCount with visible true; the listener is also handed to the
     * item and web view holders.
     */
    public interface CollectionAdapterListener {
        void onContentItemClicked(TWXContentItem item);

        void onNewSize(int size, boolean visible, String tag);
    }

}
