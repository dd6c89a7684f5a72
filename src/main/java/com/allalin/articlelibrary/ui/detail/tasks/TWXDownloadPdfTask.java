/*
 * Downloads the PDF at a URL into the item's folder, at the path TWXFileLocator gives for the
 * URL's base name, writing first to a ".download" file and renaming it to the final name only when
 * the body has been fully written. Once done, on the UI thread, it opens the file in the PDF
 * reader at the given page, or logs and shows the error. A static set of URLs is filled by
 * executeToPool and emptied in onPostExecute or onCancelled, and tasksRunning reads it.
 */
package com.allalin.articlelibrary.ui.detail.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.allalin.allalin.Allalin;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.detail.article.util.TWXFileLocator;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a PDF linked from an article into the item's folder (external/pdf/<name>) and then
 * opens it in the PDF reader. The urls being downloaded are kept, so a second tap on the same
 * link does not start a second download.
 */
public class TWXDownloadPdfTask extends AsyncTask<Void, Void, File> {

    /**
     * Shared by every task and keyed by the exact URL string, so two spellings of the same link
     * count as two downloads.
     */
    private static final Set<String> runningUrls = Collections.synchronizedSet(new HashSet<String>());

    private final Activity activity;
    private final TWXProject project;
    private final TWXContentItem item;
    private final String url;
    private final int page;
    /**
     * Set only when doInBackground returns null, and read in onPostExecute for the error message.
     */
    private Exception error;

    public TWXDownloadPdfTask(Activity activity, TWXProject project, TWXContentItem item, String url, int page) {
        this.activity = activity;
        this.project = project;
        this.item = item;
        this.url = url;
        this.page = page;
    }

    public static boolean tasksRunning(String url) {
        return runningUrls.contains(url);
    }

    /**
     * Runs the download on the shared thread pool.
     */
    public void executeToPool() {
        // Added before the task runs, so tasksRunning already reports true for this URL while the
        // download is still queued in the pool.
        runningUrls.add(url);
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected File doInBackground(Void... voids) {
        File target = TWXFileLocator.getDownloadPathForPDF(Allalin.fileBaseName(url), new File(item.localFolder(activity)));
        // The partial file sits beside the target, so a failed or interrupted download never
        // leaves a half-written file under the final name.
        File part = new File(target.getPath() + ".download");
        try {
            // The exists check comes first because mkdirs returns false when the folder is already
            // there.
            if (!target.getParentFile().exists() && !target.getParentFile().mkdirs()) {
                throw new IOException("Cannot create " + target.getParent());
            }
            OkHttpClient client = TWXHttpKit.getOkHttpClient(activity, null, false).build();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // Any non-2xx status fails the task, e.g. a 404 gives "Download failed (404):
                    // " followed by the URL.
                    throw new IOException("Download failed (" + response.code() + "): " + url);
                }
                try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                    sink.writeAll(response.body().source());
                }
            }
            // File.renameTo may not replace an existing file on every platform, so an earlier copy
            // is deleted first.
            if (target.exists()) target.delete();
            if (!part.renameTo(target)) throw new IOException("Cannot move " + part + " to " + target);
            return target;
        } catch (Exception e) {
            // Only the partial file is removed; a target that was already renamed into place
            // stays.
            part.delete();
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // Cleared whatever the outcome, so the same link can be tapped again after a failure.
        runningUrls.remove(url);
        if (file == null) {
            TWXLogger.error(error);
            if (activity != null && !activity.isFinishing()) {
                TWXAlerter.showError(error != null ? error.getLocalizedMessage() : url, activity);
            }
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            TWXNavigator.navigateToPDFController(file.getAbsolutePath(), project, activity, item, file.getName(), page);
        }
    }

    /**
     * A cancelled task skips onPostExecute, so the URL has to be cleared here as well.
     */
    @Override
    protected void onCancelled(File file) {
        runningUrls.remove(url);
    }
}
