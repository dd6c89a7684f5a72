package com.allalin.articlelibrary.data.retrofit.base;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.util.categories.TWXString;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the *Calls classes: the server environment, the Retrofit APIs and the plain requests of
 * the download jobs.
 *
 * The base URL of an environment is the string resource "twx_server_url_<environment in lower
 * case>" (res/values/servers.xml). Below it: "distribution/<action>" (TWXDistributionApi, and
 * getApi for download, resources and analytics-submit) and "search/<action>" (TWXSearchApi,
 * getSearchApiString). JSON keys are the model fields in lower case with underscores.
 */
@SuppressWarnings("WeakerAccess, unused")
public class TWXRetrofitBase {

    private static final String SERVER_URL_RESOURCE_PREFIX = "twx_server_url_";
    private static final String DISTRIBUTION_PATH = "distribution/";
    private static final String SEARCH_PATH = "search/";

    private static final Gson GSON = new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create();

    private static String environment = TWXReaderSettings.environment();
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Selects the server environment by name, e.g. "Production" or a launch URI's env.
     */
    public static void setEnvironment(String newEnvironment) {
        environment = (newEnvironment == null || newEnvironment.isEmpty()) ? TWXReaderSettings.environment() : newEnvironment;
        TWXLogger.info("Server environment: " + environment);
    }

    public static TWXDistributionApi getDistributionApi(Context context) {
        return getDistributionApi(context, null);
    }

    /**
     * @param etag sent as If-None-Match when given.
     */
    public static TWXDistributionApi getDistributionApi(Context context, @Nullable final String etag) {
        return retrofit(context, baseUrl(context) + DISTRIBUTION_PATH, etag).create(TWXDistributionApi.class);
    }

    public static TWXSearchApi getSearchApi(Context context) {
        return retrofit(context, baseUrl(context) + SEARCH_PATH, null).create(TWXSearchApi.class);
    }

    /**
     * The values every request carries; a new, mutable map with no null values.
     */
    public static Map<String, String> getBaseValues(Context context) {
        Map<String, String> values = new HashMap<>();
        values.put("app_key", TWXString.safeEmptyString(TWXReaderSettings.applicationId()));
        values.put("app_id", TWXString.safeEmptyString(TWXReaderSettings.appIdentifier(context)));
        values.put("app_version", TWXString.safeEmptyString(TWXReaderSettings.appVersion(context)));
        values.put("twixl_version", TWXReaderSettings.twixlVersion());
        values.put("build_type", TWXReaderSettings.appBuildType());
        values.put("device_type", TWXDeviceKit.twxDeviceType(context));
        values.put("device_model", TWXString.safeEmptyString(TWXDeviceKit.twxDeviceModel()));
        values.put("udid", TWXDeviceKit.getUUID(context));
        values.put("os_version", TWXReaderSettings.androidVersion());
        values.put("language", Locale.getDefault().getLanguage());
        return values;
    }

    /**
     * The full URL of a distribution action, e.g. "download".
     */
    public static String getApi(String action) {
        return baseUrl(null) + DISTRIBUTION_PATH + action;
    }

    /**
     * The full URL of a search action, e.g. "download" (the search database).
     */
    public static String getSearchApiString(String action) {
        return baseUrl(null) + SEARCH_PATH + action;
    }

    /**
     * A GET of url with the given query parameters, and If-None-Match when etag is given.
     */
    public static Request getRequest(String url, @Nullable Map<String, String> query, @Nullable String etag) throws MalformedURLException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new MalformedURLException("Invalid URL: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        if (etag != null && !etag.isEmpty()) {
            builder.header("If-None-Match", etag);
        }
        return builder.build();
    }

    /**
     * A POST of url: the JSON body when given, otherwise the form fields.
     */
    public static Request postRequest(String url, @Nullable Map<String, String> form, @Nullable String json, @Nullable String etag) throws MalformedURLException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new MalformedURLException("Invalid URL: " + url);
        }
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(TWXHttpKit.JSON, json);
        } else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (form != null) {
                for (Map.Entry<String, String> entry : form.entrySet()) {
                    formBuilder.add(entry.getKey(), TWXString.safeEmptyString(entry.getValue()));
                }
            }
            body = formBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(parsed).post(body);
        if (etag != null && !etag.isEmpty()) {
            builder.header("If-None-Match", etag);
        }
        return builder.build();
    }

    private static Retrofit retrofit(Context context, String baseUrl, @Nullable final String etag) {
        OkHttpClient.Builder client = TWXHttpKit.getOkHttpClient(context, null, true);
        if (etag != null && !etag.isEmpty()) {
            client.interceptors().add(0, chain -> chain.proceed(chain.request().newBuilder().header("If-None-Match", etag).build()));
        }
        return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .build();
    }

    /**
     * The base URL (ending in "/") of the current environment; an unknown environment falls back
     * to the configured one.
     */
    private static String baseUrl(@Nullable Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        } else if (appContext == null) {
            appContext = currentApplication();
        }
        if (appContext == null) {
            throw new IllegalStateException("No context to read the server URL of " + environment);
        }
        int id = serverUrlResource(environment);
        if (id == 0) {
            TWXLogger.warn("Unknown server environment " + environment + ", using " + TWXReaderSettings.environment());
            id = serverUrlResource(TWXReaderSettings.environment());
        }
        if (id == 0) {
            throw new IllegalStateException("No server URL for " + environment);
        }
        String url = appContext.getString(id);
        return url.endsWith("/") ? url : url + "/";
    }

    private static int serverUrlResource(String name) {
        return appContext.getResources().getIdentifier(SERVER_URL_RESOURCE_PREFIX + name.toLowerCase(Locale.US), "string", appContext.getPackageName());
    }

    /**
     * The application, for calls made before any call with a context (e.g. a job's getApi).
     */
    @SuppressLint("PrivateApi")
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hands a Retrofit answer to a TWXRetroCallback: 2xx and 304 to onResponse(code, body),
     * everything else to onFailure.
     */
    public static class TWXCallback<T> implements Callback<T> {

        private final TWXRetroCallback<T> callback;

        public TWXCallback(@Nullable TWXRetroCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            if (callback == null) {
                return;
            }
            if (response.isSuccessful() || response.code() == 304) {
                callback.onResponse(response.code(), response.body());
            } else {
                callback.onFailure(new RuntimeException(response.code() + " " + response.message()));
            }
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            if (callback != null) {
                callback.onFailure(t);
            } else {
                TWXLogger.error("Server call failed", t);
            }
        }
    }
}
