package com.allalin.twixlreader.shared.kits;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.RegisterCalls;
import com.allalin.articlelibrary.kits.core.TWXLogger;

/**
 * Kit for push notifications: registers this device's push token with the backend.
 */
public final class TWXPushNotificationKit {

    private TWXPushNotificationKit() {
        //Not called
    }

    /**
     * Asks Firebase for the current push token and registers it when it differs from the stored
     * one. Without a configured Firebase app push stays off and start-up goes on.
     */
    public static void performStartupTasks(final Context context) {
        try {
            if (FirebaseApp.getApps(context).isEmpty()) {
                TWXLogger.info("Push notifications are not configured");
                return;
            }
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult result) {
                    String token = result.getToken();
                    if (token != null && !token.equals(TWXPreferences.pushNotificationToken(context))) {
                        RegisterCalls.register(context.getApplicationContext(), token, new TWXRetroCallback<>());
                    }
                }
            });
        } catch (Exception e) {
            TWXLogger.error("Push notifications unavailable", e);
        }
    }
}
