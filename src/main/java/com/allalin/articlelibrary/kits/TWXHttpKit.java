/*
 * Builds preconfigured OkHttp client builders and answers whether the device has a connected WiFi
 * or mobile network. The four-argument getOkHttpClient does all the configuration, and the
 * three-argument overload only forwards to it with a null log size. A Builder rather than a built
 * client is returned, so callers can add settings before calling build(). Both connectivity checks
 * scan every NetworkInfo reported by ConnectivityManager and match type names without regard to
 * case.
 */
package com.allalin.articlelibrary.kits;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.allalin.articlelibrary.kits.http.TWXHttpLogger;
import com.allalin.articlelibrary.kits.http.TWXSocketFactory;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * Kit with miscellaneous HTTP operations.
 *
 */
public final class TWXHttpKit {

    private TWXHttpKit() {
        //Not called
    }

    /**
     * The Media (MIME) type for JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Gets an OkHttp client builder, optionally logging http traffic.
     */
    public static OkHttpClient.Builder getOkHttpClient(Context context, String emoji, boolean logHttpTraffic) {
        // Passes a null logSize, which reaches the TWXHttpLogger constructor unchanged when
        // logging is on.
        return getOkHttpClient(context, emoji, logHttpTraffic, null);
    }

    /**
     * Gets an OkHttp client with extra logging.
     *
     * @return OkHttpClient.Builder.
     */
    public static OkHttpClient.Builder getOkHttpClient(Context context, String emoji, boolean logHttpTraffic, String logSize) {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // A null or empty emoji falls back to a fixed marker, so the logger never receives an
        // empty prefix.
        if (emoji == null || emoji.isEmpty()) {
            emoji = "📡";
        }

        // Only below API 21 is the builder limited to one connection spec based on MODERN_TLS,
        // allowing TLS 1.0 through 1.2 and the five listed ECDHE_ECDSA suites; newer releases keep
        // OkHttp's default specs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                httpClientBuilder.connectionSpecs(
                        Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                .tlsVersions(TlsVersion.TLS_1_0, TlsVersion.TLS_1_1, TlsVersion.TLS_1_2)
                                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                                                CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA)
                                .build()));
            } catch (Exception exc) {
                // A failure is only logged, and the builder is still configured and returned
                // without the custom spec.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        // Only the connect timeout is set to 30 seconds; read and write timeouts keep OkHttp's
        // defaults.
        httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        // Every socket the client opens comes from TWXSocketFactory wrapped around the platform
        // default factory.
        httpClientBuilder.socketFactory(new TWXSocketFactory((SocketFactory.getDefault())));

        if (logHttpTraffic) {
            // The logger is an application interceptor and is added only when logHttpTraffic is
            // true.
            httpClientBuilder.addInterceptor(new TWXHttpLogger(context, emoji, logSize));
        }

        return httpClientBuilder;
    }

    /**
     * Checks if a WiFi or mobile network is connected.
     *
     * @param context The Context.
     * @return true if network is available.
     */
    public static boolean isReachable(Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connManager.getAllNetworkInfo();
        boolean isWiFi = false;
        boolean isMobile = false;

        // Types other than WIFI and MOBILE never set a flag, so a device connected only through
        // some other network type gets false.
        for (NetworkInfo aInfo : info) {
            if (aInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (aInfo.isConnected()) {
                    isWiFi = true;
                }
            }
            if (aInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (aInfo.isConnected()) {
                    isMobile = true;
                }
            }
        }

        return isWiFi || isMobile;
    }

    /**
     * Check if the device is connected via WIFI.
     *
     * @param context The Context.
     * @return true if a WiFi network is connected.
     */
    public static boolean isReachableViaWiFi(Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connManager.getAllNetworkInfo();
        boolean isWiFi = false;

        for (NetworkInfo aInfo : info) {
            // Same scan as isReachable, but only a connected WIFI entry counts.
            if (aInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (aInfo.isConnected()) {
                    isWiFi = true;
                }
            }
        }

        return isWiFi;
    }
}
