package com.allalin.articlelibrary.kits;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.allalin.articlelibrary.kits.core.TWXLogger;

import org.json.JSONObject;

/**
 * JavaScript related operations.
 */
public final class TWXJavaScriptKit {

    /** A callback host is run only when it is a plain (dotted) function name. */
    private static final String PLAIN_NAME = "[\\w$.]+";

    private TWXJavaScriptKit() {
        //Not called
    }

    /** A value as a script string literal; null becomes the text "null". */
    private static String literal(String value) {
        return JSONObject.quote(String.valueOf(value));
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
        } else if (!actionName.matches(PLAIN_NAME)) {
            return;
        }

        String jsMethod = "(function() { " + actionName + "(" + literal(token) + "); return false;})()";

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
        } else if (!actionName.matches(PLAIN_NAME)) {
            return;
        }

        String jsMethod = "(function() { " + actionName + "(" + literal(deviceId) + "," + literal(deviceModel) + "," + literal(osVersion) + "," + literal(osLanguage) + "); return false;})()";

        TWXLogger.debug("Executing: " + jsMethod);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsMethod, null);
        } else {
            webView.loadUrl("javascript:" + jsMethod);
        }
    }
}
