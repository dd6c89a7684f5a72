/*
 * Robolectric tests of start-up. One blocks the Room database by putting a folder where its file
 * belongs and checks that the app ends on the error screen, whose button opens the
 * report-a-problem screen. The other gives four items increasing last-visit dates and 100 KB
 * files, keeps one item's collection offline, fakes a small external disk with ShadowStatFs,
 * reruns the start-up tasks, and checks which folders the cache trim deleted and what
 * TWXDiskUsageKit then reports. folder resolves an item's local folder through its Room row.
 */
package com.allalin.articlelibrary.ui.activities.error;

import static com.allalin.test.TWXAppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.kits.TWXCacheKit;
import com.allalin.articlelibrary.kits.TWXDiskUsageKit;
import com.allalin.articlelibrary.kits.core.TWXTasks;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemActivity;
import com.allalin.articlelibrary.ui.base.TWXButton;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The start's database failure ends on TWXErrorActivity, whose button reports a problem;
 * the start-up tasks trim the downloaded content to the cache size, least recently visited first,
 * keeping offline collections, and the disk usage report shows what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXErrorActivityTest {

    private static final String PID = "YOUR_APPLICATION_ID";
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void databaseFailureAtStartShowsErrorScreenWhoseButtonReportsAProblem() throws IOException {
        File database = new File(TWXDatabaseHelper.getDatabasePath(app));
        // mkdirs fails if the folder already exists, so the assertion also shows the path was
        // empty beforehand.
        assertTrue(new File(database, "blocked").mkdirs()); // a folder where the database file belongs
        TWXAppDriver driver = new TWXAppDriver();
        TWXErrorActivity error = driver.launch(TWXAppDriver.launcherIntent(), TWXErrorActivity.class);
        // The launched start screen must finish after passing control to the error screen.
        assertTrue(driver.activities.get(0).isFinishing());
        List<String> texts = TWXAppDriver.texts(error.getWindow().getDecorView());
        assertEquals(error.getString(R.string.error_view_title), texts.get(0));
        assertEquals(3, texts.size()); // title, the database's message, the button

        TWXAppDriver.find(error.getWindow().getDecorView(), TWXButton.class).performClick();
        // The button must lead to the report-a-problem screen.
        driver.runUntil(TWXReportAProblemActivity.class);
    }

    @Test
    public void startTrimsCacheByLastVisitKeepingOfflineAndReportsDiskUsage() throws Exception {
        TWXTestServer.start();
        TWXAppDriver driver = new TWXAppDriver();
        driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        // Dates follow array order, so item-image is the oldest visit and item-members the newest.
        String[] byAge = {"item-image", "item-layout", "item-html", "item-members"}; // oldest first
        query(db -> {
            TWXCollection media = db.collectionsDao().getById("col-media");
            media.setOffline(true); // item-image's collection is kept offline
            db.collectionsDao().insert(media);
            for (int i = 0; i < byAge.length; i++) {
                TWXContentItem item = db.itemDao().getById(byAge[i]);
                // Visits are set at 1,000,000 ms to 4,000,000 ms, one step per item.
                item.setLastVisit(new Date(1000000L * (i + 1)));
                db.itemDao().insert(item);
                // Each item gets 102,400 bytes, 400 KB for all four.
                fill(new File(item.localFolder(app), "data.bin"), 100 * 1024);
            }
            return null;
        });
        // 400 KB disk, 128 KB of it used: the cache may hold 0.95 * 400 KB - 128 KB = 252 KB
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 100 blocks of 4 KB make 400 KB; 68 free leave 32 blocks, 128 KB, in use. The expected
        // trim goes from 400 KB to 300 KB by deleting item-layout, then to 200 KB by deleting
        // item-html, which fits under 252 KB; item-image is offline and item-members is the
        // newest.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 68, 68);

        // Resetting this static flag lets the start-up tasks run again in the same process.
        ReflectionHelpers.setStaticField(TWXTasks.class, "hasAlreadyRunned", false);
        driver.start(TWXAppDriver.launcherIntent());
        // item-html is the last folder expected to go, and the test then waits for the cleanup
        // flag to clear so the checks don't race the trim.
        driver.waitFor(() -> !folder("item-html").exists());
        driver.waitFor(() -> !(Boolean) ReflectionHelpers.getStaticField(TWXCacheKit.class, "isCleaningUp"));
        assertFalse(folder("item-layout").exists());
        assertTrue("offline collections are kept", folder("item-image").exists());
        assertTrue("the most recent item is kept", folder("item-members").exists());

        AtomicReference<String> report = new AtomicReference<>();
        TWXDiskUsageKit.diskUsageInfo(app, report::set);
        driver.waitFor(() -> report.get() != null);
        // 200.0 KB is what item-image and item-members leave.
        assertTrue(report.get(), report.get().startsWith("Content: 200.0 KB\n"));
        assertTrue(report.get(), report.get().contains("Maximum cache size: 252.0 KB"));
    }

    // ---- private helpers

    private File folder(String itemId) {
        return new File(query(db -> db.itemDao().getById(itemId)).localFolder(app));
    }

    private static void fill(File file, int size) {
        try {
            Files.createDirectories(file.getParentFile().toPath());
            // The bytes are all zero; only the file size matters to the trim.
            Files.write(file.toPath(), new byte[size]);
        } catch (IOException e) {
            // A write failure becomes an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
