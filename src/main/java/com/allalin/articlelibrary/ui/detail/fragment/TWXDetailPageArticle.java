/*
 * Shows one content item of a detail pager as a paged article. A background task parses the item's
 * XML, then the portrait or landscape pages are scaled to fit the fragment and placed in a
 * single-page scrolling view or a multi-page pager. The page adapters call back into this
 * fragment, so it resolves media paths against the article file, hands out cached players, and
 * runs button actions and web links. Movies, web pages and multistates can open in a full-screen
 * overlay that pauses the pages and locks rotation until it is closed.
 */
package com.allalin.articlelibrary.ui.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.ArrayMap;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXJavaScriptKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.articlelibrary.ui.detail.article.model.TWXPublication;
import com.allalin.articlelibrary.ui.detail.article.pdf.TWXPdfHandler;
import com.allalin.articlelibrary.ui.detail.article.util.TWXFile;
import com.allalin.articlelibrary.ui.detail.article.util.TWXFileLocator;
import com.allalin.articlelibrary.ui.detail.article.util.TWXPdfUtil;
import com.allalin.articlelibrary.ui.detail.article.util.TWXPublicationUtil;
import com.allalin.articlelibrary.ui.detail.article.util.TWXUtil;
import com.allalin.articlelibrary.ui.detail.tasks.TWXArticleXmlProcessTask;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.adapter.TWXArticleViewPagerAdapter;
import com.allalin.pageslibrary.models.TWXAction;
import com.allalin.pageslibrary.models.TWXArticle;
import com.allalin.pageslibrary.models.TWXButton;
import com.allalin.pageslibrary.models.TWXImageSequence;
import com.allalin.pageslibrary.models.TWXMediaHolder;
import com.allalin.pageslibrary.models.TWXMovie;
import com.allalin.pageslibrary.models.TWXMultistate;
import com.allalin.pageslibrary.models.TWXPage;
import com.allalin.pageslibrary.models.TWXSound;
import com.allalin.pageslibrary.models.TWXWebviewer;
import com.allalin.pageslibrary.models.background.TWXBackgroundImage;
import com.allalin.pageslibrary.models.background.TWXTumb;
import com.allalin.pageslibrary.models.interfaces.IPageViewHolder;
import com.allalin.pageslibrary.viewholders.movie.TWXMovieViewHolder;
import com.allalin.pageslibrary.viewholders.multistate.TWXMultistateViewHolder;
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer;
import com.allalin.pageslibrary.views.multistate.TWXMultistateContainer;
import com.allalin.pageslibrary.views.multistate.TWXMultistateView;
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView;
import com.allalin.pageslibrary.views.viewpager.TWXArticlePageViewPager;
import com.allalin.pageslibrary.views.viewpager.TWXViewPager;
import com.allalin.pageslibrary.views.webview.TWXWebView;
import com.allalin.pdflibrary.handler.TWXPdfIHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import needle.Needle;

/**
 * Parse results arrive through the task listener, page widgets reach back through the adapter
 * listener, and taps on the page views come in through onClick. All three act on the same fields,
 * which is why the load and error views clear the pages view, overlay and refresh layout together.
 */
public class TWXDetailPageArticle extends TWXDetailPage implements TWXArticleXmlProcessTask.TWXArticleXmlProcessTaskListener, TWXArticleRecyclerPageAdapter.AdapterListener, android.view.View.OnClickListener {

    /**
     * Argument key for the page a newly built pager opens on; scrollToPage rewrites it while no
     * pages view exists yet.
     */
    private static final String TWX_INITIAL_PAGE_NUMBER = "initialPageNumber";

    /**
     * Wraps the page layout; addDefaultViews creates it with pulling disabled, and the callback
     * passed to the activity's refresh stops its spinner.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Set only when the hosting activity implements PageListener, so it may stay null; custom web
     * views and refresh requests go through it.
     */
    private PageListener listener;

    /**
     * The current page container, either a TWXPageCollectionView or a TWXArticlePageViewPager. It
     * is null until displayIndesignArticle builds one and is set back to null whenever the load or
     * error view replaces the content.
     */
    private IPageViewHolder pagesView;

    /**
     * Players keyed by movie id, created on demand by getMovieHolderPlayer and released in
     * unbindMovieHolderPlayer or onDestroy.
     */
    private final ArrayMap<String, SimpleExoPlayer> players = new ArrayMap<>();

    /**
     * One view pool shared by the page views and the full-screen multistate containers so their
     * item views can be reused; cleared in onDestroy.
     */
    private final RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();

    /**
     * Set together with article by the parse callback; display waits until both are non-null.
     */
    private TWXPublication publication;

    private TWXArticle article;

    /**
     * Resolved local files keyed by media holder id or thumbnail id, so each id's path is looked
     * up once.
     */
    private ArrayMap<String, File> files = new ArrayMap<>();

    /**
     * Article size in XML units, set through setDimensions; displayIndesignArticle divides the
     * fragment size by these to get the scale.
     */
    private double xmlHeight, xmlWidth;

    /**
     * Created in onCreateView and fed the overlay's touches, so a single tap closes the overlay.
     */
    private GestureDetector detector;

    /**
     * Dark full-size layer above the pages that holds the overlay view and its close button;
     * addDefaultViews creates it hidden.
     */
    private ConstraintLayout overlayLayout;

    /**
     * Last measured size of the main layout. The layout listener compares against it so it redraws
     * only on real size changes, and the overlay uses it as its own size.
     */
    private int fragmentHeight, fragmentWidth;

    /**
     * View last placed in the overlay; the lifecycle methods pause or resume it when it is a movie
     * player or a web view.
     */
    private View overLayView;

    /**
     * Article file produced by parsing; relative media, button, webviewer and action URLs are
     * resolved against it.
     */
    private File articleFile;

    /**
     * True from the start of the parse task until its success callback. It keeps a second task
     * from starting and keeps display from running on a half-loaded article.
     */
    private boolean isParsingXml = false;

    /**
     * Run once by onCloseOverlayView to tear down the current overlay view, then cleared.
     */
    private TWXCallback closeCallback;

    /**
     * isFocussed is true between onLoad and onUnload, while this page is the active one, and
     * onResume reads it. isPortrait is recomputed on each display and passed to the rotation lock.
     */
    private boolean isFocussed = false, isPortrait=false;
    /**
     * Last error reported by a page, kept so onLoad can show it again when this page regains
     * focus.
     */
    private Exception articleException;

    /**
     * The initial page number is read back when the pager is first built, and scrollToPage can
     * overwrite it before that.
     */
    public static TWXDetailPageArticle newInstance(int position, TWXProject project, TWXCollection collection, TWXCollectionStyle style, String contentItemId, int initialPageNumber) {
        TWXDetailPageArticle pageArticle = new TWXDetailPageArticle();

        Bundle b = new Bundle();
        b.putParcelable("project", project);
        b.putParcelable("collection", collection);
        b.putParcelable("style", style);

        b.putString("contentItemId", contentItemId);
        b.putInt(TWX_INITIAL_PAGE_NUMBER, initialPageNumber);
        b.putInt("position", position);
        pageArticle.setArguments(b);
        return pageArticle;
    }

    /**
     * Returns 0 while no pages view exists, which is the same value as the first page.
     */
    public int getCurrentPageNumber() {
        if(pagesView!=null){
            return pagesView.getCurrentPage();
        }
        return 0;
    }

    /**
     * A visible overlay consumes the back press by closing itself; otherwise false leaves back
     * handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
            onCloseOverlayView();
            return true;
        }
        return false;
    }

    /**
     * Called when the detail pager moves away from this page: the pages are reset and any overlay
     * movie or web view is paused, including the web view's timers.
     */
    @Override
    public void onUnload() {
        isFocussed = false;
        if (pagesView != null) {
            pagesView.onReset(false);
        }
        // Only the two overlay types with their own playback are paused; other overlay views, such
        // as a multistate container, are left as they are.
        if (overLayView instanceof TWXMoviePlayer) {
            ((TWXMoviePlayer) overLayView).pause();
        } else if (overLayView instanceof TWXWebView) {
            ((TWXWebView) overLayView).onPause();
            ((TWXWebView) overLayView).pauseTimers();
        }
    }

    /**
     * Lifecycle pause: unlike onUnload, the pages are only paused and not reset.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pagesView != null) {
            pagesView.onPause();
        }
        if (overLayView instanceof TWXMoviePlayer) {
            ((TWXMoviePlayer) overLayView).pause();
        } else if (overLayView instanceof TWXWebView) {
            ((TWXWebView) overLayView).onPause();
            ((TWXWebView) overLayView).pauseTimers();
        }
    }

    /**
     * Called when this page becomes the active one in the detail pager. It records a view of the
     * current page for analytics, replays any stored page error and resumes the overlay media.
     */
    @Override
    public void onLoad() {
        isFocussed = true;
        if (pagesView != null) {
            pagesView.onResume();

            TWXAnalytics.sharedAnalytics(context).trackContentItemIdView(project, collection, contentItem, pagesView.getCurrentPage());
        }
        // Called even when no error is stored; onArticlePageException shows a message only for a
        // non-null exception and only while this fragment is visible.
        onArticlePageException(articleException);
        if (overLayView instanceof TWXMoviePlayer) {
            ((TWXMoviePlayer) overLayView).resume();
        } else if (overLayView instanceof TWXWebView) {
            ((TWXWebView) overLayView).onResume();
            ((TWXWebView) overLayView).resumeTimers();
        }
    }

    /**
     * Replays onLoad only for the focused page, so pages the detail pager holds off-screen stay
     * paused when the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFocussed) {
            onLoad();
        }
    }

    /**
     * Clearing these before the base view is swapped means the next displayIndesignArticle finds
     * no pages view and builds a new one, with a new overlay and refresh layout.
     */
    @Override
    protected void onCreateLoadView() {
        refreshLayout = null;
        pagesView = null;
        overlayLayout = null;
        super.onCreateLoadView();
    }

    /**
     * Same clearing as for the load view, so no references to removed views survive behind the
     * error screen.
     */
    @Override
    protected void onCreateErrorView() {
        refreshLayout = null;
        pagesView = null;
        overlayLayout = null;
        super.onCreateErrorView();
    }

    /**
     * The first call shows the loading view and starts the XML task. When the task reports back,
     * this runs again and displays the article once the layout has a non-zero size; if the size is
     * still zero, the layout listener in onCreateView displays it later.
     */
    @Override
    protected void onCreateContentCompleteView() {
        // The isParsingXml check keeps a call made during parsing from starting a second task.
        if ((article == null || publication == null) && !isParsingXml) {
            onCreateLoadView();
            isParsingXml = true;
            // The task calls back onArticleAndPublicationLoaded, setDimensions or
            // OnArticleAndPublicationError on this fragment.
            new TWXArticleXmlProcessTask(getActivity(),this).execute(contentItem);
        } else {
            if (fragmentWidth > 0 && fragmentHeight > 0) {
                if (!isParsingXml) {
                    displayIndesignArticle();
                }
            }


        }
    }

    /**
     * Hooks up the activity listener and the overlay tap detector before the base view is created,
     * then watches the main layout's size.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof PageListener) {
            listener = (PageListener) getActivity();
        }

        // A single tap that reaches the overlay's own touch listener, meaning no child consumed
        // it, closes the overlay.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onCloseOverlayView();
                return true;
            }
        });


        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (mainLayout != null) {
            // Fires on every layout but redraws only when the width or height changed. For
            // example, going from 1080x1920 to 1920x1080 on rotation swaps between portrait and
            // landscape pages and recomputes the scale.
            mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int height = bottom - top;
                    int width = right - left;
                    if (height != fragmentHeight || width != fragmentWidth) {
                        fragmentWidth = width;
                        fragmentHeight = height;
                        // Before parsing finishes there is nothing to draw;
                        // onCreateContentCompleteView covers that case when the task returns.
                        if (article != null && publication != null && !isParsingXml) {
                            displayIndesignArticle();
                        }
                    }
                }
            });
        }

        return view;
    }

    /**
     * Runs the overlay's own teardown once, restores the orientation setting the project allows,
     * hides the overlay and resumes the pages that showOverlay paused.
     */
    private void onCloseOverlayView() {
        onResetSwiping();
        if (closeCallback != null) {
            closeCallback.callback();
            closeCallback = null;
        }

        // Undoes TWXUtil.lockRotation from showOverlay. "portrait" or "landscape", in any case,
        // keeps sensor rotation within that orientation; any other value, or none, allows full
        // sensor rotation.
        if (project.getSupportedOrientations() != null && getActivity() != null){
            if (project.getSupportedOrientations().equalsIgnoreCase("portrait")){
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (project.getSupportedOrientations().equalsIgnoreCase("landscape")){
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }
        } else if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        // Uses overlayLayout and pagesView directly; both are already in use by showOverlay
        // whenever it has opened an overlay.
        overlayLayout.setVisibility(View.GONE);
        pagesView.onResume();
    }

    /**
     * Overlay content takes the full fragment size.
     */
    private int getOverLayHeight() {
        return fragmentHeight;
    }

    private int getOverLayWidth() {
        return fragmentWidth;
    }

    /**
     * Task success. It stores the parsed models and clears the parsing flag before re-entering
     * onCreateContentCompleteView; with the flag still set, that call would skip display.
     */
    @Override
    public void onArticleAndPublicationLoaded(TWXArticle article, TWXPublication publication, File file) {
        this.article = article;
        this.publication = publication;
        this.articleFile = file;
        isParsingXml = false;
        onCreateContentCompleteView();
    }

    /**
     * Parsed article size in XML units; displayIndesignArticle divides the fragment size by these
     * values.
     */
    @Override
    public void setDimensions(int width, int height) {
        this.xmlWidth = width;
        this.xmlHeight = height;
    }

    /**
     * Parse failure: logs the exception and shows the base content error with its localized
     * message.
     */
    @Override
    public void OnArticleAndPublicationError(Exception e) {
        TWXLogger.error(e);
        onContentItemError(e.getLocalizedMessage());
    }

    /**
     * Returns the holder's local file path followed by a query with the holder's page number, the
     * background's start x and y at this scale, and the holder's content width and height at this
     * scale.
     */
    @Override
    public String getBackgroundUrl(TWXBackgroundImage backgroundImage, double scale) {
        if (backgroundImage.getParent() != null) {
            TWXMediaHolder mediaHolder = backgroundImage.getParent();
            // Cached per holder id, so several backgrounds in the same holder resolve the path
            // only once.
            File file = files.get(mediaHolder.getId());
            if (file == null) {
                file = TWXFileLocator.getPathForUrl((mediaHolder).getUrl(), articleFile);
                // A failed cache insert only loses the caching; the resolved file is still used.
                try {
                    files.put(mediaHolder.getId(), file);
                } catch (Exception ignored) {
                }
            }

            int pageNumber = mediaHolder.getNumber();

            return file.getPath() + "?handle_by_twixl=true&page=" + pageNumber +
                    "&start-x=" + backgroundImage.getStartX(scale) +
                    "&start-y=" + backgroundImage.getStartY(scale) +
                    "&parentWidth=" + mediaHolder.getContentW(scale) +
                    "&parentHeight=" + mediaHolder.getContentH(scale);
        } else if (TWXDebugKit.isDebugMode()) {
            // Without a parent holder, debug mode returns a remote image URL built from the
            // background's width and height.
            return "https://loremflickr.com/" + backgroundImage.getWidth() + "/" + backgroundImage.getHeight() + "/error";
        }
        return "";
    }

    /**
     * Derives the thumbnail path from the parent page's full PDF name: "_full.pdf" becomes
     * "_thumb" plus the page number plus one and ".jpg". So "issue_full.pdf" on page number 2
     * gives "issue_thumb3.jpg". Only parents that are pages get a thumbnail file.
     */
    @Override
    public File getTumbUrl(TWXTumb tumb, double scale) {
        if (tumb.getParent() instanceof TWXPage) {
            File file = files.get(tumb.getId());
            if (file == null) {
                file = TWXFileLocator.getPathForUrl(((TWXPage) tumb.getParent()).getFull().replace("_full.pdf", "_thumb" + (((TWXPage) tumb.getParent()).getNumber() + 1) + ".jpg"), articleFile);
                try {
                    files.put(tumb.getId(), file);
                } catch (Exception ignored) {
                }
            }
            return file;
        }
        return new File("");
    }

    /**
     * Returns the cached player for this movie id, or builds one with adaptive track selection and
     * a new bandwidth meter; later calls hand back the same instance until it is unbound.
     */
    @Override
    public Player getMovieHolderPlayer(String movieId) {
        SimpleExoPlayer p = players.get(movieId);
        if (p == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();

            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);

            p = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeter).build();
            players.put(movieId, p);
        }
        return p;
    }

    /**
     * Releases and forgets the movie's player only while at least two players are cached. With a
     * single cached player nothing is released and false is returned, so that player stays until
     * onDestroy.
     */
    @Override
    public boolean unbindMovieHolderPlayer(String movieId) {
        if (players.size() >= 2) {
            SimpleExoPlayer p = players.get(movieId);
            if (p != null) {
                p.release();
                players.remove(movieId);
                return true;
            }
        }

        return false;
    }

    /**
     * Height correction in XML units that is subtracted from the article height before scaling,
     * chosen by the publication's XML type name. "1024x768" gives 20 when the status bar flag
     * reads true, the three listed small sizes and an unknown type give 0, and every other known
     * type gives 48.
     */
    public int getXmlCorrection(TWXPublication publication) {
        int xmlStatusBarCorrection = 0;
        TWXPublicationUtil.XmlTypes type = TWXPublicationUtil.getPublicationXmlType(publication.getPublicationXml());
        if (type != null) {
            if (type.getName().equalsIgnoreCase("1024x768")) {
                boolean allowedToShowStatusBar;
                // A failing flag lookup counts as false, giving a correction of 0 instead of
                // aborting display.
                try {
                    allowedToShowStatusBar = publication.isShowStatusBar();
                } catch (Exception e) {
                    TWXLogger.error("Failed to get isShowStatusBar", e);
                    allowedToShowStatusBar = false;
                }
                if (allowedToShowStatusBar) {
                    xmlStatusBarCorrection = 20;
                }
            } else if (type.getName().equalsIgnoreCase("568x320") || type.getName().equalsIgnoreCase("667x375") || type.getName().equalsIgnoreCase("736x414")) {
                xmlStatusBarCorrection = 0;
            } else {
                xmlStatusBarCorrection = 48;
            }
        } else {
            xmlStatusBarCorrection = 0;
        }
        return xmlStatusBarCorrection;
    }

    /**
     * Creates the base content view, then adds the overlay first and the refresh layout second to
     * the main layout. On Lollipop and later the overlay gets maximum elevation so it draws above
     * the refresh layout when shown. Called right before each new pages view is built.
     */
    private void addDefaultViews() {
        super.onCreateContentCompleteView();


        loadingLinearLayout = null;
        errorLinearLayout = null;

        overlayLayout = new ConstraintLayout(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overlayLayout.setElevation(Float.MAX_VALUE);
        }
        // Sends all overlay touches through onOverlayTouch, which always reports them as handled
        // so they don't reach the pages beneath.
        overlayLayout.setOnTouchListener((v, event) -> onOverlayTouch(v, event));
        overlayLayout.setBackgroundColor(Color.argb(175, 0, 0, 0));

        overlayLayout.setVisibility(View.GONE);

        this.mainLayout.addView(overlayLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        refreshLayout = new SwipeRefreshLayout(context);
        // Pulling starts disabled; when a refresh runs, the listener asks the activity to refresh
        // and stops the spinner in the callback.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.refresh(new TWXCallback() {
                    @Override
                    public void callback() {
                        refreshLayout.setRefreshing(false);
                    }
                });

            }
        });

        this.mainLayout.addView(refreshLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Lays out the parsed article for the current size and orientation. It computes one scale that
     * fits the XML page into the fragment, picks the page list for the orientation, and either
     * reuses the existing view or builds a new one. It returns early when the fragment is
     * detached, when the same page list is already shown, or when there are no pages.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void displayIndesignArticle() {
        if (getActivity() == null) {
            return;
        }

        // Reads the live layout size; equal sides count as portrait.
        fragmentWidth = mainLayout.getWidth();
        fragmentHeight = mainLayout.getHeight();
        isPortrait = fragmentWidth <= fragmentHeight ? true : false;


        double xmlIndesignHeightCorrection = 0;
        if (publication != null) {
            xmlIndesignHeightCorrection = getXmlCorrection(publication);
        }

        // In portrait the XML sides are swapped, so the XML height is matched against the fragment
        // width. Example with a 1024x768 XML and correction 20: a 1080x1920 portrait fragment
        // gives 1080/768 = 1.406 and 1920/1004 = 1.912, so scale 1.406. A 1920x1080 landscape
        // fragment gives 1920/1024 = 1.875 and 1080/748 = 1.444, so scale 1.444.
        double scale;
        if (isPortrait) {
            final double widthScale = (double) fragmentWidth / xmlHeight;
            final double heightScale = (double) fragmentHeight / (xmlWidth - xmlIndesignHeightCorrection);
            scale = Math.min(heightScale, widthScale);
        } else {
            final double widthScale = (double) fragmentWidth / xmlWidth;
            final double heightScale = (double) fragmentHeight / (xmlHeight - xmlIndesignHeightCorrection);
            scale = Math.min(heightScale, widthScale);
        }

        // Falls back to the other orientation's pages when this orientation has none.
        ArrayList<TWXPage> pages = getCorrectPages(article, isPortrait);
        TWXLogger.debug("TWXPage Info (pages:" + pages.size() + ",isPortrait" + isPortrait + "pages:" + (pages == article.getLandscapePages() ? "landscape pages" : "portait pages") + ")");
        // A size change that keeps the same page list leaves the view and its scale as they are.
        if (this.pagesView != null && this.pagesView.areTheSamePages(pages)) {
            return;
        }

        // The old view is reset before it is replaced or refreshed.
        if (this.pagesView != null) {
            this.pagesView.onReset(false);
        }

        // The error is posted to the layout's queue rather than shown at once, so it runs after
        // the layout pass that may have triggered this call.
        if (pages.size() <= 0) {
            mainLayout.post(new Runnable() {
                @Override
                public void run() {

                    TWXLogger.debug("TWXPage Info Error:"+getResources().getString(R.string.error_content_not_available));
                    onContentItemError(getResources().getString(R.string.error_content_not_available));
                }
            });

            return;
        }

        // The page view takes the first page's scaled size, capped at the fragment size, and is
        // centred. For example, a first page of 1200x1500 at this scale in a 1080x1920 fragment
        // gives 1080x1500.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(fragmentWidth < pages.get(0).getWidth(scale) ? fragmentWidth : pages.get(0).getWidth(scale), fragmentHeight < pages.get(0).getHeight(scale) ? fragmentHeight : pages.get(0).getHeight(scale));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Stays 0 unless a new pager is built while arguments exist.
        int initialPageNumber = 0;
        // A scrolling collection view is built only when there is exactly one page and no
        // collection view exists yet; every other case, including one page with a collection view
        // already present, goes to the pager branch.
        if (pages.size() == 1 && !(this.pagesView instanceof TWXPageCollectionView)) {
            addDefaultViews();
            TWXPage page = pages.get(0);

            TWXPageCollectionView listView = new TWXPageCollectionView(context);
            listView.setScale(scale);
            TWXArticleRecyclerPageAdapter adapter = new TWXArticleRecyclerPageAdapter(context, page, this);

            // Long pages scroll horizontally; all other pages get the collection view's direction
            // value 3.
            if (page.isLongPage()) {
                listView.setScrollDirection(RecyclerView.HORIZONTAL);
            } else {
                listView.setScrollDirection(3);
            }
            // Taps on the page view reach onClick, which toggles the navigation tools.
            listView.setOnClickListener(TWXDetailPageArticle.this);
            listView.setRecycledViewPool(pool);
            listView.setAdapter(adapter);
            this.pagesView = listView;

            // The page view sits in a full-size wrapper inside the refresh layout so the centring
            // rule in params takes effect.
            RelativeLayout pageLayout = new RelativeLayout(context);
            pageLayout.addView((View) this.pagesView, params);
            refreshLayout.addView(pageLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // A new pager is built only when the current view isn't a pager; an existing pager is
            // updated in place in the else branch.
            if (!(this.pagesView instanceof TWXArticlePageViewPager)) {
                addDefaultViews();
                TWXArticlePageViewPager viewPager = new TWXArticlePageViewPager(context);

                final TWXArticleViewPagerAdapter adapter = new TWXArticleViewPagerAdapter(context, pages, viewPager, this);
                adapter.setScale(scale);
                viewPager.setScale(scale);

                viewPager.setAdapter(adapter);
                viewPager.setOnClickListener(TWXDetailPageArticle.this);
                viewPager.setRecycledViewPool(pool);
                // Each page change is tracked for analytics with the new page index.
                viewPager.setOnNewPageListener(new TWXViewPager.onNewPageListener() {
                    @Override
                    public void onNewPage(int lastActivePage, int newActivePage) {
                        TWXAnalytics.sharedAnalytics(context).trackContentItemIdView(project, collection, contentItem, newActivePage);
                    }
                });

                // Opens on the stored initial page, which scrollToPage may have replaced while no
                // view existed; Bundle.getInt gives 0 when the key is absent.
                if (getArguments() != null) {
                    initialPageNumber = getArguments().getInt(TWX_INITIAL_PAGE_NUMBER);
                    viewPager.setCurrentItem(initialPageNumber);
                }

                this.pagesView = viewPager;


                RelativeLayout pageLayout = new RelativeLayout(context);
                pageLayout.addView((View) this.pagesView, params);
                refreshLayout.addView(pageLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // Reuses the existing pager: new size, scale and page list, without rebuilding the
                // overlay or the refresh layout.
                this.pagesView.setLayoutParams(params);
                this.pagesView.setScale(scale);
                this.pagesView.refreshPages(pages);
            }
        }
    }

    /**
     * The detector decides whether the touch was a tap that closes the overlay, and returning true
     * keeps every touch from passing through.
     */
    private boolean onOverlayTouch(View v, MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    /**
     * Returns the list for the requested orientation, or the other orientation's list when that
     * one is null.
     */
    private ArrayList<TWXPage> getCorrectPages(TWXArticle articles, boolean isPortrait) {
        if (isPortrait) {
            if (articles.getPortraitPages() == null) {
                return articles.getLandscapePages();
            }
            return articles.getPortraitPages();
        } else {
            if (articles.getLandscapePages() == null) {
                return articles.getPortraitPages();
            }
            return articles.getLandscapePages();
        }
    }

    /**
     * Places a view in the overlay at fragment size, centred, with a close button 20 scaled pixels
     * in from the view's top-left corner. Before showing it, the method hides the navigation
     * tools, pauses the pages, locks rotation to the current orientation and disables detail pager
     * swiping. onCloseOverlayView later resumes the pages and releases the rotation lock.
     */
    private void showOverlay(View view, TWXCallback closeCallback) {
        if (getActivity() == null) {
            return;
        }
        // Clears earlier overlay content, so only one view is shown at a time.
        overlayLayout.removeAllViews();
        overLayView = view;
        // Alpha 250 of 255 here, against 175 when addDefaultViews created the overlay.
        overlayLayout.setBackgroundColor(Color.argb(250, 0, 0, 0));
        onDetailPageHideNavigationTools();
        pagesView.onPause();

        TWXUtil.lockRotation(this, isPortrait);

        this.closeCallback = closeCallback;

        if (detailViewPager != null) {
            detailViewPager.disable();
        }

        // These fixed ids let the constraint set below address the view and the close button.
        view.setId(R.id.container);
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.close_button);
        closeButton.setId(R.id.imageView);


        // The set is stored on the overlay and matched to its children by these ids.
        ConstraintSet set = new ConstraintSet();
        set.constrainHeight(R.id.container, getOverLayHeight());
        set.constrainWidth(R.id.container, getOverLayWidth());
        set.centerHorizontally(R.id.container, ConstraintSet.PARENT_ID);
        set.centerVertically(R.id.container, ConstraintSet.PARENT_ID);

        // The radius value is used as both width and height, 40 scaled pixels per side.
        int closeButtonRadius = getCloseButtonRadius();
        set.constrainHeight(R.id.imageView, closeButtonRadius);
        set.constrainWidth(R.id.imageView, closeButtonRadius);

        set.connect(R.id.imageView, ConstraintSet.LEFT, R.id.container, ConstraintSet.LEFT, TWXPixelKit.scaledPixel(20, context));
        set.connect(R.id.imageView, ConstraintSet.TOP, R.id.container, ConstraintSet.TOP, TWXPixelKit.scaledPixel(20, context));
        overlayLayout.setConstraintSet(set);


        overlayLayout.setVisibility(View.VISIBLE);
        overlayLayout.addView(view, new ConstraintLayout.LayoutParams(getOverLayWidth(), getOverLayHeight()));
        overlayLayout.addView(closeButton, new ConstraintLayout.LayoutParams(closeButtonRadius, closeButtonRadius));
        TWXLogger.debug("TWXPage info (show constraintLayout)");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseOverlayView();
            }
        });
    }

    /**
     * 40 pixels scaled by TWXPixelKit for this context.
     */
    private int getCloseButtonRadius() {
        return TWXPixelKit.scaledPixel(40, context);
    }

    /**
     * Opens a separate full-screen movie activity, passing the resource along with the current
     * playback position.
     */
    @Override
    public void onFullscreenClicked(String resourceId, long currentPosition, String resourceUrl, String movieType) {
        if (getActivity() != null) {
            TWXNavigator.navigateToFullscreenMovie(getActivity(), resourceId, currentPosition, resourceUrl, movieType);
        }
    }

    /**
     * Releases every cached player and empties the shared view pool.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Map.Entry<String, SimpleExoPlayer> pair : players.entrySet()) {
            pair.getValue().release();
        }
        pool.clear();
    }

    /**
     * A PDF image is returned as its path with a query for page 0; any other file becomes a file
     * URI. getButtonClickUrl applies the same rule to the click image.
     */
    @Override
    public String getButtonNormalUrl(TWXButton button, double scale) {
        String localUrl = TWXFileLocator.getPathForUrl(button.getNormal(), articleFile).getPath();
        if (localUrl.endsWith(".pdf")) {
            return localUrl + "?handle_by_twixl=true&page=0";
        } else {
            return Uri.fromFile(new File(localUrl)).toString();
        }
    }

    @Override
    public String getButtonClickUrl(TWXButton button, double scale) {
        String localUrl = TWXFileLocator.getPathForUrl(button.getClick(), articleFile).getPath();
        if (localUrl.endsWith(".pdf")) {
            return localUrl + "?handle_by_twixl=true&page=0";
        } else {
            return Uri.fromFile(new File(localUrl)).toString();
        }
    }

    /**
     * Frame numbers are zero-padded to three digits: 7 gives "007", 42 gives "042" and 123 stays
     * "123". A base path "img" with format "png" and frame 7 therefore resolves "img_007.png", and
     * frames from 1000 up keep all their digits.
     */
    @Override
    public File getImageSequenceUrl(TWXImageSequence imageSequence, int frame, double scale) {
        String indexString;
        if (frame < 10) {
            indexString = "00" + frame;
        } else if (frame < 100) {
            indexString = "0" + frame;
        } else {
            indexString = frame + "";
        }

        return TWXFileLocator.getPathForUrl(imageSequence.getBasepath() + "_" + indexString + "." + imageSequence.getFormat(), articleFile);
    }

    /**
     * Absolute http or https URLs are returned as they are; anything else is resolved against the
     * article file.
     */
    @Override
    public String getVideoUrlPlayer(TWXMovie movie) {
        String url = movie.getUrl();
        if (!movie.getUrl().startsWith("http://") && !movie.getUrl().startsWith("https://")) {
            url = TWXFileLocator.getPathForUrl(movie.getUrl(), articleFile).toString();
        }
        return url;
    }

    /**
     * Same rule as getVideoUrlPlayer, applied to a sound's URL.
     */
    @Override
    public String getSoundUrlPlayer(TWXSound sound) {
        String url = sound.getUrl();
        if (!sound.getUrl().startsWith("http://") && !sound.getUrl().startsWith("https://")) {
            url = TWXFileLocator.getPathForUrl(sound.getUrl(), articleFile).toString();
        }
        return url;
    }

    /**
     * Opens a full-screen copy of a multistate on double tap when it is marked for full screen and
     * the overlay exists. The copy is scaled to fit the overlay: a 400x300 multistate in a
     * 1080x1920 overlay gives 2.7 and 6.4, so 2.7. It starts on the tapped view's current slide,
     * and a double tap inside it closes the overlay.
     */
    @Override
    public void onMultistateDoubleTap(TWXMultistateView v, TWXMultistate multistate, int currentSlide) {
        if (overlayLayout != null && multistate.isShowFullscreen()) {
            final TWXMultistateContainer container = new TWXMultistateContainer(context);
            container.setRecycledViewPool(pool);
            container.setBackgroundColor(Color.TRANSPARENT);

            int maxWidth = getOverLayWidth();
            int maxHeight = getOverLayHeight();

            final double widthScale = (double) maxWidth / multistate.getWidth();
            final double heightScale = (double) maxHeight / multistate.getHeight();

            double scale = Math.min(heightScale, widthScale);

            container.setRecycledViewPool(pool);
            // Posted so autoplay runs after setMultistate below has completed within this same
            // call.
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (multistate.isAutoPlay()) {
                        container.multistateView.startPlaying();
                    }
                }
            });

            container.setMultistate(multistate, TWXDetailPageArticle.this, pagesView.getCurrentPage(), scale);
            container.multistateView.goTo(v.getCurrentSlide());
            container.multistateView.setSwipeAllowed(multistate.isUserInteractionAllowed());
            container.multistateView.setTapToPlay(multistate.isTapPlayPause());
            container.multistateView.setDoubleTapListener(new TWXMultistateView.DoubleTapListener() {
                @Override
                public void onMultistateDoubleTap(TWXMultistate multistate, int currentSlide) {
                    onCloseOverlayView();
                }
            });
            // Closing destroys the copy's multistate view and empties and hides the overlay.
            showOverlay(container, new TWXCallback() {
                @Override
                public void callback() {
                    container.multistateView.destroy();
                    overlayLayout.removeAllViews();
                    overlayLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Each call builds a new PDF handler bound to the project and content item.
     */
    @Override
    public TWXPdfIHandler getPdfHandler(TWXWebviewer webviewer) {
        return new TWXPdfHandler(project, contentItem);
    }

    @Override
    public File getPdfFile(TWXWebviewer webviewer) {
        String localPath = getWebviewUrl(webviewer).replace("file://", "");
        return new File(localPath);
    }

    @Override
    public String getWebviewUrl(TWXWebviewer webviewer) {
        return TWXFile.getWebviewUrl(webviewer.getUrl(), articleFile);
    }

    /**
     * Decides how a web link is handled and returns a boolean to the web view callback. PDFs go to
     * the PDF handler with spaces encoded as %20 and return false. fb and facebook links start an
     * external view intent, and tp-device-info runs a script in the page with device and app
     * details and returns true. Other links go to onUrlRecieved, with its result inverted, when
     * they are external or when a new screen is requested outside inline mode; internal ones load
     * in the same view.
     */
    @Override
    public boolean onLoadOverrideWebviewUrl(String url, TWXWebviewer webviewer, WebView view, boolean isNewScreen) {
        if (url.endsWith(".pdf")) {
            TWXPdfUtil.handlePdf(project, getContentItemLocalFolder(), getActivity(), contentItem, url.replace(" ", "%20"), 0);
            return false;
        }

        // A parse or launch failure, such as no app handling the fb intent, is only logged, and
        // the link falls through to the rules below.
        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase("fb") || uri.getScheme().equalsIgnoreCase("facebook"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                return false;
            } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-device-info")) {
                String uuid = TWXDeviceKit.getUUID(context);
                String appVersion = TWXReaderSettings.appVersion(context);
                String appIdentifier = TWXReaderSettings.appIdentifier(context);
                String entitlementToken = project.getEntitlementToken();
                TWXJavaScriptKit.runGetDeviceInfo(uri, view, uuid, appVersion, appIdentifier, entitlementToken);
                return true;

            }
        } catch (Exception e) {
            TWXLogger.error(e.toString());
        }


        // A null webviewer counts as not inline, so new-window links from overlay web views always
        // go through onUrlRecieved.
        if ((isNewScreen && (webviewer == null || !webviewer.isOpenLinksInline())) || !TWXUrlNavigator.isAnInternalLink(url)) {
            return !onUrlRecieved(url);
        } else {

            // Cookies are flushed after the load is queued so that they are written to persistent
            // storage.
            view.loadUrl(url);
            CookieManager.getInstance().flush();
            return true;
        }
    }

    /**
     * True only when the pages view shows that page and this fragment is the visible one in the
     * detail pager; false before the pages view exists.
     */
    @Override
    public boolean isPageVisible(int pageNumber) {
        return (pagesView != null) ? pagesView.isPageVisible(pageNumber) && detailViewPager.isFragmentVisible(this) : false;
    }

    /**
     * Stores the latest error, null included, and shows it on the collection activity only while
     * this fragment is visible. A message containing "no such file", in any case, is replaced by
     * the localized file-missing string.
     */
    @Override
    public void onArticlePageException(Exception e) {
        TWXLogger.error(e);
        articleException = e;
        if (context instanceof TWXDetailCollectionActivity && e != null && detailViewPager.isFragmentVisible(this)) {
            if (e.getMessage() != null && e.getMessage().toUpperCase().contains("NO SUCH FILE")) {
                ((TWXDetailCollectionActivity) context).displayError(getString(R.string.file_not_exist));
            } else {
                ((TWXDetailCollectionActivity) context).displayError(e.getMessage());
            }
        }
    }

    /**
     * URLs starting with "http" or containing the widget package name count as needing a network,
     * and the no-connection dialog appears for them when offline.
     */
    private boolean connectionNeededUrl(String url) {
        if (url.startsWith("http") || url.contains("com.allalin.widget")) {
            return true;
        }
        return false;
    }

    /**
     * A non-cancelable alert whose OK button only dismisses it.
     */
    private void showNoConnectionDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(R.string.error_no_internet_connection)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Forwarded to the activity only when it implements PageListener.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, WebView view1) {
        if (listener != null) {
            listener.onShowCustomView(view, callback, view1);
        }
    }

    @Override
    public void onHideCustomView(WebView view) {
        if (listener != null) {
            listener.onHideCustomView(view);
        }
    }

    /**
     * Page taps toggle the navigation tools, except while an overlay is showing.
     */
    @Override
    public void onClick(View v) {
        if (overlayLayout == null || overlayLayout.getVisibility() != View.VISIBLE) {
            onDetailPageToggleNavigationTools();
        }
    }

    /**
     * Dispatches a page button action by its widget type. Slideshow, movie and sound actions look
     * up the widget's view holder on the current page and do nothing for an unknown option or a
     * missing holder. Weboverlay opens a PDF, movie or web page, or forwards the URL. Pagelink and
     * all other types are forwarded to onUrlRecieved.
     */
    @Override
    public void onButtonClicked(TWXAction action) {
        if (action == null) {
            return;
        }

        // SLIDESHOW
        if (action.getActionWidget().equals("slideshow")) {
            TWXMultistateViewHolder vh = (TWXMultistateViewHolder) pagesView.getItemViewHolder(action.getSlideshow());
            if (vh != null) {
                switch (action.getOption()) {
                    case "go_to_state":
                        vh.goTo(action);
                        break;
                    case "go_to_next_state":
                        vh.next(action);
                        break;
                    case "go_to_previous_state":
                        vh.back(action);
                        break;
                }
            }
        }

        // MOVIE
        else if (action.getActionWidget().equals("movie")) {
            // The movie id is cast to int and turned into the holder key; a value of 5 gives "5".
            TWXMovieViewHolder vh = (TWXMovieViewHolder) pagesView.getItemViewHolder(Integer.toString((int) action.getMovie()));
            if (vh != null) {
                switch (action.getOption()) {
                    case "play":
                        vh.play();
                        break;
                    case "pause":
                        vh.pause();
                        break;
                    case "stop":
                        vh.stop();
                        break;
                    case "resume":
                    // "start" behaves the same as "resume".
                    case "start":
                        vh.resume();
                        break;
                }
            }
        }

        // SOUND
        else if (action.getActionWidget().equals("sound")) {
            // Sounds are also looked up as TWXMovieViewHolder, keyed the same way but by sound id.
            TWXMovieViewHolder vh = (TWXMovieViewHolder) pagesView.getItemViewHolder(Integer.toString((int) action.getSound()));
            if (vh != null) {
                switch (action.getOption()) {
                    case "play":
                        vh.play();
                        break;
                    case "pause":
                        vh.pause();
                        break;
                    case "stop":
                        vh.stop();
                        break;
                    case "resume":
                        vh.resume();
                        break;
                    // Pauses when the holder is playing and resumes otherwise.
                    case "playResume":
                        if (vh.isPlaying()) {
                            vh.pause();
                        } else {
                            vh.resume();
                        }
                        break;
                }
            }
        }

        // WEB OVERLAY - MOVIE OVERLAY
        else if (action.getActionWidget().equals("weboverlay") && context != null) {
            // The network check and the later branches use the URL resolved against the article
            // file, while the PDF test looks at the raw action URL.
            String url = TWXFile.getWebviewUrl(action.getUrl(), articleFile);
            if (!connectionNeededUrl(url) || TWXUtil.hasNetworkConnection(context)) {
                if (action.getUrl().endsWith(".pdf")) {
                    // PDF handling runs on a Needle background thread, with the context used as
                    // the activity.
                    Needle.onBackgroundThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            TWXPdfUtil.handlePdf(project, getContentItemLocalFolder(), (Activity) context, contentItem, action.getUrl().replace(" ", "%20"), 0);
                        }
                    });
                } else if (url.endsWith(".mp4")) {
                    // An MP4 plays in an overlay player taken from the cache under the action id,
                    // with its fullscreen button hidden. Closing pauses it and calls
                    // unbindMovieHolderPlayer for that id.
                    final TWXMoviePlayer moviePlayer = new TWXMoviePlayer(context);
                    moviePlayer.setPlayer(getMovieHolderPlayer(action.getId()));
                    moviePlayer.loadUrl(url, true, 0);
                    moviePlayer.setFullScreenListener(this);
                    moviePlayer.findViewById(R.id.exo_fullscreen).setVisibility(View.GONE);
                    showOverlay(moviePlayer, () -> {
                        overlayLayout.removeAllViews();
                        moviePlayer.pause();
                        unbindMovieHolderPlayer(action.getId());
                        overlayLayout.setVisibility(View.GONE);
                    });
                } else if (url.startsWith("www") || url.startsWith("http") || url.startsWith("file")) {
                    TWXWebView webViewURL = new TWXWebView(context);
                    webViewURL.loadUrl(url);
                    webViewURL.setBackgroundColor(Color.WHITE);
                    webViewURL.setCustomViewListener(this);
                    // Links inside the overlay web view go through onLoadOverrideWebviewUrl with
                    // no webviewer.
                    webViewURL.setWebViewCallback(new TWXWebView.TWXCallbackWebViewImpl() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return TWXDetailPageArticle.this.onLoadOverrideWebviewUrl(url, null, view, false);
                        }

                        // New-window requests read the link's href through requestFocusNodeHref,
                        // fall back to the hit-test extra, and handle the result as a new screen.
                        // Failures are logged, and true is returned in every case.
                        @Override
                        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                            try {
                                Message href = view.getHandler().obtainMessage();
                                view.requestFocusNodeHref(href);

                                String url = href.getData().getString("url");
                                if (url != null) {
                                    TWXDetailPageArticle.this.onLoadOverrideWebviewUrl(url, null, view, true);
                                } else {
                                    String newUrl = view.getHitTestResult().getExtra();
                                    TWXDetailPageArticle.this.onLoadOverrideWebviewUrl(newUrl, null, view, true);
                                }
                            } catch (Exception e) {
                                TWXLogger.error(e);
                            }
                            return true;
                        }
                    });
                    // Closing empties the overlay and destroys this web view.
                    showOverlay(webViewURL, new TWXCallback() {
                        @Override
                        public void callback() {
                            overlayLayout.removeAllViews();
                            webViewURL.destroy();
                            overlayLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    onUrlRecieved(url);
                }
            } else {
                showNoConnectionDialog();
            }
        } else if (action.getActionWidget().equalsIgnoreCase("pagelink")) {
            String jsonWebUrl = "tp-pagelink://" + action.getArticle() + "/" + action.getPage();
            onUrlRecieved(jsonWebUrl);
        } else {
            onUrlRecieved(TWXFile.getWebviewUrl(action.getUrl(), articleFile));
        }
    }

    /**
     * Scrolls with animation when a pages view exists. Otherwise it replaces the stored initial
     * page, which is read only when a new pager is built.
     */
    public void scrollToPage(int pageNumber) {
        if (this.pagesView != null) {
            this.pagesView.showPage(pageNumber, true);
        } else if (this.getArguments() != null) {
            this.getArguments().remove(TWX_INITIAL_PAGE_NUMBER);
            this.getArguments().putInt(TWX_INITIAL_PAGE_NUMBER, pageNumber);
        }
    }

    /**
     * Maps reader URLs to actions and returns whether one was handled here. Bookmark, store,
     * history and background-music commands return fixed results without doing anything in this
     * class. Page commands move the pages view and accept either a tp- scheme or the plain goto_
     * names in any case. Everything else goes to onLoadURL.
     */
    private boolean onUrlRecieved(String url) {
        switch (url) {
            case "tp-bookmark://add":
                return false;
            case "tp-bookmark://remove":
                return false;
            case "tp-bookmarks://show":
                return true;
            case "tp-store://show":
                return false;
            case "tp-history://back":
                return true;
            case "tp-background-music://pause":
                return false;
            case "tp-background-music://resume":
                return false;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }

        if ((uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-next-page")) || uri.toString().equalsIgnoreCase("goto_next_page")) {
            pagesView.showNextPage(true);
            return true;
        } else if ((uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-previous-page")) || uri.toString().equalsIgnoreCase("goto_previous_page")) {
            pagesView.showPreviousPage(true);
            return true;
        } else if ((uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-first-page")) || uri.toString().equalsIgnoreCase("goto_first_page")) {
            pagesView.showPage(0, true);
            return true;
        } else if ((uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-last-page")) || uri.toString().equalsIgnoreCase("goto_last_page")) {
            // The last page index is the count minus one; 12 pages give index 11.
            pagesView.showPage(pagesView.getPagesCount() - 1, true);
            return true;
        } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-article-top")) {
            pagesView.goToTopOfPage(true);
            return true;
        } else if (uri.getScheme() != null && uri.getScheme().equalsIgnoreCase("tp-article-bottom")) {
            pagesView.goToBottomOfPage(true);
            return true;
        }

        return onLoadURL(url);
    }


    /**
     * Implemented by the hosting activity to receive web views' custom views and refresh requests;
     * the callback it receives stops the refresh spinner.
     */
    public interface PageListener extends TWXWebView.CustomViewListener {
        void refresh(TWXCallback callback);
    }
}
