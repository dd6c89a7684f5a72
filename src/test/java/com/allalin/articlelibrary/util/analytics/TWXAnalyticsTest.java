package com.allalin.articlelibrary.util.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.database.Cursor;

import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Analytics from the app's start: the collection shown is recorded as a view in a session; when the
 * app leaves the front, both are sent by the platform provider to the server and removed, so each
 * row is sent once. With a project Google Analytics key the views also go to Google Analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXAnalyticsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TWXAppDriver driver = new TWXAppDriver();
    private int earlier;

    @Before
    public void startServer() {
        TWXTestServer.start();
        earlier = submissions().size();
    }

    @Test
    public void sessionsAndViewsAreSentOnceThenRemoved() throws Exception {
        TWXBrowseCollectionActivity root = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        driver.waitFor(() -> rows("analytics_views") == 1);

        background(root);
        driver.waitFor(() -> submissions().size() == 1 && rows("analytics_views") + rows("analytics_sessions") == 0);
        JSONObject sent = submissions().get(0);
        JSONArray views = sent.getJSONArray("views");
        assertEquals(1, views.length());
        assertEquals("col-root", views.getJSONObject(0).getString("collection_uuid"));
        assertEquals("collection", views.getJSONObject(0).getString("view_type"));
        assertEquals(1, sent.getJSONArray("sessions").length());
        assertTrue(sent.getJSONArray("sessions").getJSONObject(0).getLong("end_time") > 0);

        // back to the front: a new session; it alone goes out the next time, nothing twice
        foreground(root);
        background(root);
        driver.waitFor(() -> submissions().size() == 2 && rows("analytics_sessions") == 0);
        JSONObject second = submissions().get(1);
        assertFalse(second.has("views"));
        assertFalse(second.getJSONArray("sessions").getJSONObject(0).getString("id")
                .equals(sent.getJSONArray("sessions").getJSONObject(0).getString("id")));
    }

    @Test
    public void nothingIsKeptWhileTheUserHasAnalyticsOff() throws Exception {
        TWXPreferences.setSendAnalyticsData(false, app);
        TWXBrowseCollectionActivity root = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        background(root);
        foreground(root);

        // switched on again: only what happens from now on is recorded and sent
        TWXPreferences.setSendAnalyticsData(true, app);
        driver.waitFor(() -> TWXAppDriver.texts(root.getWindow().getDecorView()).contains("Media"));
        TWXBrowseCollectionActivity media = openCollection(root, "Media");
        background(media);
        driver.waitFor(() -> submissions().size() == 1 && rows("analytics_views") + rows("analytics_sessions") == 0);
        JSONArray views = submissions().get(0).getJSONArray("views");
        assertEquals(1, views.length());
        assertEquals("col-media", views.getJSONObject(0).getString("collection_uuid"));
        assertEquals(1, submissions().get(0).getJSONArray("sessions").length());
    }

    @Test
    public void withAGoogleAnalyticsKeyViewsAlsoReachGoogleAnalytics() throws Exception {
        TWXTestServer.start(TWXTestServer.variant(new File("target/content-analytics"),
                "\"google_analytics_key\": null", "\"google_analytics_key\": \"UA-1-1\""));
        earlier = 0; // the restarted server keeps a new log
        GoogleAnalytics google = GoogleAnalytics.getInstance(app);
        int dispatched = google.getDispatchedHits().size();
        TWXBrowseCollectionActivity root = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        driver.waitFor(() -> rows("analytics_views") == 1);

        background(root);
        driver.waitFor(() -> google.getDispatchedHits().size() > dispatched
                && submissions().size() == 1 && rows("analytics_views") + rows("analytics_sessions") == 0);
        Map<String, String> hit = google.getDispatchedHits().get(dispatched);
        assertEquals("UA-1-1", hit.get("&tid"));
        assertEquals("Home", hit.get("&cd"));
        assertEquals(dispatched + 1, google.getDispatchedHits().size());
        assertEquals("col-root", submissions().get(0).getJSONArray("views").getJSONObject(0).getString("collection_uuid"));
        assertEquals(1, submissions().get(0).getJSONArray("sessions").length());
    }

    /** Taps the cell with the given title and runs the app until the collection it opens is up. */
    private TWXBrowseCollectionActivity openCollection(Activity from, String title) {
        driver.tapCell(from, title);
        return driver.runUntil(TWXBrowseCollectionActivity.class);
    }

    private void background(Activity activity) {
        new Instrumentation().callActivityOnPause(activity);
    }

    private void foreground(Activity activity) {
        new Instrumentation().callActivityOnResume(activity);
    }

    /** The rows of an analytics table. */
    private int rows(String table) {
        TWXDatabase db = TWXDatabaseHelper.getDatabase(app);
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /** The analyticsData of each analytics submission the server kept in this test, in order. */
    private List<JSONObject> submissions() {
        try {
            List<JSONObject> result = new ArrayList<>();
            for (JSONObject submission : TWXTestServer.submissions("analytics")) {
                result.add(submission.getJSONObject("fields").getJSONObject("analyticsData"));
            }
            return result.subList(earlier, result.size());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
