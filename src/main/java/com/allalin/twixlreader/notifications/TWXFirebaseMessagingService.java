/*
 * Handles push messages: each new token is registered with the backend, and each data message
 * carrying an alert becomes a system notification. sendNotification builds that notification from
 * the data keys alert, description, attachment-url, link-url and project-id, using a
 * default-importance channel on Android O and later. An attachment image is downloaded
 * synchronously and shown as big picture and large icon; without one, a long description switches
 * to expanded text style. A link makes a tap on the notification open the project activity with
 * the link and a project id. Failures outside the image download are logged and no notification is
 * shown.
 */
package com.allalin.twixlreader.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.RegisterCalls;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.activities.TWXProjectActivity;

import java.util.Map;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TWXFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Runs again on every new token, so the backend gets the current token each time it
        // changes; only the fact of receipt is logged, not the value.
        TWXLogger.info("FIREBASE INSTANCE TOKEN received");
        /// send token to backend
        RegisterCalls.register(getApplicationContext(), token, new TWXRetroCallback<>());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData() != null) {
            /// notification from backend
            TWXLogger.info("Firebase:Message Notification Body: " + remoteMessage.getData().toString());
            sendNotification(remoteMessage);
            return;
        } else {
            TWXLogger.info("Firebase:Nothing in the data");
        }
    }


    private void sendNotification(RemoteMessage remoteMessage) {
        // Without an alert nothing is built, so a message carrying only a description or only a
        // link shows nothing.
        if (remoteMessage.getData().get("alert") == null) return;
        try {
            Map<String, String> data = remoteMessage.getData();

            String alert = data.get("alert");
            int priority = remoteMessage.getPriority();
            String channelId = "notification";

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Notifications";
                // The channel uses the default importance. Once the
                // channel exists, creating it again with the same id does not change its
                // importance.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // Creating it on every message is harmless, because an existing channel with this
                // id is kept as it is.
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(getApplicationContext(), channelId)
                            .setSmallIcon(this.getApplicationInfo().icon);

            // The alert fills both the title and the sub text; after the early return it is never
            // null here.
            if (alert != null) {
                notificationBuilder.setContentTitle(alert);
                notificationBuilder.setSubText(alert);
            }

            /// showing description
            boolean containsDescription = data.containsKey("description") && !data.get("description").isEmpty();
            String description = null;
            if (containsDescription) {
                description = data.get("description");
                notificationBuilder.setContentText(description);
            }

            /// attachment 
            boolean containsAttachment = data.containsKey("attachment-url") && !data.get("attachment-url").isEmpty();
            if (containsAttachment) {
                // The download runs inside this call, so the notification waits until the image
                // arrives or the request fails.
                OkHttpClient okHttpClient = TWXHttpKit.getOkHttpClient(getApplicationContext(), "🌃", true).build();
                /// download image 
                Request request = new Request.Builder().url(data.get("attachment-url")).build();
                Response response;
                try {
                    response = okHttpClient.newCall(request).execute();
                    // The stream is decoded before the body is closed; a body that is not an image
                    // yields a null bitmap.
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle();
                    notificationStyle.bigPicture(bitmap);
                    response.body().close();
                    notificationBuilder.setLargeIcon(bitmap);
                    notificationBuilder.setStyle(notificationStyle);
                } catch (Exception e) {
                    // A failed download is only printed, and the notification is still shown
                    // without the image.
                    e.printStackTrace();
                }
            } else if (containsDescription && description.length() > 150) {
                // Applies only when there is no attachment and the description exceeds 150
                // characters, for example one of 200 characters.
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle());
            }

            // A random id makes each message a new notification instead of replacing the last one.
            int notificationId = new Random().nextInt();

            /// pass link to Intent 
            if (data.containsKey("link-url")) {
                Intent intent = new Intent(this, TWXProjectActivity.class);
                // The message's project id is used only in debug mode; otherwise the app's own id
                // is sent.
                if (data.containsKey("project-id") && TWXDebugKit.isDebugMode()) {
                    intent.putExtra("projectId", data.get("project-id"));
                } else {
                    intent.putExtra("projectId", TWXReaderSettings.applicationId());
                }
                intent.putExtra("notification-link", data.get("link-url"));
                // The notification's id is its request code, so each notification keeps its own link.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId,
                        intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentIntent(pendingIntent);
            }

            // Removes the notification once it is tapped.
            notificationBuilder.setAutoCancel(true);
            notificationManager.notify(notificationId, notificationBuilder.build());
        } catch (Exception e) {
            // Any failure here, such as a missing notification service, is logged and no
            // notification is shown.
            TWXLogger.error(e);
        }
    }

}
