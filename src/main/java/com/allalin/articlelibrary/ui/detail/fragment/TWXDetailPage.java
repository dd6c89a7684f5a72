/*
 * Drives one page of a detail pager. It reads its arguments and finds the page's content item and
 * cell style, either from fields already set or through a Room query. It then shows one of three
 * things: a loading view, the finished content view, or a loading view after queueing a download
 * job. As a download subscriber, it turns update stages into progress, completion or error views,
 * all swapped inside mainLayout. onCreateView must set mainLayout, inflater and context before
 * init runs, because init can build views at once. Subclasses supply the content view and the
 * onLoad, onUnload and onBackPressed hooks.
 */
package com.allalin.articlelibrary.ui.detail.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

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
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.articlelibrary.ui.base.TWXProgressView;
import com.allalin.articlelibrary.ui.detail.TWXDetailPageDelegate;
import com.allalin.articlelibrary.ui.detail.TWXDetailViewPager;

import java.util.Date;

import needle.Needle;

/**
 * Receives every article update through onDownloadArticleUpdate while subscribed, and filters the
 * updates down to its own content item.
 */
public abstract class TWXDetailPage extends Fragment implements TWXDownloadSubscribe.TWXDownloaderSubscriber {

    /**
     * Content inflater
     */
    private LayoutInflater inflater;

    /**
     * Parents
     */
    protected TWXDetailViewPager detailViewPager;
    /**
     * Set only when the hosting activity implements TWXDetailPageDelegate. While it is null, every
     * forwarding method below does nothing.
     */
    private TWXDetailPageDelegate pageDelegate;

    /**
     * Main Container
     */
    protected RelativeLayout mainLayout;
    /**
     * At most one of these two containers is non-null. Building either view clears the other's
     * reference, and a null reference means that view must be inflated again next time.
     */
    protected ConstraintLayout loadingLinearLayout;
    protected ConstraintLayout errorLinearLayout;

    /**
     * Page
     */
    private int position;

    /**
     * Loading page views
     */
    private TextView titleLabel;
    private ImageView articleErrorThumbnailView;
    private ImageView articleThumbnailView;
    /**
     * Null until the loading view is inflated. onContentItemProgress checks it, so updates that
     * arrive before the loading view exists are dropped.
     */
    private TWXProgressView downloadProgressBar;

    /**
     * Error page views
     */
    private TextView errorLabel;
    private TextView errorDescriptionLabel;
    private TextView errorButton;

    /**
     * Content item id
     */
    protected String contentItemId;
    /**
     * Filled only by the database path in init. When init finds the item and style already set, it
     * stays at its previous value.
     */
    private String contentItemLocalFolder;

    /**
     * Navigation
     */
    protected TWXProject project;
    protected TWXCollection collection;
    protected TWXContentItem contentItem;

    /**
     * Styles
     */
    protected TWXCellStyle cellStyle;
    protected TWXCollectionStyle collectionStyle;
    /**
     * Chosen in init from the collection background. Loading, error and title views all use it as
     * their text and tint color.
     */
    private int foregroundColor;
    private int backgroundColor;

    /**
     * Detail Page settings
     */
    protected Context context;

    /**
     * Download state
     */
    protected boolean isDownloading = false;
    protected boolean processOnInstantiateItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and so contentItem and cellStyle, across activity
        // recreation. A recreated view then lets init skip the Room lookup.
        setRetainInstance(true);
    }

    /**
     * Init data
     */
    protected void init() {

        // DATA
        if(getArguments() != null) {
            // These keys must match the ones written by the subclass factory, as
            // TWXDetailPageImage.newInstance does.
            project = getArguments().getParcelable("project");
            collection = getArguments().getParcelable("collection");
            collectionStyle = getArguments().getParcelable("style");
            contentItemId = getArguments().getString("contentItemId");
            // -1 marks a page created without a position. It is reported only in debug mode on a
            // TWXDetailCollectionActivity, and otherwise the page carries on with -1.
            position = getArguments().getInt("position", -1);
        }
        // Looks the pager up in the activity's layout. This relies on getActivity being non-null,
        // which holds while init runs from onCreateView.
        detailViewPager = getActivity().findViewById(R.id.my_viewpager);
        if(getActivity() instanceof TWXDetailPageDelegate) {
            pageDelegate = (TWXDetailPageDelegate) getActivity();
        }
        if(position == -1) {
            if(getActivity() instanceof TWXDetailCollectionActivity && TWXDebugKit.isDebugMode()) {
                ((TWXDetailCollectionActivity) getActivity()).displayError("PLEASE GIVE POSITION IN ARGUMENTS");
            }
        }

        // STYLE
        backgroundColor = Color.TRANSPARENT;
        // Background stays transparent without a style. The foreground then becomes gray on a
        // light background and white otherwise, so text stays readable against it.
        if(collectionStyle != null) {
            backgroundColor = TWXColorKit.parseColor(collectionStyle.getBackgroundColor());
        }
        foregroundColor = Color.WHITE;
        if(TWXColorKit.colorIsLight(backgroundColor)) {
            foregroundColor = Color.GRAY;
        }

        // START LOADING CONTENT
        if(contentItem != null && cellStyle != null) {
            // Fast path for a retained instance. Only the downloaded check runs on a background
            // thread, and every view change is posted back to the main thread.
            Needle.onBackgroundThread().execute(new Runnable() {
                @Override
                public void run() {

                    final boolean isDownloaded = contentItem.isDownloaded(context);

                    Needle.onMainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Three cases. Not downloaded with no job running: show loading and
                            // queue a job. Downloaded with no job: build the content and run the
                            // completion path. A job already running: show only the loading view.
                            if(!isDownloaded && !isDownloading) {
                                onCreateLoadView();

                                // Add Download to queue
                                downloadProgressBar.setIndeterminate(true);
                                // Subscribing before the job is queued lets this page receive that
                                // job's updates from the first one on.
                                TWXDownloadSubscribe.subscribe(TWXDetailPage.this);
                                TWXDownloadManager.getJobManager(context).addArticleJob(project.getId(), Integer.MAX_VALUE, project, collection, contentItem, false);
                                isDownloading = true;

                            } else if(!isDownloading) {
                                onCreateContentCompleteView();

                                // Simulate progress
                                TWXArticleUpdate progress = new TWXArticleUpdate(project.getId(), contentItem, project.isOfflineMode(), 20, TWXArticleUpdate.STAGE_ARTICLE_COMPLETED);
                                onContentItemCompleted(progress);

                            } else {
                                onCreateLoadView();
                            }
                        }
                    });
                }
            });
        } else {
            // RoomCallback
            TWXDatabaseHelper.executeTask(context, new RoomCallback<Boolean>() {
                @Override
                public Boolean executeQuery(TWXDatabase database) {
                    // An unknown id returns false, and onResult then reports "content item is
                    // null" because contentItem stays null.
                    contentItem = database.itemDao().getById(contentItemId);
                    if(contentItem == null) {
                        return false;
                    }

                    // Update page visit
                    contentItem.setLastVisit(new Date());
                    database.itemDao().insert(contentItem);

                    cellStyle = database.cellStyleDao().getById(contentItem.getCellStyleId());
                    // Overrides the field with the job manager's view, so a job started for this
                    // item elsewhere is noticed.
                    isDownloading = TWXDownloadManager.getJobManager(context).isDownloading(contentItem.getId());
                    contentItemLocalFolder = contentItem.localFolder(context);
                    return contentItem.isDownloaded(context);
                }

                @Override
                public void onResult(Boolean isDownloaded) {
                    // The fragment may have been detached while the query ran. In that case no
                    // view or subscription is touched.
                    if (!isAdded()) {
                        return;
                    }
                    if(contentItem != null && cellStyle != null) {
                        TWXDetailPage page = TWXDetailPage.this;
                        // Navigation tools are changed only for the visible page:
                        // "indesign-article" and "image" items hide them, and any other type shows
                        // them.
                        if (detailViewPager.isFragmentVisible(page)) {
                            if (contentItem.getContentType().equalsIgnoreCase("indesign-article") ||
                                    contentItem.getContentType().equalsIgnoreCase("image")) {
                                onDetailPageHideNavigationTools();
                            } else {
                                onDetailPageShowNavigationTools();
                            }
                        }

                        if(!isDownloaded && !isDownloading) {
                            onCreateLoadView();

                            // Add Download to queue
                            downloadProgressBar.setIndeterminate(true);
                            TWXDownloadSubscribe.subscribe(TWXDetailPage.this);
                            TWXDownloadManager.getJobManager(context).addArticleJob(project.getId(), Integer.MAX_VALUE, project, collection, contentItem, false);
                            isDownloading = true;

                        } else if(!isDownloading) {
                            onCreateContentCompleteView();

                            // Simulate progress
                            TWXArticleUpdate progress = new TWXArticleUpdate(project.getId(), contentItem, project.isOfflineMode(), 20, TWXArticleUpdate.STAGE_ARTICLE_COMPLETED);
                            onContentItemCompleted(progress);

                        } else {
                            // A job for this item is already running. Subscribing here connects
                            // this page to that job's progress instead of queueing a second job.
                            TWXDownloadSubscribe.subscribe(TWXDetailPage.this);
                            onCreateLoadView();
                        }

                        // The pager reported this page before its item was loaded, so the page's
                        // load and the page-change listener run again for it now.
                        if (detailViewPager.isFragmentVisible(page) && detailViewPager.getLastPage() == position) {
                            onLoad();
                            detailViewPager.getOnNewPageListener().onNewPage(position, position);
                        }
                    } else {
                        // Covers both a missing item and a missing cell style. Either one leads to
                        // the error view.
                        onContentItemError("content item is null");
                    }
                }
            });
        }
    }

    /**
     * Get position of this page
     */
    public int getPosition() {
        return position;
    }

    /**
     * Create loading view
     */
    protected void onCreateLoadView() {
        // Needs mainLayout, inflater, cellStyle and contentItem to be set. If a loading view
        // already exists it is kept as is, so repeated calls such as ADDED updates do not
        // reinflate it.
        errorLinearLayout = null;
        if (loadingLinearLayout == null) {
            mainLayout.removeAllViews();

            TWXLogger.debug("TWXPage Info(" + contentItemId + "):Loading view created");

            // Create view
            loadingLinearLayout = (ConstraintLayout) inflater.inflate(R.layout.layout_loading_item, mainLayout, false);
            mainLayout.addView(loadingLinearLayout);

            // Thumbnail
            articleThumbnailView = loadingLinearLayout.findViewById(R.id.imageView);

            // Setup image
            if (!cellStyle.getCoverScaling().equals("none")) {
                // Posting defers the load until after layout, when the view has a real size. A
                // zero width or height skips the load, so Picasso never resizes to 0.
                articleThumbnailView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (articleThumbnailView.getWidth() > 0 && articleThumbnailView.getHeight() > 0) {
                            Picasso.get().load(contentItem.getCoverImageUrl(articleThumbnailView.getWidth(), articleThumbnailView.getHeight()))
                                    .resize(articleThumbnailView.getWidth(), articleThumbnailView.getHeight())
                                    .centerCrop(Gravity.TOP)
                                    .into(articleThumbnailView);
                        }
                    }
                });
            }
            // Gives the thumbnail area a background derived from the foreground color with a
            // factor of 0.05.
            articleThumbnailView.setBackgroundColor(TWXColorKit.parseColor(foregroundColor, 0.05));

            // Title label
            titleLabel = loadingLinearLayout.findViewById(R.id.txt_title);
            titleLabel.setTextColor(foregroundColor);
            titleLabel.setText(contentItem.getTitleText());

            // Storing the bar here is what lets later progress updates reach it.
            downloadProgressBar = loadingLinearLayout.findViewById(R.id.progressBar);
            downloadProgressBar.setBarTintColor(foregroundColor);
        }
    }

    /**
     * Create error view
     */
    protected void onCreateErrorView() {
        // Mirrors onCreateLoadView: it drops the loading reference and reuses an existing error
        // view without reinflating it.
        loadingLinearLayout = null;
        if(errorLinearLayout == null) {
            mainLayout.removeAllViews();

            TWXLogger.debug("TWXPage Info(" + contentItemId + "):Error view created");

            // Create view
            errorLinearLayout = (ConstraintLayout) inflater.inflate(R.layout.layout_error_item, mainLayout, false);

            // Views
            errorLabel = errorLinearLayout.findViewById(R.id.txt_title);
            errorDescriptionLabel = errorLinearLayout.findViewById(R.id.txt_description);
            errorButton = errorLinearLayout.findViewById(R.id.button);
            errorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   TWXNavigator.navigateToReportAProblemForProject(project, context);
                }
            });

            // Styling
            errorLabel.setTextColor(foregroundColor);
            // The project's app tint color takes precedence for the button. Without one, the
            // button uses the page foreground.
            if(project.getAppTintColor() != null) {
                errorButton.setTextColor(TWXColorKit.parseColor(project.getAppTintColor()));
            } else {
                errorButton.setTextColor(foregroundColor);
            }
            mainLayout.addView(errorLinearLayout);
        }
    }

    /**
     * Create content view, extended by subclasses
     */
    protected void onCreateContentCompleteView() {
        // The base only clears the container. Subclasses call this first and then add their own
        // content to mainLayout.
        mainLayout.removeAllViews();
        TWXLogger.debug("TWXPage Info(" + contentItemId + "):content view created");
    }

    /**
     * Lifecycle
     */
    public abstract void onLoad();
    public abstract void onUnload();
    public abstract boolean onBackPressed();

    @Override
    public void onStart() {
        context = getContext();
        super.onStart();
    }

    /**
     * Create the page container and start loading its content
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view reference is reset because a retained instance still holds views from the
        // previous hierarchy. Building against those would add views to a layout that is no longer
        // shown.
        mainLayout = (RelativeLayout) inflater.inflate(R.layout.layout_detail_page, container, false);
        loadingLinearLayout = null;
        errorLinearLayout = null;
        downloadProgressBar = null;
        context = getContext();
        // The inflater and context must be set before init, which may inflate the loading view
        // right away.
        this.inflater = inflater;

        // Init data
        init();
        return mainLayout;
    }

    /**
     * Translate string
     * @param id String resource id
     */
    protected String translate(@StringRes int id) {
        return TWXTranslationKit.translate(getContext(), id);
    }

    /**
     * Data
     */
    public TWXContentItem getContentItem() { return contentItem; }
    public TWXProject getProject() { return project; }
    /**
     * Null until the Room query in init has run.
     */
    public String getContentItemLocalFolder() { return contentItemLocalFolder; }

    /**
     * Page delegate
     */
    public TWXDetailPageDelegate getPageDelegate() {
        return pageDelegate;
    }

    /**
     * Detail page methods
     */
    public void onDetailPageShowNavigationTools() {
        // Each forwarding method here is a no-op when there is no delegate. The share and URL
        // methods also pass the current contentItem.
        if(pageDelegate != null) {
            pageDelegate.onDetailPageShowNavigationTools();
        }
    }
    public void onDetailPageHideNavigationTools() {
        if(pageDelegate != null) {
            pageDelegate.onDetailPageHideNavigationTools();
        }
    }
    public void onDetailPageToggleNavigationTools() {
        if(pageDelegate != null) {
            pageDelegate.onDetailPageToggleNavigationTools();
        }
    }
    public void onDetailPageShowTOC() {
        if(pageDelegate != null) {
            pageDelegate.onDetailPageShowTOC();
        }
    }
    public void onDetailPageShowShare() {
        if(pageDelegate != null) {
            pageDelegate.onDetailPageShowShare(contentItem);
        }
    }
    /**
     * Returns the delegate's answer, or false when there is no delegate.
     */
    public boolean onLoadURL(String url) {
        if(pageDelegate != null) {
            return pageDelegate.onLoadURL(url, contentItem);
        }
        return false;
    }
    public void onDisableSwiping() {
        if(pageDelegate != null) {
            pageDelegate.onDisableSwiping();
        }
    }
    public void onResetSwiping() {
        if(pageDelegate != null) {
            pageDelegate.onResetSwiping();
        }
    }

    /**
     * On item complete downloading
     * @param update Contains item
     */
    public void onContentItemCompleted(TWXArticleUpdate update) {
        // RoomCallback
        TWXDatabaseHelper.executeTask(context, new RoomCallback<TWXContentItem>() {
            @Override
            public TWXContentItem executeQuery(TWXDatabase database) {
                // Rereads the item by id so the content view uses the stored state after the
                // download, not the copy held before it.
                return database.itemDao().getById(contentItem.getId());
            }

            @Override
            public void onResult(TWXContentItem contentItem) {
                // A page that has left the pager in the meantime ignores the result.
                if (!isAdded()) {
                    return;
                }
                TWXDetailPage.this.contentItem = contentItem;
                // Completion ends this page's interest in download updates, so it unsubscribes
                // before building the content.
                TWXDownloadSubscribe.remove(TWXDetailPage.this);
                onCreateContentCompleteView();
            }
        });
    }

    /**
     * On item content progress
     * @param update Contains item
     */
    public void onContentItemProgress(TWXArticleUpdate update) {
        if(downloadProgressBar != null) {
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadProgressBar.setIndeterminate(false);
            // The animated setProgress(int, boolean) is available only from API 24
            // (Build.VERSION_CODES.N). Older versions use the plain setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                downloadProgressBar.setProgress(update.getProgress(), true);
            } else {
                downloadProgressBar.setProgress(update.getProgress());
            }
        }
    }

    /**
     * On item content error
     * @param update Contains item
     */
    public void onContentItemError(TWXArticleUpdate update) {
        // Known job error messages map to translated strings. FAILED_TO_CREATE_FILE shares the
        // download URL text, and any other message is shown as is.
        String errorMessage = update.getThrowable().getMessage();
        TWXDownloadSubscribe.remove(this);
        if("CONTENT_ITEM_FAILED".equals(errorMessage)) {
            onContentItemError(translate(R.string.error_failed_to_get_content_url));
        } else if("FAILED_NO_DOWNLOAD_URI".equals(errorMessage)) {
            onContentItemError(translate(R.string.error_failed_to_get_download_url));

        } else if("ERROR_NO_CONNECTION".equals(errorMessage)) {
            onContentItemError(translate(R.string.error_no_network_connection));

        } else if("FAILED_TO_CREATE_FILE".equals(errorMessage)) {
            onContentItemError(translate(R.string.error_failed_to_get_download_url));

        } else {
            onContentItemError(errorMessage);
        }
    }

    /**
     * On item content error
     * @param message Description
     */
    public void onContentItemError(String message) {
        // String.valueOf turns a null message into "null" before logging.
        TWXLogger.error(String.valueOf(message));
        onCreateErrorView();
        // The report button is hidden only when the message equals the content-not-available
        // string, ignoring case. Any other message shows it.
        errorLabel.setText(getTitleText());
        errorDescriptionLabel.setText(message);
        if(getResources().getString(R.string.error_content_not_available).equalsIgnoreCase(message)) {
            errorButton.setVisibility(View.INVISIBLE);
        } else {
            errorButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On item content added
     * @param item Contains item
     */
    public void onContentItemAdded(TWXArticleUpdate item) {
        // An ADDED update only ensures the loading view is present. An existing one is kept.
        onCreateLoadView();
    }

    /**
     * Get label
     */
    protected String getTitleText() {
        // Falls back to the TOC title when the title is null or empty, and returns an empty string
        // when there is no item.
        if(contentItem == null) {
            return "";
        } else if(contentItem.getTitleText() == null || contentItem.getTitleText().isEmpty()){
            return contentItem.getTocTitleText();
        } else {
            return contentItem.getTitleText();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing here stops download updates from reaching a destroyed fragment.
        TWXDownloadSubscribe.remove(this);
        super.onDestroy();
    }

    /**
     * Implement Download Subscriber
     */
    @Override
    public void onDownloadArticleUpdate(TWXArticleUpdate update) {
        try {
            // Updates for other items, or updates arriving while detached, are ignored. Any
            // exception thrown here, such as a null contentItem, is caught and only logged.
            if (getActivity() != null && update.getItem().getId().equals(contentItem.getId())) {
                if(update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_ADDED) {
                    TWXLogger.debug(update.getItem().getId() + " ADDED: " + "(PROGRESS:" + update.getProgress() + ")");
                    onContentItemAdded(update);

                } else if(update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_PROGRESS) {
                    onContentItemProgress(update);

                } else if(update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_COMPLETED) {
                    // Completion, cancellation and error all clear isDownloading, so a later init
                    // decides afresh.
                    isDownloading = false;
                    TWXLogger.debug(update.getItem().getId() + " COMPLETED: " + "(PROGRESS:" + update.getProgress() + ")");
                    onContentItemCompleted(update);

                } else if(update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_CANCELED) {
                    isDownloading = false;
                    // A cancellation without a throwable shows the fixed text "Job was cancelled".
                    if(update.getThrowable() == null) {
                        onContentItemError("Job was cancelled");
                    } else {
                        TWXLogger.error(update.getItem().getId() + "CANCELLED", update.getThrowable());
                        onContentItemError(update.getThrowable().getMessage());
                    }

                } else if(update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_ERROR) {
                    isDownloading = false;
                    TWXLogger.error(update.getItem().getId() + "ERROR", update.getThrowable());
                    // Errors are shown only when the host is a TWXBaseCollectionActivity and the
                    // throwable is not an invalid app key. Otherwise the page keeps its current
                    // view.
                    if(getActivity() instanceof TWXBaseCollectionActivity) {
                        if(!((TWXBaseCollectionActivity) getActivity()).isInvalidAppKeyException(update.getThrowable())) {
                            onContentItemError(update);
                        }
                    }
                }
            }
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    @Override
    public void onDownloadOfflineComplete() {
        // Optional method
    }
}
