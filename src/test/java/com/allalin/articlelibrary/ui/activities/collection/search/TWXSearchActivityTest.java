/*
 * Robolectric tests that follow tp-search links from the root collection and read the resulting
 * TWXSearchActivity's query and result cells. The first test uses the default test server, where
 * the project has no downloaded search database: matches come from the server while on line, and
 * the screen shows a no-network message once the device is off line. The second starts the server
 * with a keep-all-offline variant, so the database is downloaded before the collection opens and a
 * search still finds its item off line. openSearch relies on the driver's shared activity list,
 * counting search screens before it navigates and returning the newest activity.
 */
package com.allalin.articlelibrary.ui.activities.collection.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A tp-search link opens the search screen with the items that match, from the server or the downloaded search database. */
@RunWith(RobolectricTestRunner.class)
public class TWXSearchActivityTest {

    @Test
    public void tpSearchLinkShowsTheServersMatchesAndOfflineWithoutDatabaseShowsNoNetwork() throws Exception {
        TWXTestServer.start();
        TWXAppDriver driver = new TWXAppDriver();
        TWXBrowseCollectionActivity root = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        TWXProject project = root.getIntent().getBundleExtra("bundle").getParcelable("project");
        // The default project has no search database yet, so every search below depends on the
        // network.
        assertFalse(TWXDatabaseHelper.canSearch(root, project));

        // "granite" is only in the HTML article's body, which the server's index holds.
        TWXSearchActivity search = openSearch(driver, root, project, "tp-search://granite");
        assertEquals("granite", searchQuery(search));
        // Results arrive asynchronously, so the test waits for the first cell rather than
        // comparing an empty list before the reply.
        driver.waitFor(() -> !cellTitles(search).isEmpty());
        assertEquals(List.of("An HTML article"), cellTitles(search));

        TWXSearchActivity none = openSearch(driver, root, project, "tp-search://zyxwv");
        // An empty list alone can't tell loading from no matches, so the test waits for the
        // nothing-found text before checking that no cells exist.
        driver.waitFor(() -> TWXAppDriver.texts(none.getWindow().getDecorView()).contains(none.getString(R.string.contentitems_nothing_found)));
        assertTrue(cellTitles(none).isEmpty());

        // Off line with no search database, the screen says so instead of searching.
        goOffLine();
        // The query that matched on line now yields no cells.
        TWXSearchActivity offline = openSearch(driver, root, project, "tp-search://granite");
        driver.waitFor(() -> TWXAppDriver.texts(offline.getWindow().getDecorView()).contains(offline.getString(R.string.error_no_network_connection)));
        assertTrue(cellTitles(offline).isEmpty());
    }

    @Test
    public void keepAllOfflineProjectSearchesItsDownloadedDatabaseOffLine() throws Exception {
        // offlineVariant rewrites the served project so it is kept offline and holds only the HTML
        // article.
        TWXTestServer.start(offlineVariant());
        TWXAppDriver driver = new TWXAppDriver();
        TWXProjectActivity start = driver.launch(TWXAppDriver.launcherIntent(), TWXProjectActivity.class);
        // The start screen's button is clicked only once it is shown, and the run continues until
        // the collection screen opens.
        driver.waitFor(() -> start.findViewById(R.id.button) != null && start.findViewById(R.id.button).isShown());
        start.findViewById(R.id.button).performClick();
        TWXBrowseCollectionActivity root = driver.runUntil(TWXBrowseCollectionActivity.class);
        TWXProject project = root.getIntent().getBundleExtra("bundle").getParcelable("project");
        // The download must have finished before the collection opened, or the off-line search
        // below has nothing to read.
        assertTrue("the search database was downloaded", TWXDatabaseHelper.canSearch(root, project));

        goOffLine();
        TWXSearchActivity search = openSearch(driver, root, project, "tp-search://lighthouse");
        driver.waitFor(() -> !cellTitles(search).isEmpty());
        // The only possible title is the HTML article, the one item the variant keeps.
        assertEquals(List.of("An HTML article"), cellTitles(search));
    }

    // ** Helpers

    /** Every network of the device disconnects. */
    private static void goOffLine() {
        for (NetworkInfo info : RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        // The app's own reachability check must agree, so a failure here points at the shadowed
        // networks, not at the search.
        assertFalse(TWXHttpKit.isReachable(RuntimeEnvironment.getApplication()));
    }

    private static TWXSearchActivity openSearch(TWXAppDriver driver, Activity from, TWXProject project, String link) {
        // Counting search screens before navigating lets one driver open several in a row;
        // checking only the last activity's type would pass at once for the second and third
        // searches of the first test.
        int before = (int) driver.activities.stream().filter(TWXSearchActivity.class::isInstance).count();
        // The navigator must report that it handled the link.
        assertTrue(new TWXUrlNavigator(link, from, project, null).start());
        driver.waitFor(() -> driver.activities.stream().filter(TWXSearchActivity.class::isInstance).count() > before);
        // The newest activity is taken to be the search screen that just opened.
        return (TWXSearchActivity) driver.activities.get(driver.activities.size() - 1);
    }

    private static String searchQuery(TWXSearchActivity search) {
        // getQuery returns a CharSequence; String.valueOf makes it comparable with assertEquals.
        return String.valueOf(((androidx.appcompat.widget.SearchView) search.findViewById(R.id.my_search_view)).getQuery());
    }

    /** The titles of the result cells shown (each cell is tagged with its title). */
    private static List<String> cellTitles(Activity activity) {
        List<String> titles = new ArrayList<>();
        collectCells(activity.getWindow().getDecorView(), titles);
        return titles;
    }

    private static void collectCells(View view, List<String> titles) {
        // Recursion stops at a RecyclerView: only its direct children count as cells, and views
        // nested inside a cell are not searched.
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup cells = (ViewGroup) view;
            for (int i = 0; i < cells.getChildCount(); i++) {
                // Children without a String tag are skipped.
                if (cells.getChildAt(i).getTag() instanceof String) titles.add((String) cells.getChildAt(i).getTag());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectCells(((ViewGroup) view).getChildAt(i), titles);
        }
    }

    /** The sample content as a keep-all-offline project holding only its HTML article. */
    private static File offlineVariant() throws Exception {
        // The lambda receives the project's JSON text and returns the rewritten text.
        return TWXTestServer.variant(new File("target/content-search-offline"), text -> {
            JSONObject project = new JSONObject(text);
            // The second test relies on this flag to get a downloaded search database.
            project.getJSONObject("project").put("keep_all_data_offline", true);
            JSONArray items = project.getJSONArray("items");
            JSONArray kept = new JSONArray();
            // Items whose id is not "item-html" are dropped, so a search can return at most that
            // one title.
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("id").equals("item-html")) kept.put(items.getJSONObject(i));
            }
            project.put("items", kept);
            return project.toString();
        });
    }
}
