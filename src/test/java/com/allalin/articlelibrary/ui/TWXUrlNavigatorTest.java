/*
 * Tests TWXUrlNavigator from the launched browse screen. follow() builds a navigator from the
 * screen's private project and collection fields, together with a URL and an optional item id, and
 * returns the result of start(). started() instead takes the next activity intent from
 * Robolectric's shadow application without starting it, so its extras can be checked. alertAfter()
 * waits for a new alert and returns its message. The local waitFor runs the main looper on a
 * moving clock while leaving queued intents in place, whereas the driver's own waiting starts
 * activities the tests want to see running.
 */
package com.allalin.articlelibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.articlelibrary.ui.activities.paywall.TWXPaywallActivity;
import com.allalin.articlelibrary.ui.activities.pdf.TWXExternalPDFDownloadProgressActivity;
import com.allalin.articlelibrary.ui.activities.pdf.TWXPDFDownloadProgressActivity;
import com.allalin.articlelibrary.ui.activities.webbrowser.TWXWebBrowserViewController;
import com.allalin.pdflibrary.TWXPdfViewActivity;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The links TWXUrlNavigator follows from a collection page. */
@RunWith(RobolectricTestRunner.class)
public class TWXUrlNavigatorTest {

    /**
     * The base URL of the test server's project files; the web, PDF and in-app browser links below
     * are built on it.
     */
    private static final String FILES = "http://127.0.0.1:8787/files/YOUR_APPLICATION_ID/";

    private final TWXAppDriver driver = new TWXAppDriver();
    /**
     * Set by startApp before each test, so every link is followed from a freshly launched root
     * collection.
     */
    private TWXBrowseCollectionActivity browse;

    @Before
    public void startApp() {
        TWXTestServer.start();
        browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
    }

    @Test
    public void collectionAndPageLinksOpenTheirItems() {
        // a PDF that is not downloaded yet downloads first, then opens at the linked page
        assertTrue(follow("tp-pagelink://item-pdf/2", null));
        TWXPdfViewActivity viewer = driver.runUntil(TWXPdfViewActivity.class);
        // The download progress activity must have been run by the driver before the viewer
        // appeared.
        assertTrue(driver.activities.stream().anyMatch(TWXPDFDownloadProgressActivity.class::isInstance));
        assertEquals(1, viewer.getIntent().<TWXPdfReaderOptions>getParcelableExtra(TWXPdfViewActivity.EXTRA_PDF_OPTIONS).getPage());
        // The viewer is finished so that the next link's screen becomes the newest activity.
        viewer.finish();

        // A collection link opens the detail pager inside the linked collection at the named item,
        // which the next checks confirm through the private collection field.
        assertTrue(follow("tp-collection://media/item-image#1", null));
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);
        waitFor(() -> current(detail) != null);
        assertEquals("item-image", current(detail).getId());
        assertEquals("col-media", ReflectionHelpers.<TWXCollection>getField(detail, "collection").getId());
        detail.finish();

        assertTrue(follow("tp-pagelink://item-html/1", null));
        // The finished detail activity is still in the driver's list, so the test waits for a
        // newest entry that is a different detail activity.
        driver.waitFor(() -> driver.activities.get(driver.activities.size() - 1) instanceof TWXDetailCollectionActivity
                && driver.activities.get(driver.activities.size() - 1) != detail);
        TWXDetailCollectionActivity second = (TWXDetailCollectionActivity) driver.activities.get(driver.activities.size() - 1);
        waitFor(() -> current(second) != null);
        assertEquals("item-html", current(second).getId());
    }

    @Test
    public void linksForOtherScreensAndAppsStartTheirIntents() {
        assertEquals(TWXPaywallActivity.class.getName(), started("tp-paywall://show", null).getComponent().getClassName());
        // The subscriptions link opens its screen with a type extra of project.
        Intent self = started("tp-subscriptions://self", null);
        assertEquals("project", self.getStringExtra("type"));

        // A mailto link is sent through a chooser; the inner intent carries the recipient as a
        // one-element array and the subject taken from the query.
        Intent mail = started("mailto:editor@mail.example?subject=Hello", null).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("editor@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Telephony is switched on only here; the unsupported-links test leaves it off and gets a
        // toast instead of a dial intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Intent tel = started("tel:+3212345678", null);
        assertEquals(Intent.ACTION_DIAL, tel.getAction());
        assertEquals("tel:+3212345678", tel.getDataString());

        // Links under the project's files open in the in-app web browser with the full URL passed
        // as the url extra.
        Intent inApp = started(FILES + "web/index.html", null);
        assertEquals(TWXWebBrowserViewController.class.getName(), inApp.getComponent().getClassName());
        assertEquals(FILES + "web/index.html", inApp.getStringExtra("url"));

        // The tp-open-in-device-browser parameter sends the link to the device browser as
        // ACTION_VIEW with the URL kept unchanged.
        Intent device = started(FILES + "web/index.html?tp-open-in-device-browser=1", null);
        assertEquals(Intent.ACTION_VIEW, device.getAction());
        assertEquals(FILES + "web/index.html?tp-open-in-device-browser=1", device.getDataString());

        // A PDF link opens the external download screen, and the space in the file name arrives
        // percent-encoded as %20 in the url extra.
        Intent pdf = started(FILES + "a document.pdf", null);
        assertEquals(TWXExternalPDFDownloadProgressActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(FILES + "a%20document.pdf", pdf.getStringExtra("url"));

    }

    @Test
    public void unsupportedAndUnknownLinksAlertAndNavigateUpFinishes() {
        // The newest dialog is recorded first, so alertAfter waits for a dialog raised by this
        // link and not an older one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // An unknown scheme makes start() return false, but the user still sees an alert naming
        // the link.
        assertFalse(follow("tp-unknown://thing", null));
        assertTrue(alertAfter(before).contains("tp-unknown://thing"));
        before = ShadowAlertDialog.getLatestAlertDialog();
        // The alert for a missing collection appears after start() has already returned true, so
        // alertAfter has to poll for it.
        assertTrue(follow("tp-collection://nowhere/item-html", null)); // the lookup fails later
        assertTrue(alertAfter(before).contains("tp-collection://nowhere/item-html"));

        assertTrue(follow("tel:+3212345678", null)); // a device without telephony
        // Without the telephony feature, the tel link shows a toast instead of starting a dialer.
        assertEquals("Telephony is not enabled on this device", ShadowToast.getTextOfLatestToast());

        // Navigating up finishes the browse screen with RESULT_OK and a message extra of 2.
        assertTrue(follow("tp-navigate-up://show", null));
        assertTrue(browse.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browse).getResultCode());
        assertEquals(2, shadowOf(browse).getResultIntent().getIntExtra("com.allalin.twixlreader.MESSAGE", 0));
    }

    @Test
    public void shareLinkSendsTheCoverAsContentUriWithTheSharingText() {
        // The share link needs an item id; the item's title becomes the chooser title, the subject
        // and the text, and its cover is attached as a PNG.
        Intent chooser = started("tp-share://show", "item-html");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("An HTML article", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("An HTML article", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("An HTML article", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri png = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through the app's content provider, with spaces in the title encoded
        // as %20 in the URI path.
        assertEquals("content://com.allalin.twixlreader.provider/pictures/An%20HTML%20article.png", png.toString());
        // The PNG is written to the app's external pictures directory under the item's title; a
        // non-null decode shows it holds a readable image.
        File file = new File(browse.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "An HTML article.png");
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
    }

    // ----- helpers

    private boolean follow(String url, String itemId) {
        // The screen's project and collection are read from its private fields by name, so
        // renaming those fields breaks these tests.
        TWXProject project = ReflectionHelpers.getField(browse, "project");
        TWXCollection collection = ReflectionHelpers.getField(browse, "collection");
        return new TWXUrlNavigator(url, browse, project, collection, itemId).start();
    }

    /** Follows the link and returns the next intent the app starts, without starting it. */
    private Intent started(String url, String itemId) {
        assertTrue(url, follow(url, itemId));
        // A one-element array lets the polling lambda hand back the intent it popped.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one; polling covers intents the navigator starts later on the looper.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private String alertAfter(AlertDialog before) {
        // The comparison is by identity with the dialog seen before the link was followed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert is dismissed so that it does not stay showing while the test goes on.
        alert.dismiss();
        return shadowOf(alert).getMessage().toString();
    }

    private static TWXContentItem current(TWXDetailCollectionActivity detail) {
        return detail.itemsPager.getContentItem(detail.itemsPager.getCurrentItem());
    }

    /** Runs the main looper with a moving clock, without letting the driver start (and drop) intents. */
    private void waitFor(BooleanSupplier condition) {
        // A 30 second wall-clock deadline; the condition is checked before each round, so a
        // condition that already holds returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idleFor moves the main looper's clock forward by 20 ms and runs the tasks that fall
            // due. The short sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop keeps polling until the condition
                // holds or time runs out.
                Thread.currentThread().interrupt();
            }
        }
    }
}
