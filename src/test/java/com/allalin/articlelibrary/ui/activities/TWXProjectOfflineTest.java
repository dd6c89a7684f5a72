/*
 * Tests the start activity when the project is set to keep all data offline. setUp serves a
 * variant of the sample content, and each test then starts the launcher intent and waits on the
 * start activity's texts. The first test confirms the download question and checks the progress
 * bar. It then checks the downloaded items, search database and fonts in Room and on disk, and
 * plays the movie from its local file. The second registers almost no free storage and expects the
 * error view.
 */
package com.allalin.articlelibrary.ui.activities;

import static com.allalin.test.TWXAppDriver.findAll;
import static com.allalin.test.TWXAppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ProgressBar;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.List;

/**
 * A keep-all-offline project asks to download its size, then downloads every article, the
 * project resources and the search database with a progress bar before opening the root; too
 * little free space shows the error view instead. Serves a variant of the sample content with the
 * project's keep-offline setting on and an item without a cover.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXProjectOfflineTest {

    private static final String PID = "YOUR_APPLICATION_ID";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Every test here uses the variant content, so the keep-offline path is always taken.
        TWXTestServer.start(keepOfflineContent());
    }

    @Test
    public void downloadsEverythingWithProgressThenOpensRoot() {
        TWXAppDriver driver = new TWXAppDriver();
        driver.start(TWXAppDriver.launcherIntent());
        TWXProjectActivity start = (TWXProjectActivity) driver.activities.get(0);
        String download = start.getString(R.string.offline_button_download);
        driver.waitFor(() -> TWXAppDriver.texts(start).contains(download));
        // The first text on the screen is the question, which states the size to download in KB.
        String question = TWXAppDriver.texts(start).get(0);
        assertTrue(question, question.matches("Downloading [0-9.]+ KB…"));

        // Confirming starts the download; the horizontal progress bar must be visible with a
        // positive maximum.
        start.findViewById(R.id.button).performClick();
        ProgressBar bar = start.findViewById(R.id.loading_indicator_horizontal);
        assertEquals(ProgressBar.VISIBLE, bar.getVisibility());
        assertTrue(bar.getMax() > 0);
        // the offline job counts the cover fetches too, which Picasso answers after a delay (the driver's steps let the clock run)
        TWXBrowseCollectionActivity root = driver.runUntil(TWXBrowseCollectionActivity.class);

        List<TWXContentItem> items = query(db -> db.itemDao().getAllFromProjectId(PID));
        long packaged = items.stream().filter(TWXContentItem::isPackaged).count();
        // At least 5 items of the content are packaged, and every packaged item must report itself
        // downloaded.
        assertTrue(packaged >= 5);
        for (TWXContentItem item : items) {
            if (item.isPackaged()) assertTrue(item.getId(), item.isDownloaded(RuntimeEnvironment.getApplication()));
        }
        // The progress reached at least the number of packaged items.
        assertTrue(bar.getProgress() >= packaged);
        TWXProject project = query(db -> db.projectsDao().getProjectById(PID));
        // A non-empty search database path shows the search database was set up for the project.
        assertTrue(TWXDatabaseHelper.getSearchDBPath(RuntimeEnvironment.getApplication(), project).length() > 0);
        // list() returns null when the fonts directory does not exist, so the null check also
        // proves the directory was created.
        String[] fonts = new File(TWXFileKit.fontsPath(RuntimeEnvironment.getApplication())).list();
        assertTrue(fonts != null && fonts.length > 0);

        // the movie kept offline plays from its file
        String movieFile = items.stream().filter(i -> "item-movie".equals(i.getId())).findFirst().get().zipPath(RuntimeEnvironment.getApplication());
        assertTrue(new File(movieFile).isFile());
        driver.tapCell(root, "Media");
        driver.tapCell(driver.runUntil(TWXBrowseCollectionActivity.class), "A movie");
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);
        // The test waits until some movie player on the detail screen has a current media item,
        // which happens only after playback is prepared.
        driver.waitFor(() -> findAll(detail.getWindow().getDecorView(), TWXMoviePlayer.class).stream()
                .anyMatch(m -> m.getPlayer() != null && m.getPlayer().getCurrentMediaItem() != null));
        TWXMoviePlayer movie = findAll(detail.getWindow().getDecorView(), TWXMoviePlayer.class).get(0);
        // A file URI equal to the local path shows the movie plays from disk and not from the
        // server.
        assertEquals("file://" + movieFile, movie.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }

    @Test
    public void tooLittleFreeSpaceShowsErrorView() {
        // Storage is marked mounted so that its free space is checked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The external storage is given 100 blocks with only 1 free and 1 available, which is too
        // little for the download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 1, 1);
        TWXAppDriver driver = new TWXAppDriver();
        driver.start(TWXAppDriver.launcherIntent());
        TWXProjectActivity start = (TWXProjectActivity) driver.activities.get(0);
        String retry = start.getString(R.string.error_view_retry);
        driver.waitFor(() -> TWXAppDriver.texts(start).contains(retry));
        assertTrue(TWXAppDriver.texts(start).toString(), TWXAppDriver.texts(start).get(0).startsWith("Not enough free space ("));
        // Only the start activity exists; the root collection was never opened.
        assertEquals(1, driver.activities.size());
    }

    // ---- private helpers

    /** The sample content with the project's keep_all_data_offline on and one item (the page-layout article) without a cover. */
    private File keepOfflineContent() throws Exception {
        // Each pair of arguments replaces the first text with the second in the served content.
        // The first pair turns the keep-offline setting on, and the second removes one item's
        // cover.
        return TWXTestServer.variant(tmp.newFolder("content"), "\"keep_all_data_offline\": false", "\"keep_all_data_offline\": true",
                "\"cover_image_url\": \"{server}/files/YOUR_APPLICATION_ID/covers/layout.png\"", "\"cover_image_url\": null");
    }
}
