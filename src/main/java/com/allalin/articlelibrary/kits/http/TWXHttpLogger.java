/*
 * OkHttp interceptor that refuses to send when the device is not reachable, replaces the
 * User-Agent and optionally sets a request tag, then logs each request as a summary line and as a
 * curl command packed into a custom-scheme link. It then times the call and logs the outcome.
 * Responses outside 2xx and 3xx are logged with their body and turned into an IOException, so
 * callers only ever receive success or redirect responses.
 */
package com.allalin.articlelibrary.kits.http;

import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class TWXHttpLogger implements Interceptor {

    private String tag = null;
    /**
     * OkHttp request tag set on every outgoing request; it stays null with the two-argument
     * constructor, and the request's own tag is then left as it is.
     */
    private String httpTag = null;
    /**
     * TrafficStats tag in 0..99, chosen once per logger and set on the calling thread before each
     * call proceeds.
     */
    private int trafficTag;
    private Context appContext;

    public TWXHttpLogger(Context context, String tag, String httpTag) {
        this.tag = tag;
        this.httpTag = httpTag;
        // nextInt(100) already yields 0..99, so Math.abs does not change the value; two loggers
        // may end up with the same tag.
        this.trafficTag = Math.abs(new Random().nextInt(100));
        appContext = context.getApplicationContext();
    }

    public TWXHttpLogger(Context context, String tag) {
        this.tag = tag;
        this.trafficTag = Math.abs(new Random().nextInt(100));
        appContext = context.getApplicationContext();
    }

    /**
     * Writes the request body into an okio Buffer and reads it back as UTF-8; a null body gives an
     * empty string, and an IOException gives a fixed placeholder instead of propagating.
     */
    private static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() == null) return "";
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Quotes a curl argument only when it contains a double quote, @, & or space, doubling inner
     * quotes first: a"b becomes "a""b" and my file becomes "my file". Null is returned unchanged.
     */
    private static String escapeForCommandLine(String param) {
        if (param == null) {
            return param;
        }
        if (!param.contains("\"")
                && !param.contains("@")
                && !param.contains("&")
                && !param.contains(" ")) {
            return param;
        }
        param = param.replaceAll("\"", "\"\"");
        return "\"" + param + "\"";
    }

    @Override public Response intercept(@NonNull Chain chain) throws IOException {
        // Checked before anything else, so no request is sent and nothing is logged without
        // connectivity; the message comes from the app's string resources.
        if (!TWXHttpKit.isReachable(appContext)) throw new IOException(appContext.getResources().getString(R.string.error_no_network_connection));

        Request.Builder requestBuilder = chain.request().newBuilder();
        if (httpTag != null) {
            requestBuilder.tag(httpTag);
        }
        // Removing before adding leaves exactly one User-Agent, built from library version, app
        // version and API level.
        requestBuilder.removeHeader("User-Agent");
        requestBuilder.addHeader("User-Agent", "com.allalin.articlelibrary/" + TWXReaderSettings.twixlVersion() + " twixl/" + TWXReaderSettings.appVersion(appContext) + " android/" + Build.VERSION.SDK_INT);
        Request request = requestBuilder.build();

        String requestMethod = request.method().toUpperCase();
        String requestUrl = request.url().toString();
        List<String> commandLineOptions = new ArrayList<>();
        commandLineOptions.add("curl");
        commandLineOptions.add("-X");
        commandLineOptions.add(escapeForCommandLine(requestMethod));
        commandLineOptions.add(escapeForCommandLine(requestUrl));
        // GET is logged as method and URL only; other methods also get every header, a form
        // Content-Type when none is set, and the body as -H and -d options.
        if (!requestMethod.equalsIgnoreCase("GET")) {
            for (Map.Entry<String, List<String>> header : request.headers().toMultimap().entrySet()) {
                // Values of one header are joined with no separator, so Accept with values a and b
                // becomes Accept:ab.
                StringBuilder sb = new StringBuilder();
                for (String value : header.getValue()) {
                    sb.append(value);
                }
                commandLineOptions.add(escapeForCommandLine("-H"));
                commandLineOptions.add(escapeForCommandLine(header.getKey() + ":" + sb));
            }
            if (request.header("Content-Type") == null) {
                commandLineOptions.add(escapeForCommandLine("-H"));
                commandLineOptions.add(escapeForCommandLine("Content-Type: application/x-www-form-urlencoded; charset=utf-8"));
            }
            commandLineOptions.add(escapeForCommandLine("-d"));
            commandLineOptions.add(escapeForCommandLine(bodyToString(request)));
        }

        // Paw link that imports the request as a cURL command
        final Uri.Builder builder = new Uri.Builder();
        // The space-joined curl command is URL-encoded into the text query parameter, so the whole
        // request travels in a single logged link.
        builder.scheme("paw")
                .authority("new.document")
                .appendPath("open")
                .appendQueryParameter("text", TextUtils.join(" ", commandLineOptions))
                .appendQueryParameter("importer", "com.luckymarmot.PawExtensions.cURLImporter");

        String curlUri = builder.build().toString();

        TWXLogger.info(tag + " " + requestMethod + " " + requestUrl);
        TWXLogger.info("\uD83D\uDC3E " + curlUri);

        long startNs = System.nanoTime();
        // Set on this thread just before proceeding, so sockets opened for this call are counted
        // under the logger's tag.
        TrafficStats.setThreadStatsTag(trafficTag);
        Response response = chain.proceed(request);
        // Measures only the downstream chain, not the curl formatting above.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        int responseCode = response.code();
        String fileSize = TWXFileKit.formattedFileSize(response.body().contentLength());
        if (responseCode >= 200 && responseCode <= 299) {
            TWXLogger.info("\u2705 " + requestMethod + " " + requestUrl + " > " + responseCode + ", " + fileSize + " [" + tookMs + "ms]");
        } else if (responseCode >= 300 && responseCode <= 399) {
            TWXLogger.info("\u26A0\uFE0F " + requestMethod + " " + requestUrl + " > " + responseCode + ", " + fileSize + " [" + tookMs + "ms]");
        } else {
            // Reads the whole error body for the log and the exception; newlines become -- so each
            // log entry stays on one line.
            String responseBody = response.body().string();
            TWXLogger.info("\uD83D\uDCA5 " + requestMethod + " " + requestUrl + " > " + responseCode + ", " + fileSize + " [" + tookMs + "ms] (" + responseBody.replace("\n","--") + ")");
            if (request.body() != null) TWXLogger.info("\uD83D\uDCA5 REQUEST BODY:" + bodyToString(request).replace("\n", "--"));
            // The Response is not returned for these codes; callers get an IOException carrying
            // the body instead.
            throw new IOException(responseBody);
        }
        return response;
    }
}
