/*
 * Shows a web page element inside the article page recycler through a TWXWebView, and leaves URL
 * choices and link handling to the adapter's Listener. onBind loads the listener's URL only when a
 * different element instance arrives. onReset unloads the page and sets fromReset, so the next
 * onResume loads the URL again. Pause, unbind and rescale stop the web view and its timers, and
 * resume and end of rescale restart them. When the base view is a LinearLayout, the constructor
 * also stacks seek bars above the web view, and onProgressChanged pushes their values into the web
 * view's touch area and timing settings.
 */
package com.allalin.pageslibrary.viewholders.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.allalin.pageslibrary.R;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.helper.TWXViewHelper;
import com.allalin.pageslibrary.models.TWXWebviewer;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;
import com.allalin.pageslibrary.views.webview.TWXWebView;

public class TWXWebViewHolder extends TWXBaseArticleViewHolder<ViewGroup, TWXWebviewer> implements TWXWebView.TWXCallbackWebView, SeekBar.OnSeekBarChangeListener {

    private static final boolean EDIT_MODE = false;

    private TWXWebviewer webviewer;
    private TWXArticleRecyclerPageAdapter adapter;
    /**
     * Set by onReset and cleared by the reload in onResume.
     */
    private boolean fromReset = false;

    private TWXWebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public TWXWebViewHolder(Context context) {
        super(context, new TWXWebView(context));

        if (baseView instanceof LinearLayout) {
            ((LinearLayout) baseView).setOrientation(LinearLayout.VERTICAL);
            addProgressBar(500, 90, "touchArea");
            addProgressBar(scaledPixel(1000, context), webView.getTimeBetween(), "timeBetween");
            addProgressBar(scaledPixel(1000, context), webView.getTimeOverArea(), "timeOverArea");

            webView = new TWXWebView(context);
            baseView.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            webView = (TWXWebView) baseView;
        }

        webView.setWebViewCallback(this);
        // Inflating with attachToRoot false uses the parent only for layout parameters; the view
        // is handed to the web view instead of being added to the parent.
        webView.setProgressBar(LayoutInflater.from(context).inflate(R.layout.layout_video_loading_progess, (ViewGroup) baseView.getParent(), false));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addProgressBar(int max, int progress, String tag) {
        AppCompatSeekBar touchAreaSeekBar = new AppCompatSeekBar(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                // The current value is drawn as text at a position proportional to progress.
                // Example: max 500, progress 90 and width 1000 give x = 90 / 500 * 1000 = 180,
                // with the text baseline at the bottom edge.
                int x = (int) (((double) getProgress()) / ((double) getMax()) * (double) getWidth());
                float y = getHeight();

                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setTextSize(20);
                canvas.drawText("" + getProgress(), x, y, paint);
            }
        };
        touchAreaSeekBar.setOnSeekBarChangeListener(this);
        touchAreaSeekBar.setBackgroundColor(Color.YELLOW);
        touchAreaSeekBar.setTag(tag);
        touchAreaSeekBar.setOnTouchListener(new View.OnTouchListener() {

            private boolean request;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!request && (event.getAction() != MotionEvent.ACTION_UP || event.getAction() != MotionEvent.ACTION_CANCEL)) {
                    TWXViewHelper.requestDissalowViews(baseView, true);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    request = false;
                }
                // The bar's own touch handling still runs and supplies the result.
                return touchAreaSeekBar.onTouchEvent(event);
            }
        });
        touchAreaSeekBar.setMax(max);
        touchAreaSeekBar.setProgress(progress);
        baseView.addView(touchAreaSeekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaledPixel(40, context)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The touch area value is converted to scaled pixels, while the two timing values are
        // passed on unchanged.
        if (seekBar.getTag().equals("touchArea")) {
            webView.setTouchArea(scaledPixel(seekBar.getProgress(), context));
        } else if (seekBar.getTag().equals("timeBetween")) {
            webView.setTimeBetween(seekBar.getProgress());
        } else if (seekBar.getTag().equals("timeOverArea")) {
            webView.setTimeOverArea(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onBackgroundIsLoaded() {
    }

    @Override
    public void onDestroy() {
        webView.unloadWebview();
    }

    @Override
    public void onPause() {
        //stopTimers
        webView.pauseTimers();
        // Both the timers and the view are paused; onResume restarts both.
        webView.onPause();
    }

    @Override
    public void onResume() {
        // Only a preceding onReset unloaded the page, so only then is the URL loaded again;
        // the reload clears the flag.
        if (adapter != null && adapter.getListener() != null && fromReset) {
            //reload
            fromReset = false;
            webView.onResume();
            webView.resumeTimers();
            String url = adapter.getListener().getWebviewUrl(webviewer);
            webView.loadUrl(url);
        } else {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onReset(boolean wipe) {
        //unload webview
        fromReset = true;
        webView.unloadWebview();
    }

    @Override
    public void onStartRescale() {
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onEndRescale() {
        webView.onResume();
        webView.resumeTimers();
    }


    @Override
    public boolean onBind(TWXWebviewer webviewer, TWXArticleRecyclerPageAdapter adapter, boolean screenshot) {
        // Calling onResume first restarts a view that onUnBind paused and, after a reset, reloads
        // the previous URL. A rebind of the same element instance therefore only resumes it.
        onResume();

        // The comparison is by reference, so an equal but distinct element object triggers a fresh
        // load.
        if (this.webviewer != webviewer) {
            this.webviewer = webviewer;
            this.adapter = adapter;

            if (webviewer.isTransparent()) {
                // This colour value is fully transparent, so the page behind shows through.
                webView.setBackgroundColor(0x00000000);
            } else {
                webView.setBackgroundColor(Color.WHITE);
            }

            webView.setCustomViewListener(adapter.getListener());

            String url = adapter.getListener().getWebviewUrl(webviewer);
            webView.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onUnBind() {
        if (webviewer != null) {
            // The element is marked as having finished its first load once it leaves the screen;
            // shouldOverrideUrlLoading resets this flag to false on in-view navigation.
            webviewer.setFirsttimeloadedcomplete(true);
        }
        onPause();
    }

    @Override
    public String getId() {
        return webviewer.getId();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL matching the element's own URL, ignoring case, is skipped, and true is returned in
        // every case, so navigation only happens through the explicit loads below.
        if (adapter != null && !url.equalsIgnoreCase(adapter.getListener().getWebviewUrl(webviewer))) {
            if (url.startsWith("file:///android_asset/webkit/") || url.startsWith("file://android_asset/webkit/")) {
                // Bundled webkit assets are ignored
            } else if (url.startsWith("www") || url.startsWith("http") || url.startsWith("file")) {
                view.loadUrl(url);
                webviewer.setFirsttimeloadedcomplete(false);
            } else {
                if (!(adapter.getListener().onLoadOverrideWebviewUrl(url, webviewer, view, false))) {
                    webView.loadUrl(url);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        // requestFocusNodeHref fills the message's data bundle with the focused link under "url".
        // When it yields nothing, the hit-test result's extra is used instead. Either value goes
        // to the listener with a null element and newWindow set to true. Any exception is
        // swallowed, and true is returned regardless.
        try {
            // Get a new message from the WebView's handler
            Message msg = view.getHandler().obtainMessage();
            // Ask the WebView to fill the message with the focused link
            view.requestFocusNodeHref(msg);
            // Get the url from the message
            String url = msg.getData().getString("url");
            if (url != null) {
                adapter.getListener().onLoadOverrideWebviewUrl(url, null, view, true);
            } else {
                WebView.HitTestResult result = view.getHitTestResult();
                url = result.getExtra();

                adapter.getListener().onLoadOverrideWebviewUrl(url, null, view, true);
            }

        } catch (Exception e) {

        }

        return true;
    }

    @Override
    public void onCloseWindow() {
    }

    @Override
    public void onReceivedTitle(String title) {
    }

    @Override
    public void onStartLoading() {
    }

    @Override
    public void onFinishedLoading() {
    }

    @Override
    public void onError(String error) {
    }

    /**
     * Adds URL lookup and link interception to the custom view callbacks that onBind passes to the
     * web view.
     */
    public interface Listener extends TWXWebView.CustomViewListener {
        boolean onLoadOverrideWebviewUrl(String url, TWXWebviewer webviewer, WebView webView, boolean newWindow);

        String getWebviewUrl(TWXWebviewer webviewer);
    }
}
