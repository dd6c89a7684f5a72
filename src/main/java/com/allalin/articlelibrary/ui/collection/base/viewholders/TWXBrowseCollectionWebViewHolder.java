/*
 * Shows a downloadable content item in a web view inside a collection list cell, with a centered
 * spinner and a percentage label in its place while the item is missing. Binding checks on a
 * background thread whether the item is already downloaded. It then either loads the local file or
 * subscribes to download updates and queues an article job. Progress, completion, cancellation and
 * error updates drive the label, and completion triggers loading. A bind counter, bumped on each
 * bind and unbind, lets late background results for a recycled holder be dropped.
 */
package com.allalin.articlelibrary.ui.collection.base.viewholders;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.allalin.articlelibrary.data.download.TWXDownloadManager;
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe;
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.base.TWXActivityIndicatorView;
import com.allalin.articlelibrary.ui.base.TWXBoldLabel;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.pageslibrary.views.webview.TWXWebView;

import java.io.File;

import needle.Needle;

public class TWXBrowseCollectionWebViewHolder extends TWXItemViewHolder implements TWXDownloadSubscribe.TWXDownloaderSubscriber {

    /**
     * The item from the latest bind; download updates are matched against its id.
     */
    private TWXContentItem item;
    private TWXWebView webView;
    private LinearLayout loadingLinearLayout;
    private TWXBoldLabel progressLabel;
    private TWXActivityIndicatorView twxActivityIndicatorView;
    private Activity activity;
    private TWXProject project;
    private TWXCollection collection;
    /**
     * Each onBind and onUnbind increments this, and a pending check applies its result only if the
     * counter still holds the value captured at bind time. For example, bind sets 1 and unbind
     * sets 2, so the callback from bind 1 sees 2 and returns.
     */
    private int bindGeneration;

    public TWXBrowseCollectionWebViewHolder(@NonNull RelativeLayout view, Activity context, TWXBaseCollectionAdapter adapter, TWXWebView.TWXCallbackWebView webViewCallback, TWXProject project, TWXCollection collection, TWXBaseCollectionAdapter.CollectionAdapterListener requestFragment) {
        super(view, adapter, context, requestFragment);
        this.project = project;
        this.collection = collection;
        this.activity = context;
        // The holder's context is cast to Activity and to CustomViewListener, so it must be both
        // or construction throws ClassCastException.
        this.webView = new TWXWebView((Activity) this.context);
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        this.webView.setWebViewCallback(webViewCallback);
        this.webView.setCustomViewListener((TWXWebView.CustomViewListener) this.context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Stays invisible until startLoading finds the local page already showing or finishes
        // loading it.
        this.webView.setVisibility(View.INVISIBLE);
        this.baseView.addView(this.webView, rl);

        // the loading view
        loadingLinearLayout = new LinearLayout(this.context);
        loadingLinearLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLinearLayout.setGravity(Gravity.CENTER);
        loadingLinearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams lilp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        twxActivityIndicatorView = new TWXActivityIndicatorView(this.context);
        progressLabel = new TWXBoldLabel(this.context, "0 %");
        progressLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        TWXPixelKit.setScaledPadding(progressLabel, 0, 10, 0, 0, this.context);
        loadingLinearLayout.addView(twxActivityIndicatorView);
        loadingLinearLayout.addView(progressLabel);
        // Starts hidden. onBind shows it only when the item still needs downloading, and
        // startLoading hides it again or reuses it to show a validation error.
        loadingLinearLayout.setVisibility(View.GONE);
        this.baseView.addView(loadingLinearLayout, lilp);
    }

    /**
     * Returns false when the base bind declines. Otherwise it returns true at once while the
     * download check continues asynchronously.
     */
    @Override
    public boolean onBind(TWXContentItem item, TWXCellStyle cellStyle, TWXCustomFont font07, TWXCustomFont font17, boolean first) {
        // set the content item, if returns false, then stop here
        if (!super.onBind(item, cellStyle, font07, font17, first))
            return false;

        this.item = item;
        // Captured so the main-thread callback can tell whether another bind or unbind happened in
        // the meantime.
        final int generation = ++bindGeneration;

        Needle.onBackgroundThread().execute(() -> {
            // Disk checks run off the main thread, and the item loads directly only when it is
            // downloaded and has a non-null local URL.
            boolean isDownloaded = item.isDownloaded(context);
            String localUrl = item.localURL(context);

            Needle.onMainThread().execute(() -> {
                // Ignore the result if the holder was unbound or rebound in the meantime.
                if (generation != bindGeneration) {
                    return;
                }
                if (isDownloaded && localUrl != null) {
                    startLoading();
                } else {
                    // start download if not downloaded
                    loadingLinearLayout.setVisibility(View.VISIBLE);
                    progressLabel.setVisibility(View.VISIBLE);
                    twxActivityIndicatorView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                    download();
                }
            });
        });
        return true;
    }

    /**
     * Subscribes before asking the job manager, so updates from a job already running for this
     * item also reach the holder. A new job is queued only when none is downloading this id, so
     * rebinding the same item does not add a second job.
     */
    private void download() {
        TWXDownloadSubscribe.subscribe(this);
        if (!TWXDownloadManager.getJobManager(this.context).isDownloading(item.getId())) {
            TWXDownloadManager.getJobManager(this.context).addArticleJob(project.getId(), 100, project, collection, item, false);
        }
    }

    @Override
    public boolean onUnbind() {
        // Invalidates pending bind callbacks, hides the web view and stops download updates for
        // the previous item.
        bindGeneration++;
        webView.setVisibility(View.INVISIBLE);
        TWXDownloadSubscribe.remove(this);
        return super.onUnbind();
    }

    /**
     * Validates the item and resolves its local path on a background thread, then hides the
     * overlay on the main thread. A non-null validation error reappears in the label with the
     * spinner hidden. A missing file leaves both the overlay and the web view hidden.
     */
    protected void startLoading() {
        Needle.onBackgroundThread().execute(new Runnable() {
            @Override
            public void run() {
                final String validationError = item.validationErrors(context);
                final String contentUrl = item.localURL(context);
                Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadingLinearLayout.setVisibility(View.GONE);
                        if (validationError == null) {
                            if (contentUrl != null && new File(contentUrl).exists()) {
                                // only reload when the web view isn't already showing this content
                                if (webView.getUrl() != null && (webView.getUrl() == null || webView.getUrl().equals("file://" + contentUrl))) {
                                    webView.setVisibility(View.VISIBLE);
                                } else {
                                    webView.loadUrl("file://" + contentUrl, new TWXWebView.WebviewListener() {
                                        @Override
                                        public void onPageLoaded() {
                                            webView.setVisibility(View.VISIBLE);
                                        }
                                    });

                                }
                            }
                        } else {
                            loadingLinearLayout.setVisibility(View.VISIBLE);
                            progressLabel.setVisibility(View.VISIBLE);
                            twxActivityIndicatorView.setVisibility(View.GONE);
                            progressLabel.setText(validationError);
                        }
                    }
                });
            }
        });
    }

    /**
     * Ignores updates for other item ids. Completion unsubscribes and loads the page. Cancellation
     * and error unsubscribe, put the throwable's message or a fixed text in the label and hide the
     * spinner. Progress only changes the label.
     */
    private void updateWebview(final TWXArticleUpdate update) {
        if(update.getItem().getId().equals(item.getId())){
            if(update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_COMPLETED){
                TWXDownloadSubscribe.remove(this);
                startLoading();
            } else if(update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_CANCELED){
                TWXDownloadSubscribe.remove(this);
                if (progressLabel != null) {
                    if (update.getThrowable() != null) {
                        progressLabel.setText(update.getThrowable().getMessage());
                    } else {
                        progressLabel.setText("Content item cancelled");
                    }
                    twxActivityIndicatorView.setVisibility(View.GONE);
                }
            } else if(update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_PROGRESS){
                if(progressLabel != null){
                    // Progress 42 becomes "42%", with no space, unlike the initial "0 %" text.
                    progressLabel.setText(Integer.toString(update.getProgress()) + "%");
                }
            } else if(update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_ERROR){
                TWXDownloadSubscribe.remove(this);
                if (progressLabel != null) {
                    progressLabel.setText(update.getThrowable().getMessage());
                    twxActivityIndicatorView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Every article update goes straight to updateWebview, and the offline-complete notification
     * is ignored.
     */
    @Override
    public void onDownloadArticleUpdate(TWXArticleUpdate article) {
        updateWebview(article);
    }

    @Override
    public void onDownloadOfflineComplete() {}
}
