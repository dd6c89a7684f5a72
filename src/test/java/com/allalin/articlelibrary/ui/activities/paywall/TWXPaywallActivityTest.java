/*
 * Robolectric tests for the paywall of a paid collection, run against the test server after its
 * project JSON is rewritten to make every non-root collection a paid product. The first test
 * shadows the store with TWXPaidStore. It buys the "Members" product from its paywall and checks
 * that the collection then opens. It then restores on the "Media" paywall and checks that only the
 * owned product is registered. The second test uses the unshadowed store: the paywall lists no
 * products and a restore submits nothing. The setUp order matters, because the server must serve
 * the paid variant before the driver launches the app.
 */
package com.allalin.articlelibrary.ui.activities.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.paywall.TWXRestoreButton;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXPaidStore;
import com.allalin.test.TWXTestServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The paywall of a paid collection offers the billing service's products, buys and restores. */
@RunWith(RobolectricTestRunner.class)
public class TWXPaywallActivityTest {

    /**
     * Created fresh for each test in setUp; the helpers below read its activity list and wait on
     * its conditions.
     */
    private TWXAppDriver driver;

    @Before
    public void setUp() throws Exception {
        // Started before the driver exists, so the app's first launch already loads the paid
        // variant of the content.
        startPaidContent();
        driver = new TWXAppDriver();
    }

    @Test
    @Config(shadows = TWXPaidStore.class)
    public void buyingUnlocksTheCollectionAndRestoreRegistersOwnedPurchases() throws Exception {
        // Each paywall in this test is opened from this root, and the bought collection is also
        // pushed from it.
        TWXBrowseCollectionActivity root = launchRoot();
        TWXPaywallActivity paywall = openPaywall(root, "Members");
        View options = paywall.getWindow().getDecorView();
        // The assertion message is the full text list of the screen, so a failure shows what the
        // paywall actually offered.
        assertTrue(TWXAppDriver.texts(options).toString(), TWXAppDriver.texts(options).containsAll(
                java.util.Arrays.asList("BUY", "Members pass", "SUBSCRIBE", "One month")));

        options.findViewWithTag("Option0").performClick(); // the "Members pass" row
        // A completed purchase closes the paywall; the server log must then hold the bought
        // product's identifier.
        driver.waitFor(paywall::isFinishing);
        assertTrue(TWXTestServer.log().contains("\"product_identifier\": \"sample.members\""));
        // Hands the finished paywall's result to the root before the cell is tapped again; the
        // "Members" cell should now push the collection instead of the paywall.
        TWXAppDriver.deliverResult(paywall, root);
        TWXBrowseCollectionActivity members = openCollection(root, "Members");
        // The collection's content is visible only once it is unlocked, so a view tagged "Members
        // only" shows that the purchase took effect.
        driver.waitFor(() -> members.getWindow().getDecorView().findViewWithTag("Members only") != null);

        // Restore on another paid collection's paywall registers what the store says is owned.
        members.onBackPressed();
        TWXPaywallActivity mediaPaywall = openPaywall(root, "Media");
        // Counted before the restore, so that the assertion below needs exactly one new "purchase"
        // submission, whatever the buy above already sent.
        int before = TWXTestServer.submissions("purchase").size();
        TWXAppDriver.find(mediaPaywall.getWindow().getDecorView(), TWXRestoreButton.class).performClick();
        driver.waitFor(mediaPaywall::isFinishing);
        assertEquals(before + 1, TWXTestServer.submissions("purchase").size());
        // The restore starts on the Media paywall, but the newest log line must name only the
        // owned "sample.members" and not the "sample.media" product of this screen.
        assertTrue(lastLine().contains("sample.members") && !lastLine().contains("sample.media"));
    }

    /**
     * No store shadow here, so the billing service returns no products; the same paywall must show
     * neither offer and must restore nothing.
     */
    @Test
    public void unpaidBillingOffersNothingAndRestoreFindsNothing() throws Exception {
        TWXBrowseCollectionActivity root = launchRoot();
        TWXPaywallActivity paywall = openPaywall(root, "Members");
        View screen = paywall.getWindow().getDecorView();
        assertFalse(TWXAppDriver.texts(screen).contains("Members pass"));
        assertFalse(TWXAppDriver.texts(screen).contains("One month"));

        // Baseline for checking that the restore adds no "purchase" submission.
        int purchases = TWXTestServer.submissions("purchase").size();
        TWXAppDriver.find(screen, TWXRestoreButton.class).performClick();
        driver.waitFor(paywall::isFinishing);
        assertEquals(purchases, TWXTestServer.submissions("purchase").size());
        // Delivering the result lets the root act on it; because nothing was bought, tapping the
        // cell again must reach the paywall, which openPaywall checks through runUntil.
        TWXAppDriver.deliverResult(paywall, root);
        // Still locked: the cell leads to the paywall again.
        openPaywall(root, "Members");
    }

    // --- helpers

    private TWXBrowseCollectionActivity launchRoot() {
        // Starts the app from its launcher intent; the first screen is the root collection
        // browser.
        return driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
    }

    /**
     * Taps the cell with the given title and runs until a paywall activity appears.
     */
    private TWXPaywallActivity openPaywall(TWXBrowseCollectionActivity root, String title) {
        driver.tapCell(root, title);
        TWXPaywallActivity paywall = driver.runUntil(TWXPaywallActivity.class);
        // Waits for the restore button, which both tests click, as the sign that the paywall has
        // finished building its views.
        driver.waitFor(() -> TWXAppDriver.find(paywall.getWindow().getDecorView(), TWXRestoreButton.class) != null);
        return paywall;
    }

    /**
     * Taps the cell and takes the newest activity as the opened collection; the cast throws if the
     * tap opened a paywall or anything else instead.
     */
    private TWXBrowseCollectionActivity openCollection(TWXBrowseCollectionActivity root, String title) {
        driver.tapCell(root, title);
        return (TWXBrowseCollectionActivity) driver.activities.get(driver.activities.size() - 1);
    }

    /**
     * Returns the most recent log entry: trim drops surrounding whitespace such as the final
     * newline, so the last array element is the last written line. An empty log yields "".
     */
    private static String lastLine() throws Exception {
        String[] lines = TWXTestServer.log().trim().split("\n");
        return lines[lines.length - 1];
    }

    /** The sample content with Members and Media sold as products, and the project's subscription for all collections. */
    private static void startPaidContent() throws Exception {
        // The lambda rewrites the project JSON that variant reads from the content under
        // target/paid-content, and the server is started on the result.
        TWXTestServer.start(TWXTestServer.variant(new File("target/paid-content"), text -> {
            JSONObject project = new JSONObject(text);
            // "all_access" makes the project's subscription cover every collection, which is the
            // source of the "SUBSCRIBE" and "One month" offer on each paywall.
            project.getJSONObject("project").put("subscription_type", "all_access");
            JSONArray collections = project.getJSONArray("collections");
            for (int i = 0; i < collections.length(); i++) {
                JSONObject collection = collections.getJSONObject(i);
                // The root stays free so the app can open it; each other collection becomes a paid
                // product that needs no entitlements.
                if (!collection.getBoolean("is_root")) {
                    // Drops the first four characters of the id; the assertions expect the rest to
                    // be "members" and "media", which gives product identifiers such as
                    // "sample.members".
                    String name = collection.getString("id").substring(4);
                    // The purchase title becomes "<title> pass", for example "Media pass" for the
                    // Media collection.
                    collection.put("is_free", false).put("requires_entitlements", false)
                            .put("product_identifier", "sample." + name).put("purchase_title", "Members pass".replace("Members", collection.getString("title")));
                }
            }
            // Written back with an indent of one space per level.
            return project.toString(1);
        }));
    }
}
