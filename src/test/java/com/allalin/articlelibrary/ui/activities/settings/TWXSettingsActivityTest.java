/*
 * Robolectric tests for the settings screen opened from the root collection's menu. openSettings
 * is public and static, and the report-a-problem test reuses it. Most tests run against the unpaid
 * store and check which rows appear, the analytics toggle, test-device registration, and the
 * report and privacy rows. One test checks that the loading overlay is drawn above the rows. With
 * TWXPaidStore shadowing the store, "Manage subscriptions" appears and leads to the project
 * paywall with the subscription offer.
 */
package com.allalin.articlelibrary.ui.activities.settings;

import static com.allalin.test.TWXAppDriver.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.paywall.TWXPaywallActivity;
import com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemActivity;
import com.allalin.articlelibrary.ui.base.TWXLoadingView;
import com.allalin.articlelibrary.ui.paywall.TWXEntitlementsButton;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXPaidStore;
import com.allalin.test.TWXTestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The settings screen from the collection's menu. */
@RunWith(RobolectricTestRunner.class)
public class TWXSettingsActivityTest {

    /**
     * Created for each test after the server has started in setUp.
     */
    private TWXAppDriver driver;

    @Before
    public void setUp() throws Exception {
        TWXTestServer.start();
        driver = new TWXAppDriver();
    }

    /** Opens the settings from the root collection's menu, as a tap on its settings item does. */
    public static TWXSettingsActivity openSettings(TWXAppDriver driver) {
        TWXBrowseCollectionActivity root = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        // Menu item 0 of the root opens settings; clickMenuItem returns false when no item with
        // that id handled the click.
        assertTrue(shadowOf(root).clickMenuItem(0));
        TWXSettingsActivity settings = driver.runUntil(TWXSettingsActivity.class);
        // The rows load after the activity starts; the first row's text shows that they are there.
        driver.waitFor(() -> TWXAppDriver.texts(settings.getWindow().getDecorView()).contains("Send usage statistics"));
        return settings;
    }

    @Test
    public void settingsShowTheProjectsItemsAndActOnThem() throws Exception {
        // Stored before the screen opens, so the settings can read a push token when they build
        // their rows.
        TWXPreferences.setPushNotificationToken("push-token-1", RuntimeEnvironment.getApplication()); // a device with push
        TWXSettingsActivity settings = openSettings(driver);
        View screen = settings.getWindow().getDecorView();
        List<String> texts = TWXAppDriver.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Send usage statistics", "Register as test device", "Privacy policy")));
        // The version row is matched as one whole text, "Reader 1.0".
        assertTrue(texts.toString(), texts.contains("Reader 1.0")); // version info, from the manifest
        // Unpaid store: no purchases; release build: no debug items; not a reviewer: no support site.
        for (String hidden : List.of("Purchases", "Manage subscriptions", "Debug", "Export database", "Support site")) {
            assertFalse(hidden, texts.contains(hidden));
        }

        // Analytics sending is on until the user turns it off; one click on the row flips it.
        assertTrue(TWXPreferences.sendAnalyticsData(settings));
        withText(screen, "Send usage statistics").performClick();
        assertFalse(TWXPreferences.sendAnalyticsData(settings));

        withText(screen, "Register as test device").performClick();
        // Registration answers with a dialog, and the server log must hold its
        // "register-test-device" submission.
        driver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This device is registered as a test device.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(TWXTestServer.log().contains("\"kind\": \"register-test-device\""));

        // Matches the report row by the substring "problem", as the report test does.
        withText(screen, TWXAppDriver.texts(screen).stream().filter(t -> t.contains("problem")).findFirst().get()).performClick();
        driver.runUntil(TWXReportAProblemActivity.class);

        // The same settings screen is used after the report activity started, since its view is
        // still held.
        withText(screen, "Privacy policy").performClick();
        assertTrue(settings.isFinishing());
        // The policy opens in another activity whose "url" extra points at the project's web index
        // page.
        android.content.Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8787/files/YOUR_APPLICATION_ID/web/index.html", browser.getStringExtra("url"));
    }

    @Test
    public void theFormsLoadingViewIsDrawnAboveItsRows() {
        TWXSettingsActivity settings = openSettings(driver);
        // A private field read by reflection; show makes the overlay visible inside its container.
        TWXLoadingView loading = ReflectionHelpers.getField(settings, "loadingView");
        loading.show("Loading");
        ViewGroup container = (ViewGroup) loading.getParent();
        // Children of a ViewGroup draw in index order by default, so being the last child puts the
        // overlay on top of every row.
        assertEquals(container.getChildCount() - 1, container.indexOfChild(loading));
    }

    @Test
    @Config(shadows = TWXPaidStore.class)
    public void aStoreOfferingTheProjectsSubscriptionShowsItOnTheProjectPaywall() {
        TWXSettingsActivity settings = openSettings(driver);
        View screen = settings.getWindow().getDecorView();
        // The row appears only after the shadowed store has answered, so the test waits for it
        // before clicking.
        driver.waitFor(() -> TWXAppDriver.texts(screen).contains("Manage subscriptions"));
        withText(screen, "Manage subscriptions").performClick();
        TWXPaywallActivity paywall = driver.runUntil(TWXPaywallActivity.class);
        driver.waitFor(() -> TWXAppDriver.texts(paywall.getWindow().getDecorView()).contains("One month"));
        assertTrue(TWXAppDriver.texts(paywall.getWindow().getDecorView()).contains("SUBSCRIBE"));
        // The project paywall offers the subscription with no entitlements button on it.
        assertEquals(null, TWXAppDriver.find(paywall.getWindow().getDecorView(), TWXEntitlementsButton.class));
    }
}
