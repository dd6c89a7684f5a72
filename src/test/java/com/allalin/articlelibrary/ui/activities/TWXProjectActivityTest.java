/*
 * Tests the start activity against the test server. Each test starts or stops the server, launches
 * through TWXAppDriver and checks the resulting screen texts, the Room rows read with query() and
 * the captured log. The covered paths are a normal load into the root collection, a launch URI
 * with an environment parameter, a launch URI with a foreign project id, a retry after a server
 * outage, and a server that knows no project.
 */
package com.allalin.articlelibrary.ui.activities;

import static com.allalin.test.TWXAppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.error.TWXErrorActivity;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/**
 * The start: TWXProjectActivity from the launcher intent or a launch URI loads the project
 * from the content server stand-in, stores it in Room and opens the root collection; its error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXProjectActivityTest {

    /**
     * The project id the app is configured with and under which the served content is stored.
     */
    private static final String PID = "YOUR_APPLICATION_ID";

    /**
     * A fresh folder per test, used to serve a content tree that has no projects.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void launcherIntentLoadsProjectIntoRoomAndOpensRoot() {
        TWXTestServer.start();
        TWXAppDriver driver = new TWXAppDriver();
        TWXBrowseCollectionActivity root = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        // Fifty extra driver steps let the remaining background loading finish before the screen
        // and the database are read.
        for (int i = 0; i < 50; i++) driver.step();
        List<String> texts = TWXAppDriver.texts(root.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Home") && texts.contains("A page-layout article"));
        // The first recorded activity is the start activity, which finishes once the root
        // collection opens.
        assertTrue(driver.activities.get(0).isFinishing());
        // ShadowLog captures Android log calls, so this line proves the start-up tasks logged the
        // project id.
        assertTrue("start-up tasks ran", ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Project ID: " + PID)));

        TWXProject project = query(db -> db.projectsDao().getProjectById(PID));
        assertEquals("Sample Project", project.getTitle());
        assertNotNull(project.getLastVisit());
        TWXCollection rootCollection = query(db -> db.collectionsDao().getRoot(PID));
        assertEquals("col-root", rootCollection.getId());
        // The expected counts are those of the served sample content: 3 collections, 2 cell
        // styles, 2 collection styles and 10 items.
        assertEquals(3, (int) query(db -> db.collectionsDao().getByProjectId(PID).size()));
        assertEquals(2, (int) query(db -> db.cellStyleDao().getAll().size()));
        assertEquals(2, (int) query(db -> db.collectionStyleDao().getAll().size()));
        List<TWXContentItem> items = query(db -> db.itemDao().getAllFromProjectId(PID));
        assertEquals(10, items.size());
    }

    @Test
    public void launchUriPicksEnvironmentAndOtherProjectIdIsRefused() {
        TWXTestServer.start();
        TWXAppDriver driver = new TWXAppDriver();
        // The env query parameter picks the server environment, checked through TWXRetrofitBase's
        // private static field.
        String uri = "twxreader://" + PID + "?env=Staging";
        driver.launch(viewIntent(uri), TWXBrowseCollectionActivity.class);
        assertEquals("Staging", ReflectionHelpers.getStaticField(TWXRetrofitBase.class, "environment"));
        // The full launch URI is stored on the project row, read through the getter spelled
        // getLastRecievedUri.
        assertEquals(uri, query(db -> db.projectsDao().getProjectById(PID)).getLastRecievedUri());

        // A launch URI naming another project id leads to the error activity, which shows the
        // message and a back button.
        TWXErrorActivity error = driver.launch(viewIntent("twxreader://OTHER_PROJECT"), TWXErrorActivity.class);
        List<String> texts = TWXAppDriver.texts(error.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("the project id given in data is not the correct with your project id"));
        assertTrue(texts.toString(), texts.contains(error.getString(R.string.webview_back_button_title)));
    }

    @Test
    public void serverDownShowsRetryThatLoadsOnceServerIsBack() {
        // Stopping the server makes the first project request fail, so the start activity shows
        // its retry view.
        TWXTestServer.stop();
        TWXAppDriver driver = new TWXAppDriver();
        driver.start(TWXAppDriver.launcherIntent());
        TWXProjectActivity start = (TWXProjectActivity) driver.activities.get(0);
        driver.waitFor(() -> start.findViewById(R.id.button) != null
                && TWXAppDriver.texts(start).contains(start.getString(R.string.error_view_retry)));
        // The error text names the server host that could not be reached.
        assertTrue(TWXAppDriver.texts(start).toString(), TWXAppDriver.texts(start).stream().anyMatch(t -> t.contains("127.0.0.1")));

        TWXTestServer.start();
        // With the server back, the retry button loads the project and opens the root, after which
        // the start activity finishes.
        start.findViewById(R.id.button).performClick();
        driver.runUntil(TWXBrowseCollectionActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void unknownProjectSaysAppDoesNotExistAnymore() throws Exception {
        // A content folder holding only an empty projects directory, so the server has no project
        // to return.
        File empty = new File(tmp.newFolder(), "content");
        assertTrue(new File(empty, "projects").mkdirs());
        TWXTestServer.start(empty);
        TWXAppDriver driver = new TWXAppDriver();
        TWXErrorActivity error = driver.launch(TWXAppDriver.launcherIntent(), TWXErrorActivity.class);
        assertTrue(TWXAppDriver.texts(error.getWindow().getDecorView()).contains(error.getString(R.string.app_does_not_exist_anymore)));
        assertTrue(driver.activities.get(0).isFinishing());
        // No project row is stored when the server does not know the project.
        assertNull(query(db -> db.projectsDao().getProjectById(PID)));
    }

    // ---- private helpers

    /** A launch URI's intent, resolved through the manifest's intent filters as the system would. */
    private static Intent viewIntent(String uri) {
        // The intent is built the way a browser link would arrive: ACTION_VIEW with the browsable
        // category.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        intent.setPackage(app.getPackageName());
        // resolveActivity matches the intent against the manifest's filters inside the app's own
        // package; a null component means no activity declares that URI, and the assertion fails
        // with the URI in its message.
        intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        assertNotNull("no activity takes " + uri, intent.getComponent());
        return intent;
    }
}
