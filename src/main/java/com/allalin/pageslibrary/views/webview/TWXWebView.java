/*
 * Extends WebView with a touch-hold heuristic, one-shot page-load listeners and event forwarding
 * to an optional callback. Both constructors size a square touch area and call init. init requires
 * the Context to implement TWXGeoPermissionListener, installs a WebViewClient and a
 * TWXWebChromeClient, and applies the web settings. onTouchEvent tracks gesture timing in startX,
 * startY, startTime and the two disallow flags, and onDraw can paint that same area for debugging.
 * Page events travel from the two clients to the TWXCallbackWebView, several of them posted to the
 * main thread through Needle, and onPageFinished fires the listeners queued by loadUrl(String,
 * WebviewListener), matching them by URL.
 */
package com.allalin.pageslibrary.views.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allalin.pageslibrary.R;
import com.allalin.pageslibrary.helper.TWXViewHelper;

import java.util.ArrayList;

import needle.Needle;

public class TWXWebView extends WebView {
    /**
     * Optional receiver for load, title, error, URL-override and new-window events; every use
     * checks it for null, so leaving it unset drops those events.
     */
    TWXCallbackWebView webViewCallback;
    /**
     * Milliseconds: a touch-down arriving within this time of the previous gesture's end repeats
     * that gesture's disallow request at once.
     */
    private int timeBetween = 500;
    /**
     * Milliseconds a touch must last since its down while staying inside touchArea before the
     * disallow request is made.
     */
    private int timeOverArea = 250;
    private boolean isDrawMode = false;

    /**
     * True once the current gesture has made the disallow request; cleared on up or cancel.
     */
    private boolean isRequestDisallow = false;
    /**
     * Carries the previous gesture's isRequestDisallow into the next down; starts false.
     */
    private boolean wasRequestDissalow = isRequestDisallow;

    private float startX = 0;
    private float startY = 0;
    /**
     * Event time in ms of the last down, up or cancel; null until the first such event, which
     * keeps both timing checks off.
     */
    private Long startTime = null;
    private Context mActivity;

    /**
     * Listeners queued by loadUrl(String, WebviewListener) and removed when a page with their URL
     * finishes.
     */
    ArrayList<WebviewListener> pageListeners;
    /**
     * Half the side, in pixels, of the square around the down point; the constructors set 90 dp
     * rounded down, e.g. density 2.625 gives floor(236.25) = 236.
     */
    private int touchArea;

    protected CustomViewListener customViewListener;

    public TWXWebView(Context activity) {
        super(activity, null);

        mActivity = activity;
        pageListeners = new ArrayList<>();
        touchArea = (int) Math.floor(90 * activity.getResources().getDisplayMetrics().density);
        init();
    }

    public TWXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        pageListeners = new ArrayList<>();
        touchArea = (int) Math.floor(90 * context.getResources().getDisplayMetrics().density);
        init();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawn after the page content so the square lies on top: green at alpha 125 once disallow
        // has been requested, red otherwise.
        if (isDrawMode) {
            Paint testPaint = new Paint();

            if (isRequestDisallow) {
                testPaint.setColor(Color.argb(125, 0, 255, 0));
            } else {
                testPaint.setColor(Color.argb(125, 255, 0, 0));
            }

            // Spans startX ± touchArea and startY ± touchArea, e.g. a down at (300, 500) with
            // touchArea 180 gives Rect(120, 320, 480, 680).
            canvas.drawRect(new Rect(
                    (int) startX - touchArea,
                    (int) startY - touchArea,
                    (int) startX + touchArea,
                    (int) startY + touchArea), testPaint);
        }
    }

    public TWXCallbackWebView getWebViewCallback() {
        return webViewCallback;
    }

    public void setWebViewCallback(TWXCallbackWebView webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    public int getTouchArea() {
        return touchArea;
    }

    /**
     * Takes pixels; the constructors' density scaling is not applied here.
     */
    public void setTouchArea(int touchArea) {
        this.touchArea = touchArea;
    }

    /**
     * Does not invalidate the view, so the overlay changes on the next redraw.
     */
    public void setDrawMode(boolean drawMode) {
        isDrawMode = drawMode;
    }

    public int getTimeBetween() {
        return timeBetween;
    }

    public void setTimeBetween(int timeBetween) {
        this.timeBetween = timeBetween;
    }

    public int getTimeOverArea() {
        return timeOverArea;
    }

    public void setTimeOverArea(int timeOverArea) {
        this.timeOverArea = timeOverArea;
    }

    /**
     * True when x lies within r of y; for non-negative coordinates the two tests reduce to y - r
     * <= x <= y + r, e.g. y = 100 and r = 90 accept x from 10 to 190 and reject 200.
     */
    private boolean isBetween(float x, float y, float r) {
        return Math.abs(x) <= Math.abs(y) + r && x >= Math.abs(y) - r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();

            // If the previous gesture ended less than timeBetween ago and had made the request,
            // repeat it immediately, e.g. an up at 1000 ms and a down at 1300 ms with the default
            // 500 ms.
            if (startTime != null && (event.getEventTime() - startTime) < timeBetween) {
                if (wasRequestDissalow) {
                    TWXViewHelper.requestDissalowViews(this, true);
                    isRequestDisallow = true;
                }
            }
            // Restarts the clock so the hold check below measures from this down.
            startTime = event.getEventTime();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Saves this gesture's result for the next down, then clears it; startTime becomes the
            // up time, so the hold check cannot fire on this event.
            wasRequestDissalow = isRequestDisallow;
            isRequestDisallow = false;
            startTime = event.getEventTime();
        }

        // Runs on every event, moves included: once more than timeOverArea ms have passed and the
        // pointer is within touchArea of the down point on both axes, the request is made, at most
        // once per gesture. With defaults, a move 260 ms after the down that is still inside the
        // area triggers it.
        if (startTime != null && (event.getEventTime() - startTime) > timeOverArea && !isRequestDisallow) {
            if (isBetween(event.getX(), startX, touchArea) && isBetween(event.getY(), startY, touchArea)) {
                TWXViewHelper.requestDissalowViews(this, true);
                isRequestDisallow = true;
            }
        }

        // The WebView still receives every event; this method only adds the disallow requests.
        return super.onTouchEvent(event);
    }

    /**
     * Forwards geolocation prompts to the Context and custom-view events to customViewListener,
     * and writes console output into a debug TextView.
     */
    private class TWXWebChromeClient extends WebChromeClient {
        /**
         * The owning view, handed to customViewListener.
         */
        private final WebView webView;

        private TWXWebChromeClient(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // init already demands this interface; the check guards the cast.
            if (getContext() instanceof TWXGeoPermissionListener) {
                ((TWXGeoPermissionListener) getContext()).GeoPermissionListener(origin, callback);
            }
        }

        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Looked up afresh for each message, through the Context cast to Activity.
            TextView debugtxt = ((Activity) getContext()).findViewById(R.id.txt_debug_info);

            SpannableStringBuilder builder;
            SpannableString coloredString;
            int color;

            // Errors are red, warnings a khaki tone, every other level black.
            switch (cm.messageLevel()) {
                case ERROR:
                    color = Color.RED;
                    break;
                case WARNING:
                    color = Color.rgb(240, 230, 140);
                    break;
                default:
                    color = Color.BLACK;
                    break;
            }

            // Each message is prepended to the existing text, so the newest appears first.
            if (debugtxt != null) {
                if (debugtxt.getText() != null) {
                    builder = new SpannableStringBuilder();
                    coloredString = new SpannableString(cm.message());
                    coloredString.setSpan(new ForegroundColorSpan(color), 0, coloredString.length(), 0);
                    builder.append(coloredString);
                    builder.append(debugtxt.getText());
                    debugtxt.setText(builder, TextView.BufferType.SPANNABLE);
                } else {
                    builder = new SpannableStringBuilder();
                    coloredString = new SpannableString(cm.message());
                    coloredString.setSpan(new ForegroundColorSpan(color), 0, coloredString.length(), 0);
                    builder.append(coloredString);
                    debugtxt.setText(builder, TextView.BufferType.SPANNABLE);
                }
            }

            // True marks the message as handled; when no TextView is found, false leaves WebView's
            // default console handling.
            return debugtxt != null;
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // setSupportMultipleWindows in init makes window requests arrive here; without a
            // callback, false declines the new window.
            if (webViewCallback != null) {
                return webViewCallback.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
            return false;
        }

        @Nullable
        @Override
        public View getVideoLoadingProgressView() {
            // Uses the view given to setProgressBar while video loads, else the default.
            if (progressBar != null) {
                return progressBar;
            } else {
                return super.getVideoLoadingProgressView();
            }
        }

        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            // Posted to the main thread through Needle before reaching the callback.
            Needle.onMainThread()
                    .execute(new Runnable() {
                        @Override
                        public void run() {
                            if (webViewCallback != null) {
                                webViewCallback.onReceivedTitle(title);
                            }
                        }
                    });
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (customViewListener != null) {
                customViewListener.onShowCustomView(view, callback, webView);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (customViewListener != null) {
                customViewListener.onHideCustomView(webView);
            }
        }
    }

    /**
     * Returned by getVideoLoadingProgressView; null there means the default view.
     */
    private View progressBar;

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * The Context passed to the constructors must implement this, or init throws.
     */
    public interface TWXGeoPermissionListener {
        void GeoPermissionListener(String origin, GeolocationPermissions.Callback callback);
    }

    /**
     * onStartLoading, onFinishedLoading, resource-error onError and onReceivedTitle are posted to
     * the main thread; the SSL onError, shouldOverrideUrlLoading and onCreateWindow are called
     * straight from the client callback.
     */
    public interface TWXCallbackWebView {
        void onStartLoading();

        void onFinishedLoading();

        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onReceivedTitle(String title);

        void onError(String error);

        void onCloseWindow();

        boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg);
    }

    /**
     * No-op adapter to subclass for the needed events; its false returns let the WebView load each
     * URL itself and decline new windows.
     */
    public static class TWXCallbackWebViewImpl implements TWXCallbackWebView {
        @Override
        public void onStartLoading() {

        }

        @Override
        public void onFinishedLoading() {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onReceivedTitle(String title) {

        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onCloseWindow() {

        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            return false;
        }
    }

    /**
     * url is filled in by loadUrl and compared with the URL reported by onPageFinished.
     */
    public static abstract class WebviewListener {
        private String url = "";

        public abstract void onPageLoaded();
    }

    /**
     * Queued before loading starts; matching is exact string equality, so the listener fires only
     * if the reported URL equals url as passed, and otherwise stays queued.
     */
    public void loadUrl(String url, WebviewListener listener) {
        listener.url = url;
        pageListeners.add(listener);
        super.loadUrl(url);
    }

    public void setCustomViewListener(CustomViewListener customViewListener) {
        this.customViewListener = customViewListener;
    }

    public interface CustomViewListener {
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback, WebView webView);

        void onHideCustomView(WebView webView);
    }

    /**
     * Replaces the content with an empty page; queued listeners stay in pageListeners.
     */
    public void unloadWebview() {
        loadUrl("about:blank");
    }

    /**
     * Called by both constructors after pageListeners exists, which onPageFinished relies on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {
        // Fails fast, so a Context without TWXGeoPermissionListener cannot build this view.
        if (!(getContext() instanceof TWXGeoPermissionListener)) {
            throw new RuntimeException("Activity should implement the GeoLocationListener");
        }

        setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                Needle.onMainThread()
                        .execute(() -> {
                            if (webViewCallback != null) {
                                webViewCallback.onStartLoading();
                            }
                        });
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Walks backwards so removals do not shift entries still to visit; each matching
                // listener is removed before it is called, newest first.
                for (int i = pageListeners.size() - 1; i >= 0; i--) {
                    WebviewListener l = pageListeners.get(i);
                    if (l.url.equals(url)) {
                        pageListeners.remove(l);
                        l.onPageLoaded();
                    }
                }

                Needle.onMainThread()
                        .execute(() -> {
                            if (webViewCallback != null) {
                                webViewCallback.onFinishedLoading();
                            }
                        });
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only this overload is overridden; the error reaches the callback as
                // error.toString() on the main thread.
                super.onReceivedError(view, request, error);

                Needle.onMainThread()
                        .execute(() -> {
                            if (webViewCallback != null) {
                                webViewCallback.onError(error.toString());
                            }
                        });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Fallback for codes not listed below; the code itself is appended in parentheses.
                String message = "SSL Certificate error.";

                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }

                if (webViewCallback != null) {
                    webViewCallback.onError(message + " (" + error.getPrimaryError() + ")");
                }

                // The default implementation cancels the request, so the load stops after an SSL
                // error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // String overload; without a callback, false lets the WebView load the URL itself.
                if (webViewCallback != null)
                    return webViewCallback.shouldOverrideUrlLoading(view, url);
                return false;
            }
        });

        WebSettings settings = getSettings();
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // With the wide viewport, pages lay out at their declared viewport width and open zoomed
        // out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSaveFormData(true);
        settings.setUseWideViewPort(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setDatabaseEnabled(true);
        // Needed for the chrome client's onCreateWindow to be called.
        settings.setSupportMultipleWindows(true);
        // Lets pages ask for location, which reaches onGeolocationPermissionsShowPrompt.
        settings.setGeolocationEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus(View.FOCUS_DOWN);
        // Static setting, so it applies to every WebView in the process.
        setWebContentsDebuggingEnabled(true);

        setWebChromeClient(new TWXWebChromeClient(this));
    }
}
