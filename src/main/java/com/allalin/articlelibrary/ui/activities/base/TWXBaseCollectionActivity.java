/*
 * Runs a collection screen: it reads the collection, project and optional content item from the
 * launching intent's "bundle" extra, loads the collection's style from the Room database, and then
 * calls the subclass through onStyleLoaded. While an offline collection's project is downloading,
 * a main-thread Handler rechecks the download every 6 seconds. fullReload fetches the project from
 * the server, queues a resource download job on a background thread, and then rereads collection,
 * project and style from the database. The options menu toggles offline storage: turning it on
 * checks free space and asks before downloading, and turning it off asks before clearing item disk
 * caches; both paths persist the collection's offline flag and rebuild the menu. Errors appear in
 * a red banner that hides after five seconds, and an "Invalid app key" error closes the screen.
 */
package com.allalin.articlelibrary.ui.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.callbacks.TWXCallbackCompletion;
import com.allalin.articlelibrary.data.callbacks.TWXCallbackWithResult;
import com.allalin.articlelibrary.data.download.TWXDownloadManager;
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe;
import com.allalin.articlelibrary.data.download.models.IProjectResourcesDownloadListener;
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
import com.allalin.articlelibrary.data.download.models.TWXOfflineInfo;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.ApplicationCalls;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.data.room.models.relation.TWXProjectWithRelations;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXCacheKit;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXDateKit;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXDiskUsageKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;
import com.allalin.pageslibrary.views.webview.TWXWebView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import needle.Needle;

/**
 * Subclasses supply onStyleLoaded and onResourceProgress. The activity receives download events
 * through TWXDownloadSubscribe: it subscribes only when an offline download is requested and
 * unsubscribes in onDestroy.
 */
public abstract class TWXBaseCollectionActivity extends TWXBaseActivity implements TWXMenuItemsClickListener, TWXWebView.CustomViewListener, TWXBaseCollectionAdapter.CollectionAdapterListener, TWXDownloadSubscribe.TWXDownloaderSubscriber {
    /**
     * Holds this activity so inner callbacks and background lambdas can use it wherever a Context
     * is needed.
     */
    protected Context context;

    /**
     * Exposes the flag flipped by toggleDebugOption, which onCreateOptionsMenu also passes to the
     * debug button.
     */
    public boolean isShowDebugInfo() {
        return showDebugInfo;
    }

    /**
     * project and collection come from the intent extras and are replaced by the fresh copies that
     * fullReload reads from the database.
     */
    protected TWXProject project;
    /**
     * Assigned on the database helper's query thread, both in onCreate and in fullReload, rather
     * than in a result callback.
     */
    protected TWXCollectionStyle style;
    protected TWXCollection collection;
    protected TWXContentItem contentItem;
    protected LinearLayout linearLayout;
    protected ProgressBar progressBar;
    /**
     * Created when the activity is constructed, so its no-argument constructor binds it to the
     * main looper and posted runnables run on the UI thread.
     */
    protected final Handler refresh = new Handler();
    /**
     * Built in onCreate; each run calls checkDownloadingState, which may post this same runnable
     * again, forming a 6-second polling chain.
     */
    private Runnable runnable;
    protected boolean showBackButton = true;
    private boolean showDebugInfo = false;
    /**
     * Ensures the project directory cleanup and the error navigation start only once, even if
     * several invalid-key errors arrive.
     */
    private boolean isProjectBeingDeleted = false;
    /**
     * Kept so a repeated setOverflowButtonColor call can remove the earlier listener before adding
     * a new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener overflowLayoutListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        intent.setExtrasClassLoader(TWXCollection.class.getClassLoader());
        intent.setExtrasClassLoader(TWXProject.class.getClassLoader());
        // The parcelables are expected inside a nested Bundle under the key "bundle", not as
        // top-level extras.
        Bundle b = intent.getBundleExtra("bundle");
        if (b != null) {
            collection = b.getParcelable("collection");
            project = b.getParcelable("project");
            contentItem = b.getParcelable("contentItem");
        }
        // If either value is missing, setup stops here, so no title, analytics, style load or
        // polling is started.
        if (collection == null || project == null) return;

        if (intent.hasExtra("showBackButton")) {
            String showBackButtonStr = intent.getStringExtra("showBackButton");
            // Only the exact string "N" hides the back button; any other value keeps the default
            // of true.
            if (showBackButtonStr.equals("N")) showBackButton = false;
        }

        setBarTitle(collection.getTitle());
        configureWithProject(project, showBackButton);

        TWXAnalytics.sharedAnalytics(context).startSessionForProjectId(project);
        TWXAnalytics.sharedAnalytics(context).trackCollectionIdView(collection, project, "detail");

        // The query assigns the style field as well as returning it, so onStyleLoaded can read
        // style directly and ignores the result argument.
        TWXDatabaseHelper.executeTask(this, new RoomCallback<TWXCollectionStyle>() {
            @Override
            public TWXCollectionStyle executeQuery(TWXDatabase db) {
                style = db.collectionStyleDao().getFromCollectionStyleId(project.getId(), collection.getCollectionStyleId());
                return style;
            }

            @Override
            public void onResult(TWXCollectionStyle returnObject) {
                onStyleLoaded();
            }
        });

        runnable = new Runnable() {
            @Override
            public void run() {
                TWXBaseCollectionActivity.this.checkDownloadingState();
            }
        };

        // Polling starts here only when the collection is marked offline and its project is
        // currently downloading; the first check runs 6 seconds later.
        if (collection.isOffline()) {
            if (TWXDownloadManager.getJobManager(context).isDownloadingProject(project.getId())) {
                refresh.postDelayed(runnable, 6000);
            }
        }
    }

    protected abstract void onStyleLoaded();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Item id 5 toggles offline storage and id 4 toggles debug info. Any other id goes first
        // to TWXActivityKit and then to the superclass, and returns false if neither consumes it.
        if (i == 5) {
            toggleOfflineOption();
            return true;
        } else if (i == 4) {
            toggleDebugOption();
            return true;
        }
        boolean consumed = TWXActivityKit.onOptionsItemSelected(this, this, item, project, null);
        if (consumed) return true;
        consumed = super.onOptionsItemSelected(item);
        if (consumed) return true;
        return false;
    }

    /**
     * Rebuilding the menu makes onCreateOptionsMenu reinstall the debug button with the new state.
     */
    protected void toggleDebugOption() {
        showDebugInfo = !showDebugInfo;
        invalidateOptionsMenu();
    }

    public void displayError(String errorText) {
        // The work is posted to the UI thread so this method can be called from background
        // callbacks, such as the resource job's onError or the server call's onFailure.
        runOnUiThread(() -> {
            final LinearLayout infoContainer = findViewById(R.id.info_container);
            ImageView infoIcon = findViewById(R.id.info_image);
            TextView info = findViewById(R.id.info_text);

            infoContainer.setVisibility(View.VISIBLE);
            infoContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.view_anim_ttob_show));
            infoContainer.setBackgroundColor(Color.RED);
            info.setText(errorText);
            infoIcon.setImageResource(R.drawable.ic_error);
            // The one-shot Timer fires after 5000 ms on its own thread. The task cancels the timer
            // so that thread ends, then returns to the UI thread to play the hide animation, and
            // the container becomes GONE only when the animation ends.
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    t.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Animation anim = AnimationUtils.loadAnimation(context, R.anim.view_anim_ttob_hide);
                            anim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    infoContainer.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            infoContainer.startAnimation(anim);
                        }
                    });
                }
            }, 5000);
        });
    }

    /**
     * The runnable reposts itself only while the collection is offline and the project is still
     * downloading. Once either becomes false, the chain stops and the menu is no longer refreshed
     * from here.
     */
    protected void checkDownloadingState() {
        if (collection.isOffline() && TWXDownloadManager.getJobManager(context).isDownloadingProject(project.getId())) {
            if (collection.isOffline() || TWXDownloadManager.getJobManager(context).isDownloadingProject(project.getId())) {
                refresh.postDelayed(runnable, 6000);
            }
            // Each tick rebuilds the menu, so onCreateOptionsMenu can switch from the download
            // button back to the offline toggle when the download finishes.
            invalidateOptionsMenu();
        }
    }

    /**
     * Clearing the next reload time makes fullReload skip its early return, including the
     * reachability check. Passing false for showHud makes it use the background-loading indicator
     * instead of reloading at once.
     */
    public void forceFullReload() {
        if (project != null)
            project.setNextFullReload(null);
        fullReload(false, false);
    }

    @Override
    public void forceFullReloadWithHUD() {
        if (project != null)
            project.setNextFullReload(null);
        fullReload(true, false);
    }

    @Override
    protected void onDestroy() {
        TWXDownloadSubscribe.remove(this);
        super.onDestroy();
    }

    /**
     * For example, if nextFullReload lies in the future, the method returns immediately. If it is
     * null and both flags are false, isLoadingBackground becomes true, success stays false, and
     * the flag is cleared again when the server responds.
     */
    protected void fullReload(boolean showHud, boolean byInfoCall) {
        // Captured before any change, so a call made by an info request can tell that no reload
        // time had been set before.
        Date oldReloadTime = project.getNextFullReload();
        boolean success = false;
        // Skips the reload when a reload time is set and that time is still ahead or the network
        // is unreachable. A null time always proceeds.
        if (project.getNextFullReload() != null && (TWXDateKit.twxIsInTheFuture(project.getNextFullReload()) || !TWXHttpKit.isReachable(context))) {
            TWXLogger.info("Collection doesn't need reload, next reload at " + project.getNextFullReload());
            return;
        }
        // An immediate reloadData happens only when a HUD is wanted, or when an info call finds no
        // earlier reload time. success records this so the response handler knows whether a
        // background indicator needs clearing.
        if (showHud || (byInfoCall && oldReloadTime == null)) {
            reloadData(collection);
            success = true;
        } else {
            isLoadingBackground = true;
            invalidateOptionsMenu();
        }
        // The background thread checks for a running job keyed "resource_" plus the project id and
        // queues a resource job only if none exists, so repeated reloads don't stack duplicate
        // jobs.
        Needle.onBackgroundThread().execute(
                () -> {
                    if (!TWXDownloadManager.getJobManager(context).isDownloading("resource_" + project.getId())) {
                        TWXDownloadManager.getJobManager(context).addResourceJob(project, new IProjectResourcesDownloadListener() {
                            @Override
                            public void onProgress(int progress) {
                                // Progress arrives off the UI thread. The progress views are
                                // looked up lazily and cached in fields the first time a callback
                                // needs them.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar == null)
                                            progressBar = findViewById(R.id.progress_horizontal);
                                        if (linearLayout == null)
                                            linearLayout = findViewById(R.id.progress_container);
                                        linearLayout.setVisibility(View.VISIBLE);
                                        if (progressBar != null) progressBar.setProgress(progress);
                                        onResourceProgress(progress);
                                        // At exactly 100, the progress container hides and
                                        // reloadData runs again with the current collection, so
                                        // the screen reflects the finished resources.
                                        if (progress == 100) {
                                            linearLayout.setVisibility(View.GONE);
                                            reloadData(collection);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onNothingChanged() {

                            }

                            @Override
                            public void onError(int statusCode, Throwable error) {
                                TWXLogger.error("BASE COLLECTION RESOURCE JOB", error);
                                // A 404 is not reported to the user
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Invalid-app-key errors are not shown as banners, because
                                        // isInvalidAppKeyException already starts the app-gone
                                        // handling as a side effect.
                                        if (error == null || statusCode == 404) return;
                                        if (!isInvalidAppKeyException(error)) {
                                            displayError(error.getLocalizedMessage());
                                        }
                                        if (progressBar == null)
                                            progressBar = findViewById(R.id.progress_horizontal);
                                        if (linearLayout == null)
                                            linearLayout = findViewById(R.id.progress_container);
                                        linearLayout.setVisibility(View.GONE);
                                    }

                                });
                            }
                        });
                    }
                }
        );
        // Copied into an effectively final local so the anonymous callback below can read it.
        final boolean finalProgress = success;
        // The project request runs alongside the resource job; the two do not wait for each other.
        ApplicationCalls.application(this, project, new TWXRetroCallback<TWXProjectWithRelations>() {
            @Override
            public void onResponse(int statusCode, @Nullable TWXProjectWithRelations object) {
                if (finalProgress == false) {
                    isLoadingBackground = false;
                    invalidateOptionsMenu();
                }

                TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXCollection>() {
                    @Override
                    public TWXCollection executeQuery(TWXDatabase db) {
                        // The fresh collection, the project and the style are all reread on the
                        // database thread. The project and style fields are overwritten there,
                        // before onResult runs.
                        TWXCollection freshCollection = db.collectionsDao().find(collection.getId());
                        project = db.projectsDao().getProjectById(project.getId());
                        style = db.collectionStyleDao().getFromCollectionStyleId(project.getId(), freshCollection.getCollectionStyleId());
                        return freshCollection;
                    }

                    @Override
                    public void onResult(TWXCollection returnObject) {
                        // reloadData runs before the field is replaced, because it compares the
                        // old collection's open mode with the fresh one; swapping the order would
                        // make that comparison always equal.
                        reloadData(returnObject);
                        collection = returnObject;
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
                // Failures show as a banner unless the message marks an invalid app key, in which
                // case the screen is closed instead.
                if (!isInvalidAppKeyException(t)) {
                    displayError(t.getMessage());
                }
            }
        });
    }

    /**
     * Matches case-insensitively as a substring, so a message such as "Error: invalid APP key"
     * counts, and a null message returns false. A match also calls appDoesNotExistAnymore, so this
     * check is not free of side effects.
     */
    public boolean isInvalidAppKeyException(Throwable t) {
        String msg = t.getMessage();
        if (msg != null && msg.toUpperCase().contains("Invalid app key".toUpperCase())) {
            appDoesNotExistAnymore();
            return true;
        }
        return false;
    }

    protected void appDoesNotExistAnymore() {
        // A non-root collection just finishes with a message. A root collection first deletes the
        // project's cached directory, then opens the error view and finishes, once per activity
        // thanks to isProjectBeingDeleted.
        if (!collection.isRoot()) {
            TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_APP_NOT_EXIST, this);
        } else {
            if (!isProjectBeingDeleted) {
                isProjectBeingDeleted = true;
                TWXCacheKit.cleanupProjectDirectory(context, project, new TWXCallback() {
                    @Override
                    public void callback() {
                        TWXNavigator.navigateToErrorView((Activity) context, getString(R.string.app_does_not_exist_anymore), false);
                        TWXBaseCollectionActivity.this.finish();
                    }
                });
            }
        }
    }

    /**
     * If the fresh collection opens in a different mode, the right screen for it is opened, this
     * one finishes, and false is returned. Otherwise only the title and the project-based bar
     * configuration are refreshed.
     */
    protected boolean reloadData(TWXCollection freshCollection) {
        if (!collection.getOpenCollectionAs().equals(freshCollection.getOpenCollectionAs())) {
            TWXNavigator.navigateToViewControllerForCollection(freshCollection, null, project, this, true, 0);
            finish();
            return false;
        }
        setBarTitle(freshCollection.getTitle());
        configureWithProject(project, showBackButton);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TWXAnalytics.sharedAnalytics(this).startSessionForProjectId(project);

        // Unlike onCreate, this starts polling when either the collection is offline or the
        // project is downloading.
        if (collection.isOffline() || TWXDownloadManager.getJobManager(context).isDownloadingProject(project.getId()))
            refresh.postDelayed(runnable, 6000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending polls are dropped while the screen is stopped; onResume posts a new one.
        refresh.removeCallbacks(runnable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The overflow tint is reapplied on every menu build, because the overflow view can be
        // recreated with the menu.
        setOverflowButtonColor();
        // Offline controls appear only when the project does not already keep all data offline and
        // does allow downloading single collections.
        if (!project.isKeepAllDataOffline() && project.isAllowCollectionDownload()) {
            // While this offline collection's project is downloading, a download button replaces
            // the offline toggle. Otherwise the toggle shows the collection's current offline
            // state.
            if (collection.isOffline() && TWXDownloadManager.getJobManager(context).isDownloadingProject(project.getId())) {
                installDownloadButton(menu, project);
            } else {
                installOfflineButton(menu, project, collection.isOffline());
            }

        }

        if (TWXDebugKit.isDebugMode())
            installDebugButton(menu, project, showDebugInfo);
        return super.onCreateOptionsMenu(menu);
    }

    public void setOverflowButtonColor() {
        // The overflow button is located by its content description, using the same string
        // resource AppCompat assigns to it.
        final String OVERFLOW_DESCRIPTION = getString(R.string.abc_action_menu_overflow_description);
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        if (overflowLayoutListener != null)
            viewTreeObserver.removeOnGlobalLayoutListener(overflowLayoutListener);
        viewTreeObserver.addOnGlobalLayoutListener(overflowLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ArrayList<View> outViews = new ArrayList<>();
                decorView.findViewsWithText(outViews, OVERFLOW_DESCRIPTION,
                        View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                // If the button isn't laid out yet, the listener stays registered and tries again
                // on the next layout pass.
                if (outViews.isEmpty()) {
                    return;
                }
                AppCompatImageView overflow = (AppCompatImageView) outViews.get(0);
                int color = TWXReaderSettings.navBarTintColor();
                // Uses the project's nav bar tint when a project is set, otherwise the reader
                // setting; the listener then removes itself after the first successful tint.
                overflow.setColorFilter((project != null) ? TWXColorKit.parseColor(project.getNavBarTintColor()) : color);
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Turning offline storage off: a stored size of null or 0 clears the flag without a dialog.
     * Otherwise the user confirms a deletion dialog that shows the readable size.
     */
    protected void toggleOfflineOptionCollectionOffline() {
        TWXDatabaseHelper.executeTask(this, new RoomCallback<Long>() {
            @Override
            public Long executeQuery(TWXDatabase db) {
                return db.collectionsDao().getCollectionSize(project.getId(), collection.getId());
            }

            @Override
            public void onResult(Long returnObject) {
                if (returnObject == null || returnObject == 0) {
                    renewCollectionOffline(false);
                    return;
                }
                String dialogText = getResources().getString(R.string.offline_dialog_delete_text, TWXDiskUsageKit.readableFileSize(returnObject));
                TWXAlerter.showOkCancel(
                        getResources().getString(R.string.offline_dialog_delete_title),
                        dialogText,
                        context,
                        getResources().getString(R.string.offline_button_delete),
                        getResources().getString(R.string.offline_button_cancel),
                        new TWXCallbackCompletion() {
                            @Override
                            public void complete(String clicked) {
                                if (clicked.equals("OK")) {
                                    TWXDatabaseHelper.executeTask(context, new RoomCallback<List<TWXContentItem>>() {
                                        @Override
                                        public List<TWXContentItem> executeQuery(TWXDatabase db) {
                                            // Items are fetched first and then changed inside one
                                            // transaction, so their disk usage updates are written
                                            // together.
                                            List<TWXContentItem> items = db.itemDao().getAllFromCollectionId(project.getId(), collection.getId());
                                            db.runInTransaction(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only items that mayBeDeleted reports as removable
                                                    // lose their disk cache and have their usage set to
                                                    // 0. renewCollectionOffline runs only when at least
                                                    // one item was found.
                                                    if (items.size() > 0) {
                                                        TWXContentItem last = items.get(items.size() - 1);
                                                        for (TWXContentItem item : items) {
                                                            if (item.mayBeDeleted(context, db)) {
                                                                item.clearDiskCache(context);
                                                                item.setDiskUsage(0);
                                                                db.itemDao().insert(item);
                                                            }
                                                        }
                                                        renewCollectionOffline(false);
                                                    }
                                                }
                                            });
                                            // The return value is unused; onResult is empty.
                                            return null;
                                        }

                                        @Override
                                        public void onResult(List<TWXContentItem> returnObject) {

                                        }
                                    });

                                }
                            }
                        });
            }
        });
    }

    private void toggleOfflineOptionCollectionOnline() {
        TWXBaseCollectionActivity activity = this;

        // Runs on AsyncTask's shared executor. Subscribing first ensures onDownloadOfflineComplete
        // reaches this activity if a download is started below.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // First check if we have the required min freespace
                TWXDownloadSubscribe.subscribe(activity);
                // Asks the download manager whether this single collection fits in the allowed
                // space; the answer comes back with counts, sizes and an optional error.
                TWXDownloadManager.getJobManager(context).canOfflineDownload(activity, project, new TWXCollection[]{collection}, new TWXCallbackWithResult<TWXOfflineInfo>() {
                    @Override
                    public void callback(final TWXOfflineInfo info) {
                        TWXLogger.info("OFFLINE DOWNLOAD (ITEMS TO DOWNLOAD:" + info.getArticleCount() + " - SIZE TO DOWNLOAD - " + info.getToDownload());

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (info.getThrowable() == null) {
                                    String dialogText;
                                    // A non-positive maximum size ends here without a dialog.
                                    if (info.getMaxSize() <= 0) {
                                        renewCollectionOffline(false);
                                        return;
                                    }
                                    dialogText = getResources().getString(R.string.offline_dialog_text, TWXDiskUsageKit.readableFileSize(info.getToDownload()));
                                    TWXAlerter.showOkCancel(
                                            getResources().getString(R.string.offline_dialog_title),
                                            dialogText,
                                            context,
                                            getResources().getString(R.string.offline_button_download),
                                            getResources().getString(R.string.offline_button_cancel),
                                            new TWXCallbackCompletion() {
                                                @Override
                                                public void complete(String clicked) {
                                                    if (clicked.equals("OK")) {
                                                        // When nothing needs downloading or there are no
                                                        // articles, confirming marks the collection offline
                                                        // immediately. Otherwise a download starts, and the
                                                        // flag is set later by onDownloadOfflineComplete.
                                                        if (info.getToDownload() == 0 || info.getArticleCount() == 0) {
                                                            renewCollectionOffline(true);
                                                        } else {
                                                            TWXDownloadManager.getJobManager(context).startDownloadingCollections(context, project, new TWXCollection[]{collection});
                                                        }
                                                    }
                                                }
                                            });
                                } else {
                                    // For example, with 300 MB already stored, 200 MB to download
                                    // and a 400 MB maximum, the message shows the readable forms
                                    // of 500 MB over 400 MB.
                                    if (info.getThrowable().getMessage().equals("ERROR_NOT_ENOUGH_SPACE")) {
                                        displayError(getResources().getString(R.string.offline_no_space, TWXDiskUsageKit.readableFileSize(info.getTotalSize() + info.getToDownload()) + "/" + TWXDiskUsageKit.readableFileSize(info.getMaxSize())));
                                    } else {
                                        displayError(info.getThrowable().getMessage());
                                    }
                                    renewCollectionOffline(false);
                                }

                            }
                        });
                    }
                });
            }
        });
    }

    protected void toggleOfflineOption() {
        if (collection.isOffline()) {
            toggleOfflineOptionCollectionOffline();
        } else {
            toggleOfflineOptionCollectionOnline();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void renewCollectionOffline(final boolean newOffline) {
        // Returns at once when the flag already has the requested value, so repeated completions
        // cause no extra writes or menu rebuilds.
        if (collection.isOffline() == newOffline) return;

        TWXDatabaseHelper.executeTask(context, new RoomCallback<Object>() {
            @Override
            public Object executeQuery(TWXDatabase db) {
                // The in-memory collection is changed on the query thread and then written in a
                // transaction. onResult rebuilds the menu so the toggle shows the new state.
                collection.setOffline(newOffline);
                db.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        db.collectionsDao().insert(collection);
                    }
                });
                return null;
            }

            @Override
            public void onResult(Object returnObject) {
                invalidateOptionsMenu();
            }
        });
    }

    protected abstract void onResourceProgress(int progress);

    @Override
    public void onDownloadOfflineComplete() {
        // Called through the TWXDownloadSubscribe subscription made in
        // toggleOfflineOptionCollectionOnline, once the collection download completes.
        renewCollectionOffline(true);
    }

    @Override
    public void onDownloadArticleUpdate(TWXArticleUpdate update) {

    }
}
