/*
 * Robolectric tests, with native graphics so that bitmaps carry real pixels, for page-layout
 * articles in the detail pager. The server runs on the content of TWXDetailPageWebviewerTest. Its
 * first item is "item-layout", two pages with a multistate and page buttons. The last item is
 * "item-elements", with every kind of page element. The tests check that the job's zip is
 * extracted and that the pages, PDF background, thumbnail and buttons render and act. They also
 * check the element kinds and a download that completes after its page has left the pager. Other
 * checks cover a web viewer reloading after reset and pause, fractional PDF scaling, multistate
 * taps and web viewer URLs with a bare percent sign. The helpers find views by type, tag, size and
 * position inside a page.
 */
package com.allalin.articlelibrary.ui.detail.fragment;

import static com.allalin.test.TWXAppDriver.bitmap;
import static com.allalin.test.TWXAppDriver.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe;
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.articlelibrary.ui.activities.movie.TWXFullScreenMovieActivity;
import com.allalin.articlelibrary.ui.detail.TWXDetailViewPager;
import com.allalin.pageslibrary.models.TWXWebviewer;
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer;
import com.allalin.pageslibrary.views.multistate.TWXMultistateContainer;
import com.allalin.pageslibrary.views.multistate.TWXMultistateView;
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView;
import com.allalin.pageslibrary.views.viewpager.TWXArticlePageViewPager;
import com.allalin.pdflibrary.handler.TWXPicassoHandler;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import com.squareup.picasso.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** A page-layout article ("indesign-article") opened from the browse screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TWXDetailPageArticleTest {

    @Before
    public void startServer() throws Exception {
        // Every test here runs on the same content as the web viewer tests, whose helpers are also
        // reused for pages and waiting.
        TWXTestServer.start(TWXDetailPageWebviewerTest.content());
    }

    @Test
    public void layoutArticleDownloadsParsesAndRendersPagesWithWorkingButtons() {
        TWXAppDriver driver = new TWXAppDriver();
        TWXDetailCollectionActivity detail = open(driver, "A page-layout article");
        View screen = detail.getWindow().getDecorView();
        // The article's pager exists only once its download has been extracted and parsed, so the
        // test waits for it first.
        driver.waitFor(() -> !findAll(screen, TWXArticlePageViewPager.class).isEmpty());
        TWXArticlePageViewPager pager = findAll(screen, TWXArticlePageViewPager.class).get(0);

        // the job's zip was extracted into the item's folder
        File folder = new File(TWXFileKit.localPath(RuntimeEnvironment.getApplication()), "YOUR_APPLICATION_ID/item-layout");
        assertTrue(new File(folder, "publication.xml").isFile());
        assertTrue(new File(folder, "article_full.pdf").isFile());

        // two pages from the XML; page 1 holds the multistate with its two states (two dots)
        assertEquals(2, pager.getPagesCount());
        assertEquals(0, pager.getCurrentPage());
        // Tells the two pages apart by whether they contain a multistate container.
        View page1 = pageWith(pager, true);
        View page2 = pageWith(pager, false);
        TWXMultistateContainer multistate = findAll(page1, TWXMultistateContainer.class).get(0);
        // Dots are told from other images by being square, non-empty and narrower than 20 pixels.
        assertEquals(2, findAll(multistate, ImageView.class).stream().filter(v -> v.getWidth() == v.getHeight() && v.getWidth() > 0
                && v.getWidth() < 20).count());

        // background from the article PDF (TWXPicassoHandler, page-sized, rendered white) and the thumbnail tile
        driver.waitFor(() -> bitmapOf(page1, 427, 320) != null);
        // Opaque white at the centre pixel of the 427x320 background.
        assertEquals(0xffffffff, bitmapOf(page1, 427, 320).getPixel(200, 160));
        // The thumbnail tile has a view 427 pixels wide but holds a bitmap only 128 pixels wide.
        assertTrue(findAll(page1, ImageView.class).stream().anyMatch(v -> v.getWidth() == 427 && bitmap(v) != null
                && bitmap(v).getWidth() == 128));

        // buttons show their normal image and their actions page on: next page, then previous page
        View next = page1.findViewWithTag("button_normal.png");
        // The button's image loads asynchronously, so the test waits before reading its width.
        driver.waitFor(() -> bitmap(next) != null);
        assertEquals(50, bitmap(next).getWidth());
        next.performClick();
        driver.waitFor(() -> pager.getCurrentPage() == 1);
        // Page two has its own button tagged the same way; its action turns back to page index 0.
        page2.findViewWithTag("button_normal.png").performClick();
        driver.waitFor(() -> pager.getCurrentPage() == 0);
    }

    @Test
    public void everyPageElementKindIsShownAndActsFromTheXml() throws Exception {
        TWXAppDriver driver = new TWXAppDriver();
        TWXDetailCollectionActivity detail = open(driver, "A page-layout article");
        // The item-level pager, used at the end to check that the link moved to item 0.
        TWXDetailViewPager items = detail.findViewById(com.allalin.articlelibrary.R.id.my_viewpager);
        View screen = detail.getWindow().getDecorView();
        TWXArticlePageViewPager pager = elementsPager(driver, detail);
        View page1 = pageWith(pager, true);
        // The file URL prefix of the item-elements folder, as the web viewer's loaded URL is
        // expected to start.
        String folder = "file://" + new File(TWXFileKit.localPath(RuntimeEnvironment.getApplication()), "YOUR_APPLICATION_ID/item-elements").getPath();

        // the button with a negative width is dropped: scrollable's, slideshow and overlay buttons remain
        driver.waitFor(() -> findAll(page1, ImageView.class).stream().filter(v -> "button_normal.png".equals(v.getTag())).count() == 3);
        // web viewer: webresource:// maps to the article's WebResources folder
        driver.waitFor(() -> findAll(page1, WebView.class).stream().anyMatch(w -> (folder + "/WebResources/index.html").equals(shadowOf(w).getLastLoadedUrl())));
        // image sequence frames (seq/frame_000.png...) are drawn (200x150 scaled)
        driver.waitFor(() -> findAll(page1, ImageView.class).stream().anyMatch(v -> v.getWidth() == 83 && bitmap(v) != null));
        // movie: the player is prepared with the article's file; its full-screen button opens the full-screen movie
        TWXMoviePlayer movie = findAll(page1, TWXMoviePlayer.class).get(0);
        // The player gets its media item asynchronously, so the test waits before reading the URI.
        driver.waitFor(() -> movie.getPlayer().getCurrentMediaItem() != null);
        assertTrue(movie.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/item-elements/movie.mp4"));
        // In the inline player this button opens the full-screen activity with the same file; in
        // that activity it closes the full-screen activity.
        movie.findViewById(com.allalin.pageslibrary.R.id.exo_fullscreen).performClick();
        TWXFullScreenMovieActivity full = driver.runUntil(TWXFullScreenMovieActivity.class);
        TWXMoviePlayer fullPlayer = findAll(full.getWindow().getDecorView(), TWXMoviePlayer.class).get(0);
        assertTrue(fullPlayer.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString().endsWith("/item-elements/movie.mp4"));
        full.findViewById(com.allalin.pageslibrary.R.id.exo_fullscreen).performClick();
        assertTrue(full.isFinishing());

        // slideshow action: the multistate shows its next state
        TWXMultistateView states = findAll(page1, TWXMultistateView.class).get(0);
        // Kept as a view reference, so the wait below compares identity to see a different child
        // shown.
        View shown = visibleState(states);
        button(page1, true, 0).performClick();
        driver.waitFor(() -> visibleState(states) != shown);
        // web overlay action: an overlay web view with the article's web resource
        int webViews = findAll(screen, WebView.class).size();
        button(page1, true, 1).performClick();
        driver.waitFor(() -> findAll(screen, WebView.class).size() > webViews);
        // page link (a button inside the scrollable) to page 2 of the article item-layout
        button(page1, false, 0).performClick();
        // Item 0 is item-layout, and its page pager must reach zero-based page 1 after the link is
        // followed.
        driver.waitFor(() -> items.getCurrentItem() == 0 && findAll(TWXDetailPageWebviewerTest.view(TWXDetailPageWebviewerTest.page(
                detail, TWXDetailPageArticle.class, "item-layout")), TWXArticlePageViewPager.class).stream().anyMatch(p -> p.getCurrentPage() == 1));
    }

    @Test
    public void anArticleWhoseDownloadCompletesAfterItsPageLeftThePagerIsLeftAlone() {
        TWXAppDriver driver = new TWXAppDriver();
        TWXBrowseCollectionActivity browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        // a slow database thread, held from the article's completion on: a subscriber notified on the main thread
        // (a view) before the page, which subscribes when it starts the download
        AtomicReference<CountDownLatch> hold = new AtomicReference<>();
        // A View, built on the browse activity's context, so that it can subscribe as a view-based
        // downloader subscriber.
        class SlowDatabase extends View implements TWXDownloadSubscribe.TWXDownloaderSubscriber {
            SlowDatabase() {
                super(browse);
            }

            @Override
            public void onDownloadOfflineComplete() {
            }

            @Override
            public void onDownloadArticleUpdate(TWXArticleUpdate update) {
                // Takes the hold only once, at the first completion of item-layout; the null check
                // stops later updates from holding again.
                if (update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_COMPLETED && "item-layout".equals(update.getItem().getId())
                        && hold.get() == null) {
                    // While held, the database work that follows the completion is blocked until
                    // countDown below.
                    hold.set(TWXAppDriver.holdDatabase());
                }
            }
        }
        SlowDatabase slow = new SlowDatabase();
        // Subscribed before the tap so it is notified ahead of the page's own subscription.
        TWXDownloadSubscribe.subscribe(slow);
        driver.tapCell(browse, "A page-layout article");
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);
        // From here the article's completion is stuck behind the held database.
        driver.waitFor(() -> hold.get() != null);

        // swiped on to the last item: the article's page leaves the pager while its completion waits
        TWXDetailViewPager items = detail.findViewById(com.allalin.articlelibrary.R.id.my_viewpager);
        // Jumps straight to the last item with no animation, so item-layout's page is taken out of
        // the pager.
        items.setCurrentItem(items.getAdapter().getCount() - 1, false);
        driver.waitFor(() -> TWXDetailPageWebviewerTest.page(detail, TWXDetailPageArticle.class, "item-layout") == null);
        // Releases the database only after the page is gone, so the completion reaches a page that
        // has left the pager.
        hold.get().countDown();
        // The last item's article still loads and the activity stays open after the late
        // completion.
        TWXDetailPageWebviewerTest.await(driver, () -> findAll(TWXDetailPageWebviewerTest.view(TWXDetailPageWebviewerTest.page(
                detail, TWXDetailPageArticle.class, "item-elements")), TWXArticlePageViewPager.class).stream().findFirst().orElse(null));
        assertFalse(detail.isFinishing());
        // Unsubscribes, so that the view is no longer notified by later downloads.
        TWXDownloadSubscribe.remove(slow);
    }

    @Test
    public void aWebViewerThatWasResetThenPausedLoadsItsPageAgainWhenItsPageReturns() {
        TWXAppDriver driver = new TWXAppDriver();
        TWXArticlePageViewPager pager = elementsPager(driver, open(driver, "A page-layout article"));
        String url = "file://" + new File(TWXFileKit.localPath(RuntimeEnvironment.getApplication()), "YOUR_APPLICATION_ID/item-elements").getPath()
                + "/WebResources/index.html";
        // Waits for the web view on the first page of item-elements that has loaded the
        // WebResources index page.
        WebView web = TWXDetailPageWebviewerTest.await(driver, () -> findAll(pageWith(pager, true), WebView.class).stream()
                .filter(w -> url.equals(shadowOf(w).getLastLoadedUrl())).findFirst().orElse(null));

        // swiped to the next page (the first is unloaded), the app paused, then swiped back
        pager.onNewPage(0, 1);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        pager.onPause();
        // Returning after the pause must load the stored URL again instead of leaving the blank
        // page.
        pager.onNewPage(1, 0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPdfPageAtAFractionalScaleIsRenderedAtThatScale() throws Exception {
        File pdf = new File(TWXTestServer.SAMPLE, "projects/YOUR_APPLICATION_ID/items/item-layout/article_full.pdf");
        // The page=0 and scale=0.5 query asks for the first page at half scale; with a resize of
        // 400x300 the expected bitmap is 400×0.5 = 200 by 300×0.5 = 150.
        Request request = new Request.Builder(Uri.parse(pdf.getAbsolutePath() + "?page=0&scale=0.5")).resize(400, 300).build();
        // The handler is called directly with network policy 0, without going through a Picasso
        // instance.
        Bitmap page = TWXPicassoHandler.getInstance(RuntimeEnvironment.getApplication()).load(request, 0).getBitmap();
        assertEquals(200, page.getWidth());
        assertEquals(150, page.getHeight());
    }

    @Test
    public void aTapOnAMultistateWithoutTapToPlayLeavesItsStateAlone() {
        TWXAppDriver driver = new TWXAppDriver();
        TWXDetailCollectionActivity detail = open(driver, "A page-layout article");
        View screen = detail.getWindow().getDecorView();
        driver.waitFor(() -> !findAll(screen, TWXArticlePageViewPager.class).isEmpty());
        TWXMultistateView states = findAll(pageWith(findAll(screen, TWXArticlePageViewPager.class).get(0), true), TWXMultistateView.class).get(0);
        // Waits until a state is laid out, so the slide read next is the one on screen.
        driver.waitFor(() -> visibleState(states) != null);
        int shown = states.getCurrentSlide();

        // the multistate has autoPlay="false" and tapPlayPause="false": a tap starts no auto-play (interval 2000 ms)
        touch(states, MotionEvent.ACTION_DOWN);
        touch(states, MotionEvent.ACTION_UP);
        // 3000 ms is longer than the 2000 ms interval, so an auto-play started by the tap would
        // have moved on by then.
        long end = SystemClock.uptimeMillis() + 3000;
        driver.waitFor(() -> SystemClock.uptimeMillis() > end);
        assertEquals(shown, states.getCurrentSlide());
    }

    @Test
    public void aWebViewerUrlWithAPercentSignThatStartsNoEscapeIsReadAsStored() {
        // a URL as an XML may give it, shown in the page's web viewer instead of an error
        TWXWebviewer web = new TWXWebviewer("60", 40, 300, 300, 200);
        // "%" is not followed by two hex digits, so percent-decoding it would fail; the setter
        // must keep the text unchanged.
        web.setUrl("webresource://index.html?discount=50%");
        assertEquals("webresource://index.html?discount=50%", web.getUrl());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Touches the centre of the view, with the same time for down and event.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The n-th button (top to bottom) placed on the page itself, or inside a scrollable of it. */
    private static View button(View page, boolean onPage, int n) {
        // onPage picks buttons whose parent is the page itself (true) or which sit inside a nested
        // scrollable (false). They are sorted by top edge and the n-th is taken; get() throws when
        // there are fewer than n+1.
        return findAll(page, ImageView.class).stream().filter(v -> "button_normal.png".equals(v.getTag()) && (v.getParent() == page) == onPage)
                .sorted(java.util.Comparator.comparingInt(View::getTop)).skip(n).findFirst().get();
    }

    private static View visibleState(TWXMultistateView states) {
        for (int i = 0; i < states.getChildCount(); i++) {
            // Needs a laid-out width as well as VISIBLE, so a state that is not yet laid out
            // counts as not shown.
            if (states.getChildAt(i).getVisibility() == View.VISIBLE && states.getChildAt(i).getWidth() > 0) {
                return states.getChildAt(i);
            }
        }
        // No state is shown yet.
        return null;
    }

    /** Swipes on to the collection's last item, the article with every element kind, and returns its page pager. */
    private static TWXArticlePageViewPager elementsPager(TWXAppDriver driver, TWXDetailCollectionActivity detail) {
        TWXDetailViewPager items = detail.findViewById(com.allalin.articlelibrary.R.id.my_viewpager);
        // An animated move to the last item; await polls until that item's page pager exists.
        items.setCurrentItem(items.getAdapter().getCount() - 1);
        return TWXDetailPageWebviewerTest.await(driver, () -> findAll(TWXDetailPageWebviewerTest.view(
                TWXDetailPageWebviewerTest.page(detail, TWXDetailPageArticle.class, "item-elements")), TWXArticlePageViewPager.class)
                .stream().findFirst().orElse(null));
    }

    /** Launches the app and taps the root collection's cell with the given title. */
    static TWXDetailCollectionActivity open(TWXAppDriver driver, String title) {
        TWXBrowseCollectionActivity browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        driver.tapCell(browse, title);
        // The tap on an article cell is expected to open the detail pager on that item.
        return driver.runUntil(TWXDetailCollectionActivity.class);
    }

    private static View pageWith(TWXArticlePageViewPager pager, boolean multistate) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Only page views count; with multistate true a page qualifies if it contains a
            // multistate container, and with false if it has none.
            if (page instanceof TWXPageCollectionView && findAll(page, TWXMultistateContainer.class).isEmpty() != multistate) {
                return page;
            }
        }
        // Fails the test when neither page matches.
        throw new AssertionError("no such page");
    }

    private static Bitmap bitmapOf(View page, int width, int height) {
        for (ImageView v : findAll(page, ImageView.class)) {
            Bitmap b = bitmap(v);
            // Matches exact pixel sizes, since the page's backgrounds and images differ in size;
            // the first ImageView with a match wins.
            if (b != null && b.getWidth() == width && b.getHeight() == height) {
                return b;
            }
        }
        return null;
    }
}
