/*
 * Robolectric tests of signing in through TWXEntitlementsActivity, reached from the Members
 * collection's paywall or, for a project that requires sign-in, straight from the launcher.
 * Robolectric's WebView renders no pages, so submitForm fetches the form page over HTTP, rebuilds
 * its GET submission from the form's action and hidden inputs, and passes that URL to the web view
 * client as a navigation; the server's answer is then followed through getLastLoadedUrl. App links
 * such as tp-close: are fed to the client the same way. deliverResult hands each closing screen's
 * result to the one that opened it, entitlements to paywall, then paywall to collection.
 * storedToken reads the token back from Room.
 */
package com.allalin.articlelibrary.ui.activities.entitlements;

import static com.allalin.test.TWXAppDriver.deliverResult;
import static com.allalin.test.TWXAppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.articlelibrary.ui.activities.paywall.TWXPaywallActivity;
import com.allalin.articlelibrary.ui.paywall.TWXEntitlementsButton;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Signing in through the project's entitlements web form unlocks the members collection. */
@RunWith(RobolectricTestRunner.class)
public class TWXEntitlementsActivityTest {

    /**
     * Project id under which storedToken reads the project row.
     */
    private static final String PROJECT = "YOUR_APPLICATION_ID";

    @Test
    public void signInFromTheMembersPaywallOpensTheLockedCollectionAndItsItem() throws Exception {
        TWXAppDriver driver = new TWXAppDriver();
        TWXBrowseCollectionActivity members = openMembers(driver);
        // No token is stored yet, so opening Members leads to the paywall.
        TWXPaywallActivity paywall = driver.runUntil(TWXPaywallActivity.class);
        TWXEntitlementsActivity entitlements = openSignIn(driver, paywall);
        WebView web = webView(entitlements);

        submitForm(driver, web, "reader@mail.example", "sample-password");
        // The server reports the outcome in the page URL's "do" query parameter.
        driver.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("do=signin_succeeded"));
        String token = storedToken();
        // A successful sign-in stores a 40-character token.
        assertEquals(40, token.length());
        assertTrue(TWXTestServer.log().contains("\"username\": \"reader@mail.example\", \"accepted\": true"));

        // Stands in for a tap on the page's Close link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tp-close:"); // the page's Close link
        // Results go back in opening order; the paywall must finish once it receives the sign-in
        // result.
        deliverResult(entitlements, paywall);
        assertTrue(paywall.isFinishing());
        deliverResult(paywall, members);
        // The page reloads with the project read again (its cells were already laid out behind the paywall).
        driver.waitFor(() -> ReflectionHelpers.<TWXProject>getField(members, "project").hasEntitlementToken());
        driver.waitFor(() -> members.getWindow().getDecorView().findViewWithTag("Members only") != null);
        assertFalse(members.isFinishing());

        driver.tapCell(members, "Members only");
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);
        // The fixed 50 steps let pending work run; afterwards the detail screen must still be open
        // and only the original paywall may exist.
        for (int i = 0; i < 50; i++) {
            driver.step();
        }
        assertFalse(detail.isFinishing());
        // The activity list is the failure message, to show which screens were opened.
        assertEquals(driver.activities.toString(), 1, driver.activities.stream().filter(a -> a instanceof TWXPaywallActivity).count());
    }

    @Test
    public void wrongPasswordShowsTheErrorPageAndSignOutClearsTheToken() throws Exception {
        TWXAppDriver driver = new TWXAppDriver();
        TWXBrowseCollectionActivity members = openMembers(driver);
        TWXPaywallActivity paywall = driver.runUntil(TWXPaywallActivity.class);
        TWXEntitlementsActivity entitlements = openSignIn(driver, paywall);
        WebView web = webView(entitlements);

        submitForm(driver, web, "reader@mail.example", "wrong");
        driver.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("do=signin_error"));
        // The error page carries the server's message in its "error" query parameter.
        assertEquals("Invalid username or password", Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("error"));
        // A failed sign-in leaves the stored token as an empty string.
        assertEquals("", storedToken());

        submitForm(driver, web, "reader@mail.example", "sample-password");
        driver.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("do=signin_succeeded"));
        assertEquals(40, storedToken().length());

        // A sign-in link shows the form again, which the server answers with the signed-in page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tp-entitlements-signin:");
        driver.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("do=signin_form"));
        // The web view renders nothing, so the page body is read with a direct HTTP GET of the
        // same URL.
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("Signed in as reader@mail.example"));
        // The clear-token link must both close the screen and empty the stored token.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tp-entitlements-clear-token:");
        driver.waitFor(entitlements::isFinishing);
        assertEquals("", storedToken());

        deliverResult(entitlements, paywall);
        deliverResult(paywall, members);
        // Still locked: the collection asks for the paywall again.
        driver.waitFor(() -> driver.activities.stream().filter(a -> a instanceof TWXPaywallActivity && !a.isFinishing()).count() == 1);
    }

    @Test
    public void signingInAgainWithTheSameAccountSucceeds() throws Exception {
        TWXAppDriver driver = new TWXAppDriver();
        TWXBrowseCollectionActivity members = openMembers(driver);
        TWXPaywallActivity paywall = driver.runUntil(TWXPaywallActivity.class);
        TWXEntitlementsActivity entitlements = openSignIn(driver, paywall);
        WebView web = webView(entitlements);
        // The form URL is kept to return to the form after signing in.
        String form = shadowOf(web).getLastLoadedUrl();
        submitForm(driver, web, "reader@mail.example", "sample-password");
        driver.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("do=signin_succeeded"));
        String token = storedToken();

        // the form again (its Try again link), the same account: the server answers the token the app holds
        web.loadUrl(form);
        submitForm(driver, web, "reader@mail.example", "sample-password");
        // Waiting only for leaving the form lets an error page fail the next assertion with its
        // URL instead of timing out.
        driver.waitFor(() -> !shadowOf(web).getLastLoadedUrl().contains("do=signin_form"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("do=signin_succeeded"));
        // Signing in again keeps the first token unchanged.
        assertEquals(token, storedToken());
    }

    @Test
    public void backOnTheSignInPaywallClosesTheLockedCollection() throws Exception {
        TWXAppDriver driver = new TWXAppDriver();
        TWXBrowseCollectionActivity members = openMembers(driver);
        TWXPaywallActivity paywall = driver.runUntil(TWXPaywallActivity.class);
        // The wait makes sure the paywall has laid out its sign-in button before back is pressed.
        driver.waitFor(() -> TWXAppDriver.find(paywall.getWindow().getDecorView(), TWXEntitlementsButton.class) != null);
        paywall.onBackPressed();
        deliverResult(paywall, members);
        // Without a sign-in, the collection behind the paywall closes as well.
        driver.waitFor(members::isFinishing);
        // Pressing back must not lead to a second paywall.
        assertEquals(1, driver.activities.stream().filter(a -> a instanceof TWXPaywallActivity).count());
    }

    @Test
    public void aProjectThatRequiresSignInOpensAfterSigningIn() throws Exception {
        // Each pair of strings is a search and its replacement in the served content: sign-in
        // becomes required and all data is kept offline.
        TWXTestServer.start(TWXTestServer.variant(new File("target/entitlements-required-content"),
                "\"entitlements_required\": false", "\"entitlements_required\": true",
                "\"keep_all_data_offline\": false", "\"keep_all_data_offline\": true"));
        TWXAppDriver driver = new TWXAppDriver();
        // With sign-in required, the launcher goes straight to the entitlements screen.
        TWXEntitlementsActivity entitlements = driver.launch(TWXAppDriver.launcherIntent(), TWXEntitlementsActivity.class);
        driver.waitFor(() -> shadowOf(webView(entitlements)).getLastLoadedUrl() != null);
        WebView web = webView(entitlements);
        submitForm(driver, web, "reader@mail.example", "sample-password");
        driver.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("do=signin_succeeded"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tp-close:");
        // The first activity is the launched start screen, which opened the entitlements screen
        // and receives its result.
        Activity start = driver.activities.get(0);
        deliverResult(entitlements, start);
        // Signed in, the project goes on to offer the offline download instead of asking again.
        driver.waitFor(() -> TWXAppDriver.texts(start.getWindow().getDecorView()).stream().anyMatch(t -> t.toLowerCase().contains("download")));
        // After signing in, the app must not ask for sign-in a second time.
        assertEquals(1, driver.activities.stream().filter(a -> a instanceof TWXEntitlementsActivity).count());
    }

    // --- helpers

    /** From the launcher to the Members collection (the root grid's fourth cell). */
    public static TWXBrowseCollectionActivity openMembers(TWXAppDriver driver) throws Exception {
        // Each call starts the default test server, so tests using it need no setup of their own.
        TWXTestServer.start();
        TWXBrowseCollectionActivity root = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        driver.tapCell(root, "Members");
        // The wait ends when a third activity exists and is a collection screen; that one is
        // Members.
        driver.waitFor(() -> driver.activities.size() > 2 && driver.activities.get(2) instanceof TWXBrowseCollectionActivity);
        return (TWXBrowseCollectionActivity) driver.activities.get(2);
    }

    public static TWXEntitlementsActivity openSignIn(TWXAppDriver driver, TWXPaywallActivity paywall) {
        View screen = paywall.getWindow().getDecorView();
        // The sign-in button appears asynchronously, so the click waits for it.
        driver.waitFor(() -> TWXAppDriver.find(screen, TWXEntitlementsButton.class) != null);
        TWXAppDriver.find(screen, TWXEntitlementsButton.class).performClick();
        TWXEntitlementsActivity entitlements = driver.runUntil(TWXEntitlementsActivity.class);
        // Waiting for the first page load lets callers read getLastLoadedUrl without getting null.
        driver.waitFor(() -> shadowOf(webView(entitlements)).getLastLoadedUrl() != null);
        return entitlements;
    }

    public static WebView webView(Activity activity) {
        return TWXAppDriver.find(activity.getWindow().getDecorView(), WebView.class);
    }

    /** Fills in the form that the web view shows and submits it, as the web view reports a form's GET. */
    public static void submitForm(TWXAppDriver driver, WebView web, String user, String password) throws Exception {
        String formUrl = shadowOf(web).getLastLoadedUrl();
        // From an error or success page, the sign-in link is followed first to get back to the
        // form.
        if (!formUrl.contains("do=signin_form")) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tp-entitlements-signin:");
            driver.waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("do=signin_form"));
            formUrl = shadowOf(web).getLastLoadedUrl();
        }
        String page = fetch(formUrl);
        // The page must have both the username and password fields; on failure the page itself is
        // the message.
        assertTrue(page, page.contains("id=\"main_value\"") && page.contains("id=\"password_value\""));
        // The pattern depends on the exact attribute order and quoting the server writes.
        Matcher action = Pattern.compile("<form method=\"get\" action=\"([^\"]*)\"").matcher(page);
        assertTrue(action.find());
        Uri.Builder submit = Uri.parse(formUrl).buildUpon().path(action.group(1)).clearQuery();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(page);
        while (hidden.find()) {
            // Html.fromHtml decodes entities such as "&amp;" in the hidden values, since
            // appendQueryParameter encodes them again.
            submit.appendQueryParameter(hidden.group(1), Html.fromHtml(hidden.group(2)).toString());
        }
        submit.appendQueryParameter("username", user).appendQueryParameter("password", password);
        // The client must claim the navigation by returning true.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, submit.build().toString()));
    }

    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The project's entitlement token as Room holds it. */
    public static String storedToken() throws Exception {
        return query(db -> db.projectsDao().getProjectById(PROJECT).getEntitlementToken());
    }
}
