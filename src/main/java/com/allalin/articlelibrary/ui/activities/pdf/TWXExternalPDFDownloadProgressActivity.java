/*
 * Downloads a PDF from a URL passed in the intent into the app cache, shows its progress, then
 * opens the PDF viewer at the requested page and closes itself. The progress screen is built in
 * code in onCreate. The download then runs on a Needle background thread with OkHttp and Okio, and
 * progress is posted back to the main thread in steps of ten percent. The project and page number
 * read in onCreate are reused by that thread when it opens the viewer. A failure to create the
 * file, or any IOException, just finishes the activity without a message.
 */
package com.allalin.articlelibrary.ui.activities.pdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity;
import com.allalin.articlelibrary.ui.activities.base.TWXMenuItemsClickListener;
import com.allalin.articlelibrary.ui.base.TWXLabel;
import com.allalin.articlelibrary.ui.base.TWXProgressView;
import com.allalin.allalin.Allalin;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import needle.Needle;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public final class TWXExternalPDFDownloadProgressActivity extends TWXBaseActivity implements TWXMenuItemsClickListener {

    private Activity context;
    private TWXProgressView downloadProgressBar;
    private TWXProject project;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ** Variables
        this.context = this;

        // ** Bundle
        Intent intent = getIntent();
        // The project is used both for the bar configuration and later when the viewer is opened
        // from the download thread.
        project = intent.getParcelableExtra("project");
        String url = intent.getStringExtra("url");
        // Missing page number defaults to 0.
        final int pageNumber = intent.getIntExtra("pageNumber", 0);

        // ** String
        String baseName = Allalin.fileBaseName(url);

        // ** Values
        int navBarForegroundColor = TWXReaderSettings.navBarForegroundColor();

        // ** Layout
        setBarTitle(baseName);
        configureWithProject(project, true);

        // ** Base layout
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setBackgroundColor(Color.WHITE);

        // ** Content
        RelativeLayout layoutContainer = new RelativeLayout(this);

        // ** Layout
        LinearLayout containerView = new LinearLayout(this);
        containerView.setOrientation(LinearLayout.VERTICAL);
        TWXLabel titleView = new TWXLabel(this, translate(R.string.preparing_download));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        // ** Download progress
        downloadProgressBar = new TWXProgressView(this, null, android.R.attr.progressBarStyleHorizontal);
        // Progress bar size of 280 by 4, scaled for the screen density.
        RelativeLayout.LayoutParams progressViewLayout = TWXPixelKit.layoutWithScaledSize(280, 4, getApplicationContext());

        // ** Set progress view
        downloadProgressBar.setLayoutParams(progressViewLayout);
        downloadProgressBar.setBarTintColor(navBarForegroundColor);

        // ** Add views
        containerView.addView(titleView);
        containerView.addView(downloadProgressBar);
        layoutContainer.addView(containerView);

        // ** Center content
        RelativeLayout.LayoutParams layoutCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(layoutContainer, layoutCenter);

        // ** Set content
        setContentView(layout, layoutParams);

        // ** Async
        Needle.onBackgroundThread().execute(() -> {
            try {
                OkHttpClient httpClient = TWXHttpKit.getOkHttpClient(context, null, true).build();
                // The request is built with the shared base values, so the same request details as
                // other library calls are sent.
                Request request = TWXRetrofitBase.getRequest(url, TWXRetrofitBase.getBaseValues(context), null);

                // The cache directory must exist before createNewFile below, or that call throws.
                TWXFileKit.createDirectory(TWXFileKit.cachePath(context));

                // A fixed file name is used, so each download replaces the previous one.
                File file = new File(TWXFileKit.cachePath(context) + "/test.pdf");
                // The old file is deleted first because createNewFile returns false for an
                // existing file, which would take the finish branch below.
                if (file.exists()) { file.delete(); }

                if (file.createNewFile()) {

                    // A blocking call, which is acceptable here because this runs on the
                    // background thread.
                    Response response = httpClient.newCall(request).execute();
                    ResponseBody requestBody = response.body();
                    // contentLength is -1 when the server sends no length; the loop then writes
                    // the data but skips progress updates.
                    long total = requestBody.contentLength();
                    long read = 0;

                    BufferedSource source = requestBody.source();
                    BufferedSink bufferedSink = null;
                    try {
                        Sink sink = Okio.sink(file);
                        bufferedSink = Okio.buffer(sink);

                        // Reading straight into the sink's own buffer avoids an extra copy of
                        // every chunk.
                        Buffer buffer = bufferedSink.buffer();

                        int i = 0;
                        int prevPercent = -10;

                        // Reads up to 8192 bytes per pass, so the int cast cannot overflow; -1
                        // marks the end of the body.
                        while ((i = (int) source.read(buffer, 8192)) != -1) {

                            // ** Flush
                            bufferedSink.emit();

                            // ** Update in whole-percent steps of 10
                            read += i;
                            if (total <= 0) { continue; }
                            // 100L * read / total is long integer division, so the percent is
                            // always whole. For example, 1,024,000 of 2,048,000 bytes gives
                            // exactly 50.
                            double percent = 100L * read / total;
                            // Only multiples of ten are posted, and each only once. prevPercent
                            // starts at -10 so that 0 can be shown. A chunk that jumps from 19 to
                            // 21 posts nothing for 20.
                            if (percent % 10 == 0 && prevPercent != (int) percent) {
                                final double progress = percent;
                                    Needle.onMainThread().execute(() -> {
                                        // The animated setProgress overload exists only from API
                                        // 24.
                                        if (Build.VERSION.SDK_INT >= 24) {
                                            downloadProgressBar.setProgress((int) progress, true);
                                        } else {
                                            downloadProgressBar.setProgress((int) progress);
                                        }
                                    });
                                prevPercent = (int) percent;
                            }
                        }

                        // Pushes out the remaining buffered bytes, so the file is complete before
                        // the viewer opens it.
                        bufferedSink.flush();
                    } finally {
                        // ** Close all resources
                        source.close();
                        requestBody.close();
                        if (bufferedSink != null) { bufferedSink.close(); }
                    }

                    // Navigation must happen on the main thread. finish removes this progress
                    // screen so it does not remain behind the viewer.
                    Needle.onMainThread().execute(() -> {
                        TWXNavigator.navigateToPDFController(file.getPath(), project, context, null, pageNumber);
                        finish();
                    });

                } else {
                    finish();
                }
            } catch (UnsupportedEncodingException e) {
                // UnsupportedEncodingException is a subclass of IOException, so it has to be
                // caught first; both paths close the screen.
                e.printStackTrace();
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                finish();
            }
        });
    }

    /**
     * Any result returning to this screen closes it.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override protected void configureWithProject(TWXProject project, boolean addMenuItem) {
        // Hands the bar, the options menu and the project to the shared kit, which adds the menu
        // item when addMenuItem is true.
        TWXActivityKit.configureWithProject(this, getSupportActionBar(), this.optionsMenu, project, addMenuItem);
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Menu handling is delegated to the shared kit, with no extra items passed for the last
        // two arguments.
        return TWXActivityKit.onOptionsItemSelected(this, this, item, null, null);
    }

    @Override public void onDatabaseError(Exception exception) {
        TWXAlerter.showError(exception.getMessage(), this.context);
    }

    @Override
    public void onDetailPageToggleTOC() {

    }

    @Override
    public void onDetailPageHideTOC() {

    }

    @Override
    public void forceFullReloadWithHUD() {

    }
}
