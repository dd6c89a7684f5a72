/*
 * Tests the root collection screen against the test server through TWXAppDriver. The tests cover
 * the cover grid and fonts, pull to refresh, the offline toggle, the hamburger drawer with status
 * badges, a reload that drops an item, and back handling while a web video is full screen. Server
 * variants change the served project.json either by text replacement or with a function. Screens
 * are inspected by walking the view tree with findAll and texts, and HTTP requests are counted
 * from captured log lines.
 */
package com.allalin.articlelibrary.ui.activities.collection.browse;

import static com.allalin.test.TWXAppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Parcelable;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.ui.activities.webbrowser.TWXWebBrowserViewController;
import com.allalin.articlelibrary.ui.collection.base.TWXContentItemStatusView;
import com.allalin.articlelibrary.ui.collection.base.TWXTitleLabel;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

/** The root collection's grid, pull to refresh, menu, offline toggle, hamburger menu and status badges. */
@RunWith(RobolectricTestRunner.class)
public class TWXBrowseCollectionActivityTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own driver.
     */
    private final TWXAppDriver driver = new TWXAppDriver();

    @Test
    public void gridShowsCoversAndCustomFontTitlesAndPullReloadsTheProject() {
        TWXTestServer.start();
        TWXBrowseCollectionActivity browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        View screen = browse.getWindow().getDecorView();
        List<ImageView> covers = new ArrayList<>();
        List<TWXTitleLabel> labels = new ArrayList<>();
        // The lists are cleared and refilled on each poll, so after the wait they hold the views
        // from the last successful check.
        driver.waitFor(() -> {
            covers.clear();
            labels.clear();
            // the shown covers (tagged with their URL) and titles
            TWXAppDriver.findAll(screen, ImageView.class).stream().filter(v -> v.isShown() && v.getTag() instanceof String
                    && ((String) v.getTag()).startsWith("http")).forEach(covers::add);
            TWXAppDriver.findAll(screen, TWXTitleLabel.class).stream().filter(View::isShown).forEach(labels::add);
            // The wait ends once at least three covers hold decoded bitmaps and no shown title
            // uses the default typeface, meaning the custom font has been applied.
            return covers.size() >= 3 && covers.stream().allMatch(c -> c.getDrawable() instanceof BitmapDrawable)
                    && labels.stream().noneMatch(l -> l.getTypeface() == Typeface.DEFAULT);
        });
        List<String> texts = TWXAppDriver.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("A page-layout article", "A sample indesign-article item", "An HTML article", "Media")));
        // The first cover's URL asks the server for a size of 304 by 300.
        assertTrue(String.valueOf(covers.get(0).getTag()), covers.get(0).getTag().toString().endsWith("/covers/layout.png?width=304&height=300"));
        // cell-large spans the row, cell-small cells share one
        assertTrue(covers.get(0).getWidth() > 2 * covers.get(1).getWidth() - 20);
        // Equal tops show that the two small cells sit in the same row.
        assertEquals(covers.get(1).getTop(), covers.get(2).getTop());
        assertNotSame(Typeface.DEFAULT, labels.get(0).getTypeface());
        // Each cover must be fully opaque both in its image alpha and in its view alpha.
        assertTrue("covers are drawn opaque", covers.stream().allMatch(c -> c.getImageAlpha() == 255 && c.getAlpha() == 1f));

        // The project requests logged so far; the pull must add at least one more.
        int projectCalls = count("GET http://127.0.0.1:8787/distribution/project?");
        SwipeRefreshLayout swipe = browse.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        // The listener is private, so it is fetched by reflection and called directly, as a swipe
        // gesture would; refreshing is set first, as during a real pull.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The test waits for a new project request and for the spinner to stop, which shows the
        // reload finished.
        driver.waitFor(() -> count("GET http://127.0.0.1:8787/distribution/project?") > projectCalls && !swipe.isRefreshing());
    }

    @Test
    public void offlineToggleDownloadsTheCollectionThenDeletesItWithItsSize() throws Exception {
        // a device with mounted storage of 1 GB, half of it free (Robolectric's has no size)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage is registered as 262144 blocks with 131072 of them free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
        // the root's first item, the page-layout article, has no cover
        TWXTestServer.start(TWXTestServer.variant(new File("target/content-browse-coverless"),
                "\"cover_image_url\": \"{server}/files/YOUR_APPLICATION_ID/covers/layout.png\"", "\"cover_image_url\": null"));
        TWXBrowseCollectionActivity browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        Menu menu = shadowOf(browse).getOptionsMenu();
        assertNotNull("offline item", menu.findItem(5));
        // At least 3 menu items appear on the root.
        assertTrue(menu.size() >= 3); // offline, reload, settings on the root

        // Item id 5 asks for confirmation before downloading.
        shadowOf(browse).clickMenuItem(5);
        AlertDialog download = waitForDialog();
        // The collection size is read from Room to confirm it is positive; the dialog must state a
        // size containing a digit and a B.
        String size = query(db -> db.collectionsDao().getCollectionSize("YOUR_APPLICATION_ID", "col-root")).toString();
        assertTrue(shadowOf(download).getMessage().toString(), Long.parseLong(size) > 0 && shadowOf(download).getMessage().toString().matches(".*\\d.*B.*"));
        download.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation downloads in the background, so the test waits until Room marks the
        // root collection offline.
        driver.waitFor(() -> query(db -> db.collectionsDao().getById("col-root").isOffline()));
        // Both the item without a cover and the HTML item must have their local files.
        File layout = new File(query(db -> db.itemDao().getById("item-layout")).localPath(browse));
        assertTrue(layout.getPath(), layout.exists());
        File html = new File(query(db -> db.itemDao().getById("item-html")).localPath(browse));
        assertTrue(html.getPath(), html.exists());

        // The same menu item now offers deletion, in a new dialog.
        shadowOf(browse).clickMenuItem(5);
        AlertDialog delete = waitForDialog();
        assertNotSame(download, delete);
        assertTrue(shadowOf(delete).getMessage().toString().matches(".*\\d.*B.*"));
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.waitFor(() -> !query(db -> db.collectionsDao().getById("col-root").isOffline()));
        // Deleting resets the item's disk usage to 0 and removes its file.
        assertEquals(0, query(db -> db.itemDao().getById("item-layout")).getDiskUsage());
        assertFalse(layout.getPath(), layout.exists());
    }

    @Test
    public void hamburgerMenuOpensAndDraftItemsWearTheirStatusBadge() throws Exception {
        // The function form of variant ignores the served JSON and returns this resource file in
        // its place.
        File project = new File("src/test/resources/com/allalin/articlelibrary/browse-variant/project.json");
        TWXTestServer.start(TWXTestServer.variant(new File("target/content-browse"),
                json -> new String(Files.readAllBytes(project.toPath()), StandardCharsets.UTF_8)));
        TWXBrowseCollectionActivity browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        View screen = browse.getWindow().getDecorView();
        List<TWXContentItemStatusView> badges = new ArrayList<>();
        driver.waitFor(() -> {
            badges.clear();
            badges.addAll(TWXAppDriver.findAll(screen, TWXContentItemStatusView.class));
            // The wait ends once any status badge is visible.
            return badges.stream().anyMatch(b -> b.getVisibility() == View.VISIBLE);
        });
        // The first visible badge must read DRAFT.
        assertEquals("DRAFT", badges.stream().filter(b -> b.getVisibility() == View.VISIBLE).findFirst().get().getText().toString());

        Menu menu = shadowOf(browse).getOptionsMenu();
        // Item id 6 is the hamburger button that opens the drawer.
        assertNotNull("hamburger button", menu.findItem(6));
        shadowOf(browse).clickMenuItem(6);
        androidx.drawerlayout.widget.DrawerLayout drawer = browse.findViewById(R.id.menuDrawerLayout);
        View container = browse.findViewById(R.id.hamburgerContainer);
        // The bitmap needs a non-zero size, so the screen must already be laid out when this line
        // runs.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        driver.waitFor(() -> {
            screen.draw(canvas); // frames drive the drawer's slide
            return drawer.isDrawerOpen(container);
        });
        // The drawer lists the Media collection.
        assertTrue(TWXAppDriver.texts(container).toString(), TWXAppDriver.texts(container).contains("Media"));
    }

    @Test
    public void aReloadThatDropsAnItemTakesItsCellAwayAndLeavesTheOthersRecyclable() throws Exception {
        TWXTestServer.start();
        TWXBrowseCollectionActivity browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        View screen = browse.getWindow().getDecorView();
        // grid() returns null until the four-item grid has laid out its first three cells.
        driver.waitFor(() -> grid(screen) != null);
        RecyclerView grid = grid(screen);

        // the server drops the root's second item, a pull reloads the project
        TWXTestServer.start(TWXTestServer.variant(new File("target/content-browse-dropped"), json -> {
            JSONObject project = new JSONObject(json);
            project.getJSONArray("items").remove(1);
            return project.toString();
        }));
        SwipeRefreshLayout swipe = browse.findViewById(R.id.swipeRefreshLayout);
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // once the fades have run their course, only the three cells are left, opaque and recyclable
        driver.waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.getChildCount() == 3 && IntStream.range(0, 3).allMatch(i ->
                grid.getChildViewHolder(grid.getChildAt(i)).isRecyclable() && grid.getChildAt(i).getAlpha() == 1f));
    }

    @Test
    public void backFromAFullScreenWebVideoOnlyLeavesFullScreen() {
        TWXTestServer.start();
        TWXBrowseCollectionActivity browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        // The in-app browser gets a URL and the project taken from the browse screen's launch
        // bundle.
        Intent intent = new Intent(browse, TWXWebBrowserViewController.class)
                .putExtra("url", "http://127.0.0.1:8787/files/YOUR_APPLICATION_ID/web/index.html")
                .putExtra("project", (Parcelable) browse.getIntent().getBundleExtra("bundle").getParcelable("project"));
        // setup() takes the browser activity through create, start and resume, so it is ready to
        // show a custom view.
        TWXWebBrowserViewController browser = Robolectric.buildActivity(TWXWebBrowserViewController.class, intent).setup().get();
        // Both screens must behave the same: the first back only leaves full screen and the second
        // finishes the activity.
        for (Activity activity : List.of(browse, browser)) {
            View video = new View(activity);
            // The hide callback does nothing; only the back handling is under test.
            WebChromeClient.CustomViewCallback hidden = () -> { };
            if (activity == browser) {
                // The browser shows the view through showCustomView, the browse screen through
                // onShowCustomView.
                browser.showCustomView(video, hidden, new WebView(activity));
            } else {
                browse.onShowCustomView(video, hidden, new WebView(activity));
            }
            activity.onBackPressed();
            assertFalse(activity.toString(), activity.isFinishing());
            // Leaving full screen detaches the video view from its parent.
            assertNull(video.getParent());
            activity.onBackPressed();
            assertTrue(activity.toString(), activity.isFinishing());
        }
    }

    // ----- helpers

    /** The root's grid of four items, once its first three cells are laid out. */
    private static RecyclerView grid(View screen) {
        // Returns null when no RecyclerView has an adapter of 4 items and exactly 3 laid-out
        // children.
        return TWXAppDriver.findAll(screen, RecyclerView.class).stream().filter(r -> r.getAdapter() != null
                && r.getAdapter().getItemCount() == 4 && r.getChildCount() == 3).findFirst().orElse(null);
    }

    private AlertDialog waitForDialog() {
        // The newest dialog is recorded before waiting, so only a later dialog that is showing
        // ends the wait.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        driver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static int count(String logged) {
        // Log lines with a null message are skipped, and each line containing the text counts
        // once.
        return (int) ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains(logged)).count();
    }
}
