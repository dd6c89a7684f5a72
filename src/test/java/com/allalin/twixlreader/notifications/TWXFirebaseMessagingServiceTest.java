package com.allalin.twixlreader.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Push: the messaging service, built as the system starts it, registers each new token with the
 * server and turns data messages into notifications whose tap opens the project at the link.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXFirebaseMessagingServiceTest {

    private final TWXAppDriver driver = new TWXAppDriver();
    /**
     * Read through shadowOf, which lists the notifications posted in the test's application.
     */
    private final NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

    @Test
    public void registersTokenAndNotificationOpensTheLinkedCollection() throws Exception {
        // The service posts the token to this server, so it must run before onNewToken.
        TWXTestServer.start();
        TWXFirebaseMessagingService service = Robolectric.buildService(TWXFirebaseMessagingService.class).create().get();
        service.onNewToken("token-a1");
        // Registration is asynchronous; the stored token marks it done, and only then is the
        // server log read.
        driver.waitFor(() -> "token-a1".equals(TWXPreferences.pushNotificationToken(RuntimeEnvironment.getApplication())));
        String log = TWXTestServer.log();
        // The log must hold the submission's kind, its token field and the request path carrying
        // the project id.
        assertTrue(log, log.contains("\"kind\": \"register-push-token\"") && log.contains("\"push_token\": \"token-a1\"")
                && log.contains("/distribution/register-push-token/YOUR_APPLICATION_ID"));

        service.onMessageReceived(message("News", "tp-collection://col-media"));
        service.onMessageReceived(message("Later news", "tp-collection://col-root"));
        // Two links give two notifications; waiting for a count of 2 shows the second did not
        // replace the first.
        driver.waitFor(() -> shadowOf(notifications).size() == 2);
        Notification shown = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "News".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        assertEquals("A new issue", shown.extras.getString(Notification.EXTRA_TEXT));
        // A later notification must not cancel the PendingIntent of an earlier one, or this tap
        // would do nothing.
        assertFalse("the later notification leaves this one's tap", shadowOf(shown.contentIntent).isCanceled());
        assertTrue(shadowOf(shown.contentIntent).isImmutable());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("YOUR_APPLICATION_ID", tap.getStringExtra("projectId"));
        // The saved intent is launched straight as the browse screen, with no start-up screens
        // before it.
        TWXBrowseCollectionActivity browse = driver.launch(tap, TWXBrowseCollectionActivity.class);
        // The collection field is filled asynchronously, so it is polled before its id is read.
        driver.waitFor(() -> ReflectionHelpers.getField(browse, "collection") != null);
        assertEquals("col-media", ReflectionHelpers.<TWXCollection>getField(browse, "collection").getId());
        // opened straight from the tap, before any start-up: the cells load their covers
        driver.waitFor(() -> TWXAppDriver.findAll(browse.getWindow().getDecorView(), ImageView.class).stream()
                .anyMatch(v -> v.getTag() instanceof String && v.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void messagesWithoutAlertOrLinkAndUnknownLinks() throws Exception {
        TWXTestServer.start();
        TWXFirebaseMessagingService service = Robolectric.buildService(TWXFirebaseMessagingService.class).create().get();
        // no "alert": nothing is shown
        service.onMessageReceived(message(null, "tp-collection://col-media"));
        // no link: shown, but a tap opens nothing
        service.onMessageReceived(message("Plain", null));
        // Of the two messages only the one with an alert shows, so the count stays at 1.
        driver.waitFor(() -> shadowOf(notifications).size() == 1);
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        assertEquals("Plain", all.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Without a link the notification carries no PendingIntent at all.
        assertEquals(null, all.get(0).contentIntent);

        // a link to a collection the project lacks ends on the unsupported-link alert, not a collection
        service.onMessageReceived(message("Gone", "tp-collection://col-nowhere"));
        driver.waitFor(() -> shadowOf(notifications).size() == 2);
        Notification gone = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "Gone".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        // Started through the driver's normal start, so the link is resolved first and may end on
        // the alert.
        driver.start(shadowOf(gone.contentIntent).getSavedIntent());
        driver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TWXAppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(t -> t.endsWith(": tp-collection://col-nowhere")));
        // The unknown link must leave no browse screen alive.
        assertTrue(driver.activities.stream().noneMatch(a -> a instanceof TWXBrowseCollectionActivity && !a.isFinishing()));
    }

    @Test
    public void notificationsGoToAChannelThatShowsThem() {
        // No server is started: only the channel the notification creates is read.
        TWXFirebaseMessagingService service = Robolectric.buildService(TWXFirebaseMessagingService.class).create().get();
        // a message without a priority, as most are sent
        service.onMessageReceived(message("News", null));
        // Messages without a priority must still land on a channel of default importance, which
        // shows them.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications.getNotificationChannel("notification").getImportance());
    }

    /** A data message as the push library hands it to the service. */
    private static RemoteMessage message(String alert, String link) {
        Bundle data = new Bundle();
        // The description is set only together with the alert, so a null alert gives a message
        // with neither.
        if (alert != null) {
            data.putString("alert", alert);
            data.putString("description", "A new issue");
        }
        if (link != null) {
            data.putString("link-url", link);
        }
        // RemoteMessage reads its data from this Bundle, as the push library passes it.
        return new RemoteMessage(data);
    }
}
