/*
 * Registers the push-notification token and test devices with the distribution API. Both methods
 * enqueue a call and count it as successful only when the body's result equals "ok", ignoring
 * case. Any other reply becomes a failure carrying the server's error text or the HTTP status
 * message, delivered through TWXCallback's onFailure.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;

import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.retrofit.model.RegisterModel;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("WeakerAccess, unused")
public class RegisterCalls extends TWXRetrofitBase {

    /**
     * When applicationId is null nothing is sent and the callback is never invoked. Otherwise the
     * id is passed for two parameters of the API call.
     */
    public static void register(final Context context, final String token, final TWXRetroCallback<RegisterModel> callback) {

        final String applicationId = TWXReaderSettings.applicationId();

        if (applicationId != null) {
            Call<RegisterModel> call = getDistributionApi(context).registerPushToken(
                    getBaseValues(context),
                    token,
                    applicationId,
                    applicationId
            );

            call.enqueue(new TWXRetrofitBase.TWXCallback<RegisterModel>(callback) {
                @Override
                public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                    // The token is stored locally only after the server confirms "ok". Delegating
                    // to super lets the base callback deliver the result.
                    if (response.body() != null && response.body().getResult() != null && response.body().getResult().equalsIgnoreCase("ok")) {
                        TWXPreferences.setPushNotificationToken(token, context);
                        TWXLogger.info("Register succeeded");
                        super.onResponse(call, response);
                    } else {
                        // The body's error text is preferred. When the body or its error is null,
                        // the HTTP status message is used instead.
                        String error = response.body() != null && response.body().getError() != null ? response.body().getError() : response.message();
                        TWXLogger.error(error);
                        super.onFailure(call, new RuntimeException(error));
                    }
                }
            });
        }
    }

    /**
     * The same "ok" check applies here, but success stores nothing locally.
     */
    public static void registerTestDevice(final Context context, final TWXProject project, final TWXRetroCallback<RegisterModel> callback) {
        Call<RegisterModel> call = getDistributionApi(context).registerTestDevice(
                getBaseValues(context),
                project.getId()
        );

        call.enqueue(new TWXRetrofitBase.TWXCallback<RegisterModel>(callback) {
            @Override
            public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                if (response.body() != null && response.body().getResult() != null && response.body().getResult().equalsIgnoreCase("ok")) {
                    super.onResponse(call, response);
                } else {
                    String error = response.body() != null && response.body().getError() != null ? response.body().getError() : response.message();
                    TWXLogger.error(error);
                    super.onFailure(call, new RuntimeException(error));
                }
            }
        });
    }
}
