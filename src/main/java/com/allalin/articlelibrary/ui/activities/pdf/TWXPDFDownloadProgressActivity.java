/*
 * Opens a library content item as a PDF, downloading it first if needed. onCreate subscribes to
 * download updates, reads the item, project and collection, and loads their cell and collection
 * styles from the database. When the styles arrive, the overloaded onCreate styles the loading
 * layout and then either shows the paywall or starts downloadAsync. downloadAsync either queues a
 * download job or opens the viewer straight away. Updates for this item then drive the progress
 * bar and, on completion, open the viewer. A paywall result comes back through onActivityResult
 * and can restart the check.
 */
package com.allalin.articlelibrary.ui.activities.pdf;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.download.TWXDownloadManager;
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe;
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity;
import com.allalin.articlelibrary.ui.activities.base.TWXMenuItemsClickListener;
import com.allalin.articlelibrary.ui.base.TWXProgressView;

public final class TWXPDFDownloadProgressActivity extends TWXBaseActivity implements TWXMenuItemsClickListener, TWXDownloadSubscribe.TWXDownloaderSubscriber {

    /**
     * Holds the outer activity so that the AsyncTask and the listener code can pass it where a
     * context or subscriber is needed.
     */
    private TWXPDFDownloadProgressActivity activity;
    private TWXProgressView downloadProgressBar;
    private TWXContentItem contentItem;
    private TWXProject project;
    private TWXCollection collection;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ** Listener
        TWXDownloadSubscribe.subscribe(this);

        // ** Intent
        Intent intent = getIntent();
        // All three models are expected as parcelables inside a nested bundle stored under the
        // "bundle" extra.
        Bundle extras = intent.getBundleExtra("bundle");
        this.contentItem = extras.getParcelable("contentItem");
        this.project = extras.getParcelable("project");
        this.collection = extras.getParcelable("collection");

        // ** Assign
        this.activity = this;

        // ** Layout
        setBarTitle(project.getTitle());
        configureWithProject(project, true);
        // The layout must be set here, because the second-stage onCreate looks up its views once
        // the styles have loaded.
        setContentView(R.layout.layout_loading_item);

        // ** Start task
        TWXDatabaseHelper.executeTask(this, new RoomCallback() {

            // ** Values
            private TWXCellStyle cellStyle;
            // The query results are kept in the callback's own fields, because executeQuery
            // returns null and onResult reads these fields instead.
            private TWXCollectionStyle style;

            @Override public Object executeQuery(TWXDatabase db) {
                this.cellStyle = db.cellStyleDao().getById(TWXPDFDownloadProgressActivity.this.contentItem.getCellStyleId());
                this.style = db.collectionStyleDao().getFromCollectionStyleId(TWXPDFDownloadProgressActivity.this.project.getId(), TWXPDFDownloadProgressActivity.this.collection.getCollectionStyleId());
                return null;
            }

            @Override public void onResult(@Nullable Object object) {
                int backgroundColor = TWXColorKit.parseColor(style.getBackgroundColor());
                // Gray text is used on light backgrounds and white text on dark ones.
                int fontColor = TWXColorKit.colorIsLight(backgroundColor) ? Color.GRAY : Color.WHITE;
                TWXPDFDownloadProgressActivity.this.onCreate(savedInstanceState, backgroundColor, fontColor, cellStyle, style);
            }
        });
    }

    /**
     * The second stage of creation runs only after the style query finishes. It relies on the
     * layout set earlier, and it ends by starting the paywall or the download check.
     */
    protected void onCreate(Bundle savedInstanceState, int backgroundColor, int fontColor, TWXCellStyle cellStyle, TWXCollectionStyle style) {

        // ** Image
        final ImageView articleThumbnailView = findViewById(R.id.imageView);
        // A cover scaling of "none" means no cover image is loaded.
        if (!cellStyle.getCoverScaling().equals("none")) {
            // Posted so the view's width and height are read after layout, because both the image
            // URL and the resize depend on them.
            articleThumbnailView.post(new Runnable() {
                @Override
                public void run() {
                    Picasso.get().load(TWXPDFDownloadProgressActivity.this.contentItem.getCoverImageUrl(articleThumbnailView.getWidth(), articleThumbnailView.getHeight())).resize(articleThumbnailView.getWidth(), articleThumbnailView.getHeight()).centerCrop(48).into(articleThumbnailView);
                }
            });
        }

        // ** Layout
        View container = findViewById(R.id.container);
        container.setBackgroundColor(backgroundColor);

        articleThumbnailView.setBackgroundColor(TWXColorKit.parseColor(fontColor, 0.05));
        TextView titleView = findViewById(R.id.txt_title);
        titleView.setTextColor(fontColor);
        titleView.setText(this.contentItem.getTitleText());
        this.downloadProgressBar = findViewById(R.id.progressBar);
        this.downloadProgressBar.setBarTintColor(fontColor);
        // The bar stays indeterminate until the first progress update arrives.
        this.downloadProgressBar.setIndeterminate(true);

        // The paywall is shown only when the item is neither purchased nor free.
        if (!this.contentItem.isPurchased(this) && !this.contentItem.isFree()) {
            actionShowPaywall(false);
        } else {
            new downloadAsync().execute();
        }
    }

    @Override protected void onDestroy() {
        // Unsubscribes before teardown, so the download manager stops calling into a destroyed
        // activity.
        TWXDownloadSubscribe.remove(this);
        super.onDestroy();
    }

    // ** Actions
    private void actionShowPaywall(boolean close) {
        TWXNavigator.navigateToPayWall("item", this.project, this.collection, this.contentItem, close, false,false, this);
    }

    // ** Lifecycle
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the paywall request is handled; any other result leaves the
        // screen as it is.
        if ((resultCode == RESULT_OK) && (requestCode == TWXActivityKit.kPaywallRequestCode)) {
            int result = data.getIntExtra(TWXActivityKit.MESSAGE_TAG, -1);

            if (result == TWXActivityKit.MESSAGE_FINISH) {
                finish();
            } else if (result == TWXActivityKit.MESSAGE_REFRESH) {
                // After a refresh only the purchase is re-checked; if it is still not purchased,
                // the paywall opens again.
                if (!this.contentItem.isPurchased(this)) {
                    actionShowPaywall(false);
                } else {
                    new downloadAsync().execute();
                }
            }
        }
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return TWXActivityKit.onOptionsItemSelected(this, this, item, null, this.contentItem);
    }

    protected String getTitleText() {
        // Falls back to the TOC title when the title text is null or empty.
        return this.contentItem.getTitleText() != null && !this.contentItem.getTitleText().isEmpty() ? this.contentItem.getTitleText() : this.contentItem.getTocTitleText();
    }

    // ** Callbacks
    @Override public void onDatabaseError(Exception exception) {
        TWXAlerter.showError(exception.getMessage(), this);
    }

    /**
     * Checks the download state off the main thread, then decides on the main thread whether to
     * queue a job or open the viewer.
     */
    private class downloadAsync extends AsyncTask<Void, Void, Boolean> {

        // ** Values
        private boolean isDownloaded;

        @Override protected void onPostExecute(Boolean downloading) {
            super.onPostExecute(downloading);

            // A job is queued only when the item is neither on disk nor already downloading. In
            // every other case the viewer opens at once and this screen closes.
            if (!this.isDownloaded && !downloading) {
                TWXDownloadManager.getJobManager(activity).addArticleJob(project.getId(), 100, project, collection, contentItem, false);
            } else {
                TWXNavigator.navigateToPDFControllerForContentItem(project, contentItem, getIntent().getIntExtra("pageNumber", 0), activity);
                finish();
            }
        }

        @Override protected Boolean doInBackground(Void... voids) {
            // Kept in a field because doInBackground can return only one value, the in-progress
            // flag.
            this.isDownloaded = contentItem.isDownloaded(activity);
            return TWXDownloadManager.getJobManager(activity).isDownloading(contentItem.getId());
        }
    }

    // ** Downloader subscriber
    @Override public void onDownloadArticleUpdate(TWXArticleUpdate update) {
        // ** Check Id
        if (update.getItem().getId().equals(contentItem.getId())) {
            // Updates for other items were already filtered out by the id check; the ADDED stage
            // is only logged.
            if (update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_ADDED) {
                TWXLogger.debug(update.getItem().getId() + " ADDED: (PROGRESS:" + update.getProgress() + ")");
            }

            else if (update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_PROGRESS) {
                TWXLogger.debug(update.getItem().getId() + " PROGRESS: (PROGRESS:" + update.getProgress() + ")");
                // ** Progress bar
                downloadProgressBar.setIndeterminate(false);
                downloadProgressBar.setVisibility(View.VISIBLE);
                downloadProgressBar.setProgress(update.getProgress());
            }

            else if (update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_COMPLETED) {
                // ** Unregister
                TWXDownloadSubscribe.remove(this.activity);
                // Subscriptions are removed before navigating, so later updates do not reach a
                // finishing activity.
                TWXDownloadSubscribe.remove(this);
                TWXLogger.debug(update.getItem().getId() + " COMPLETED: (PROGRESS:" + update.getProgress() + ")");

                // ** Finish screen
                TWXNavigator.navigateToPDFControllerForContentItem(project, contentItem, getIntent().getIntExtra("pageNumber", 0), this.activity);
                finish();
            }

            // ** Error
            else if (update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_ERROR || update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_CANCELED) {
                // On error or cancel, the screen stays open and stops listening. An alert appears
                // only when a throwable is attached, using its message or, if that is null, its
                // toString.
                TWXDownloadSubscribe.remove(this);
                if (update.getThrowable() != null) {
                    TWXLogger.error(update.getItem().getId() + "ERROR", update.getThrowable());
                    TWXAlerter.showError(update.getThrowable().getMessage() != null ? update.getThrowable().getMessage() : update.getThrowable().toString(), this.activity);
                }
            }
        }
    }

    @Override public void onDownloadOfflineComplete() { }

    @Override
    public void onDetailPageToggleTOC() {

    }

    @Override
    public void onDetailPageHideTOC() {

    }

    @Override
    public void forceFullReloadWithHUD() {

    }
}
