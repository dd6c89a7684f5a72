package com.allalin.articlelibrary.kits;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.allalin.articlelibrary.kits.core.TWXLogger;

/**
 * JavaScript related operations.
 */
public final class TWXJavaScriptKit {

    private TWXJavaScriptKit() {
        //Not called
    }

    /**
     * Runs the device entitlement token JavaScript callback.
     *
     * @param uri The Uri.
     * @param webView The WebView.
     * @param token The entitlement token.
     */
    public static void runGetEntitlementToken(Uri uri, WebView webView, String token) {

        String host = uri.getHost();
        String actionName = host;

        if (TextUtils.isEmpty(actionName)) {
            actionName = "twixlKioskOnGetEntitlementToken";
        }

        String jsMethod = "(function() { " + actionName + "('" + token + "'); return false;})()";

        TWXLogger.debug("Executing: " + jsMethod);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsMethod, null);
        } else {
            webView.loadUrl("javascript:" + jsMethod);
        }
    }


    /**
     * Runs the device info JavaScript callback.
     *
     * @param uri The Uri.
     * @param webView The WebView.
     */
    public static void runGetDeviceInfo(Uri uri, WebView webView, String deviceId, String deviceModel, String osVersion, String osLanguage) {

        String host = uri.getHost();
        String actionName = host;

        if (TextUtils.isEmpty(actionName)) {
            actionName = "twixlOnGetDeviceInfo";
        }

        String jsMethod = "(function() { " + actionName + "('" + deviceId + "','" + deviceModel + "','" + osVersion + "','" + osLanguage + "'); return false;})()";

        TWXLogger.debug("Executing: " + jsMethod);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsMethod, null);
        } else {
            webView.loadUrl("javascript:" + jsMethod);
        }
    }
}
