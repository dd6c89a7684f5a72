/*
 * Shows an item's content data in a TWXWebView that fills the cell, on top of the normal cell
 * binding inherited from TWXItemViewHolder. The web view is created once in the constructor. Each
 * bind first runs the parent binding, then hides the web view and loads the item's content data,
 * showing the view again when the page reports it has loaded.
 */
package com.allalin.articlelibrary.ui.collection.base.viewholders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.pageslibrary.views.webview.TWXWebView;

public class TWXWebViewHolder extends TWXItemViewHolder {

    protected TWXWebView webView;

    /**
     * The context must be an Activity that also implements TWXWebView.CustomViewListener;
     * otherwise the two casts throw ClassCastException.
     */
    public TWXWebViewHolder(@NonNull RelativeLayout itemView, Context context, TWXBaseCollectionAdapter adapter, TWXWebView.TWXCallbackWebView callbackWebView, TWXBaseCollectionAdapter.CollectionAdapterListener collectionListener) {
        super(itemView, adapter, context, collectionListener);
        this.webView = new TWXWebView((Activity) context);
        this.webView.setWebViewCallback(callbackWebView);
        this.webView.setCustomViewListener((TWXWebView.CustomViewListener) context);
        baseView.addView(this.webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onBind(TWXContentItem item, TWXCellStyle style, TWXCustomFont titleFont, TWXCustomFont subtitleFont, boolean debug) {
        // A false result from the parent means item or style was null, so nothing is loaded.
        if (!super.onBind(item, style, titleFont, subtitleFont, debug))
            return false;

        // Hidden until the page has finished loading
        webView.setVisibility(View.INVISIBLE);
        webView.loadUrl(item.getContentData(), new TWXWebView.WebviewListener() {
            @Override
            public void onPageLoaded() {
                webView.setVisibility(View.VISIBLE);
            }
        });

        return true;
    }

    @Override
    public boolean onUnbind() {
        return super.onUnbind();
    }
}
