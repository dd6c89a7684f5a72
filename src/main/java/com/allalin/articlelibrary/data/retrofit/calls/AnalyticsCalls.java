/*
 * Sends one analytics payload to the "analytics-submit" endpoint and reports the outcome through
 * the given callback. The request body is the shared base values plus the caller's data, the
 * application key and the device UUID, pretty-printed as JSON and posted with a blocking OkHttp
 * call. All work, including the callback, runs on a Needle background thread.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import needle.Needle;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess, unused")
public class AnalyticsCalls extends TWXRetrofitBase {

    static public void analyticsCall(Context context, JSONObject data, TWXRetroCallback<Object> callback) {

        // The whole exchange runs off the calling thread because execute() below blocks until the
        // server answers, so onResponse and onFailure are invoked on this background thread and
        // not on the main thread.
        Needle.onBackgroundThread().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get url ending
                    String api = TWXRetrofitBase.getApi("analytics-submit");

                    // Prepare params
                    JSONObject baseValues = new JSONObject(TWXRetrofitBase.getBaseValues(context));
                    // The caller's JSON object is nested whole under "analyticsData", so its keys
                    // sit one level below the base values and cannot overwrite them.
                    baseValues.put("analyticsData", data);
                    baseValues.put("appKey", TWXReaderSettings.applicationId());
                    baseValues.put("uuid", TWXDeviceKit.getUUID(context));

                    // Build the request
                    Request request = TWXRetrofitBase.postRequest(api, null, baseValues.toString(4), null);

                    // Do new call
                    Response response = TWXHttpKit
                            .getOkHttpClient(context, null, true)
                            .build()
                            .newCall(request)
                            .execute();

                    // Get body, close if needed
                    ResponseBody body = response.body();

                    // Handle the response
                    if (response.isSuccessful()) {
                        // A successful body is never read, only closed so the connection is
                        // released, and the callback receives a placeholder Object instead of
                        // parsed content.
                        if (body != null) {
                            body.close();
                        }
                        callback.onResponse(response.code(), new Object());
                    } else if (body != null) {
                        // Parse body data to JSONObject
                        JSONObject errorObject = new JSONObject(body.string());
                        // The server's "error" field is preferred as the failure text, and the
                        // HTTP status message is the fallback. A body that is not JSON makes the
                        // constructor above throw, which lands in the catch below.
                        if (errorObject.has("error")) {
                            TWXLogger.error(errorObject.getString("error"));
                            callback.onFailure(new Throwable(errorObject.getString("error")));
                        } else {
                            TWXLogger.error(response.message());
                            callback.onFailure(new Throwable(response.message()));
                        }
                        body.close();
                    }
                } catch (Exception e) {
                    // Any exception is logged and passed unchanged to onFailure, whether it comes
                    // from building the JSON, the network call or parsing the error body.
                    TWXLogger.error("Failed to send analytics", e);
                    callback.onFailure(e);
                }
            }
        });
    }
}
