/*
 * Signs the device in through the entitlement "signin" action and stores any new entitlement token
 * the server returns. signIn first checks reachability. On a background task it then posts form
 * parameters to the URL built by TWXEntitlementsUtil and parses the JSON reply. A non-empty token
 * that differs from the project's stored token is saved to the database before analytics is
 * notified and success is reported. Other outcomes are posted to the main thread through Needle.
 * The unreachable case calls back at once on the caller's thread.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.entitlements.TWXEntitlementsUtil;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;

import java.util.HashMap;
import java.util.Map;

import needle.Needle;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess, unused")
public class LoginCalls extends TWXRetrofitBase {

    /**
     * The callback must not be null, because every path calls it. Project, collection and uri are
     * all used without null checks.
     */
    @SuppressWarnings({"CharsetObjectCanBeUsed"})
    public static void signIn(final Context context, final TWXProject project, final TWXCollection collection, final Uri uri, final TWXRetroCallback<Object> callback) {

        // Reachability is checked before any thread hop, so with no network no request is built
        // and onFailure runs synchronously on the calling thread.
        if (!TWXHttpKit.isReachable(context)) {
            TWXLogger.error("Failed to send history data, no network connection");
            callback.onFailure(new Throwable("no network connection!"));
            return;
        }

        AsyncTask.execute(new Runnable() {
            public void run() {
                try {
                    // Because this is a map and the uri parameters are added last, a query
                    // parameter named like a fixed one replaces it. For example, an app_id in the
                    // uri overrides the value from settings.
                    Map<String, String> params = new HashMap<>();
                    params.put("do", "signin");
                    params.put("app_id", TWXReaderSettings.appIdentifier(context));
                    params.put("udid", TWXDeviceKit.getUUID(context));
                    params.put("device_model", TWXDeviceKit.twxDeviceModel());
                    params.put("app_version", TWXReaderSettings.appVersion(context));

                    for (String param : uri.getQueryParameterNames()) {
                        params.put(param, uri.getQueryParameter(param));
                    }

                    // Get url
                    final String url = TWXEntitlementsUtil.urlForAction(project, collection, "signin", context);

                    // Build the request
                    Request request = TWXRetrofitBase.postRequest(url, params, null, null);

                    // Do new call
                    final Response response = TWXHttpKit.getOkHttpClient(context, null, true).build().newCall(request).execute();

                    // Parse body data to JSONObject
                    JSONObject rootObject = new JSONObject(response.body().string());

                    // Handle the response
                    if (response.isSuccessful() || (500 == response.code())) {
                        // This branch handles 2xx and also HTTP 500, and the body decides the
                        // outcome. A non-empty token means success, a non-empty error means
                        // failure with that text, and anything else gives "Token is missing".
                        if (rootObject.has("token") && !TextUtils.isEmpty(rootObject.getString("token"))) {
                            // Token
                            final String token = rootObject.getString("token");

                            // When token changed, save token
                            if (!token.equalsIgnoreCase(project.getEntitlementToken())) {

                                // The token is saved only when it differs from the stored one,
                                // ignoring case. When the stored token is null, equalsIgnoreCase
                                // returns false, so a first token is always saved.
                                TWXDatabaseHelper.executeTask(context, new RoomCallback() {
                                    @Override
                                    public Object executeQuery(TWXDatabase database) {
                                        database.runInTransaction(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The caller's project instance is changed in place
                                                // before being inserted, so it carries the new token
                                                // afterwards as well.
                                                project.setEntitlementToken(token, context);
                                                database.projectsDao().insert(project);
                                            }
                                        });
                                        return null;
                                    }

                                    // The analytics event fires only when the token changed. The
                                    // callback then receives the OkHttp ResponseBody, whose
                                    // content was already read into rootObject.
                                    @Override
                                    public void onResult(Object value) {
                                        // Fire to analytics
                                        TWXAnalytics.sharedAnalytics(context).signinWithEntitlementToken(token, project);

                                        callback.onResponse(response.code(), response.body());
                                    }
                                });
                            } else {
                                // Callback on main thread
                                Needle.onMainThread().execute(new Runnable() {
                                    // With an unchanged token nothing is written and no analytics
                                    // event is sent. Success is simply posted to the main thread.
                                    @Override
                                    public void run() {
                                        callback.onResponse(response.code(), response.body());
                                    }
                                });
                            }
                        } else if (rootObject.has("error") && !TextUtils.isEmpty(rootObject.getString("error"))) {
                            final String error = rootObject.getString("error");

                            // Callback on main thread
                            Needle.onMainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(new Throwable(error));
                                }
                            });
                        } else {
                            // Callback on main thread
                            Needle.onMainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(new Throwable("Token is missing"));
                                }
                            });
                        }
                    } else {
                        // Any other status fails. The server's "error" field is used even if
                        // empty, otherwise the HTTP status message, and these failures are wrapped
                        // in RuntimeException.
                        if (rootObject.has("error")) { // Log server error
                            final String error = rootObject.getString("error");
                            TWXLogger.error(error);

                            // Callback on main thread
                            Needle.onMainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(new RuntimeException(error));
                                }
                            });
                        } else {
                            TWXLogger.error(response.message());

                            // Callback on main thread
                            Needle.onMainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(new RuntimeException(response.message()));
                                }
                            });
                        }
                    }
                } catch (final Exception e) {
                    // Every exception, including network errors and a body that is not JSON,
                    // reaches the callback as the same generic message. The original exception
                    // goes only to the log.
                    TWXLogger.error("Failed to sign in", e);

                    // Callback on main thread
                    Needle.onMainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new RuntimeException("Failed to sign in"));
                        }
                    });
                }
            }
        });
    }
}
