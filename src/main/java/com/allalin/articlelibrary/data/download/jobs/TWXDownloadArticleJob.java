/*
 * Downloads and installs one content item as a job queue job, pushing a copy of its
 * TWXArticleUpdate (stage, progress 0–100, throwable) to TWXDownloadSubscribe at each step. onRun
 * or start calls getUriForDownload. That method completes at once for an item already on disk, or
 * asks the download API for a URL. Packaged items and offline movies are then streamed to a temp
 * file by download and installed by process, while other items just keep the returned URL. The
 * paths that finish an item end in processDownloadComplete, which renders an index.html template,
 * stores the item in the database and reports 100. Any throwable is pushed as an error at 100 and
 * the job is cancelled, never retried.
 */
package com.allalin.articlelibrary.data.download.jobs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.github.mustachejava.DefaultMustacheFactory;
import com.github.mustachejava.Mustache;
import com.github.mustachejava.MustacheFactory;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.download.TWXDownloadSubscribe;
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.allalin.ZipArchive;
import com.allalin.allalin.ZipArchiveDelegate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TWXDownloadArticleJob extends Job {
    /**
     * These strings are used as exception messages, so subscribers see them through the throwable
     * on the pushed update.
     */
    public static final String                        ERROR_CONTENT_ITEM_FAILED      = "CONTENT_ITEM_FAILED";
    public static final String                        ERROR_NO_CONNECTION            = "ERROR_NO_CONNECTION";
    public static final String                        ERROR_FAILED_NO_DOWNLOAD_URI = "FAILED_NO_DOWNLOAD_URI";
    public static final String                        ERROR_FAILED_TO_CREATE_FILE  = "FAILED_TO_CREATE_FILE";

    /**
     * Shared mutable state of the job: its stage, throwable and progress are changed in place, and
     * update() sends a fresh copy of it each time.
     */
    private TWXArticleUpdate                          update;
    private TWXContentItem                            item;
    private boolean isDownloadOffline = false;

    /**
     * Share of the 0–100 scale taken by the file download, after the 5 points of the URL request.
     * Articles get 45 so the 50-point extraction in process ends at 100 (5 + 45 + 50); other types
     * get 95 so the download alone reaches 100 (5 + 95).
     */
    private final int PROGRESS_DOWNLOAD_CONTENT_ITEM_CHUNK;
    private final int PROGRESS_DOWNLOAD_CHUNK               = 5;
    private final int PROGRESS_PROCCESS_CHUNK               = 50;


    public TWXDownloadArticleJob(String updateId, int priority, TWXProject project, TWXCollection collection, TWXContentItem item, boolean isDownloadOffline) {
        // The single id lets the queue treat jobs for the same item as one, the group id makes one
        // project's jobs run one after another, and the tags let jobs be found by item, collection
        // or project; the job waits for a network connection before running.
        super(new Params(priority)
            .setSingleId(item.getId())
            .setGroupId(project.getId())
            .addTags(item.getId(), collection.getId(), project.getId())
            .requireNetwork());

        this.isDownloadOffline = isDownloadOffline;
        update = new TWXArticleUpdate(
            updateId,
            item,
            isDownloadOffline,
            priority,
            TWXArticleUpdate.STAGE_ARTICLE_CREATED);
        this.item = item;

        // Content type is compared ignoring case here.
        if (item.getContentType().equalsIgnoreCase("article")
            || item.getContentType().equalsIgnoreCase("indesign-article")) {
            PROGRESS_DOWNLOAD_CONTENT_ITEM_CHUNK = 45;
        } else {
            PROGRESS_DOWNLOAD_CONTENT_ITEM_CHUNK = 95;
        }

        // Runs only after update and item are assigned, since update() reads both; it pushes the
        // created stage at 0%.
        this.update(0);
    }

    protected static String apiURLForAction(String action) {
        return TWXRetrofitBase.getApi(action);
    }

    @Override
    public void onAdded() {
        // Pushed when the queue has stored the job, still at 0%.
        update.setStage(TWXArticleUpdate.STAGE_ARTICLE_ADDED);
        this.update(0);
    }

    @Override
    public void onRun() throws Throwable {
        update.setStage(TWXArticleUpdate.STAGE_ARTICLE_PROGRESS);
        Context context = getApplicationContext();

        // A missing context is thrown like any other failure, so it reaches shouldReRunOnThrowable
        // and is pushed as an error.
        if (context == null) {
            throw new RuntimeException("Context is null");
        }

        this.getUriForDownload(context);
    }

    @Override protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // Only a cancel that carries a throwable is pushed, moving the stage from error to
        // canceled; a cancel without one pushes nothing.
        if (throwable != null) {
            update.setStage(TWXArticleUpdate.STAGE_ARTICLE_CANCELED);
            update.setThrowable(throwable);
            this.update(100);
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Each failure is pushed as an error at 100% and the job is cancelled instead of retried,
        // whatever runCount is.
        update.setThrowable(throwable);
        update.setStage(TWXArticleUpdate.STAGE_ARTICLE_ERROR);

        this.update(100);

        return RetryConstraint.CANCEL;
    }


    /**
     * Runs the same download path directly, outside the queue and without the stage change made by
     * onRun; failures are thrown to the caller instead of reaching shouldReRunOnThrowable.
     */
    public void start(Context context) throws Exception {
        getUriForDownload(context);
    }

    private void getUriForDownload(Context context) throws Exception {

        // Reachability is checked before the disk check, so even an item already on disk fails
        // without a network.
        if (!TWXHttpKit.isReachable(context)) {
            throw new RuntimeException(context.getResources().getString(R.string.error_no_network_connection));
        }

        // Already-downloaded items skip the API: packaged ones complete with their local URL,
        // streamed ones keep their stored content URL.
        if (item.isDownloaded(context)) {
            if (item.isPackaged()) {
                this.processDownloadComplete(context, item.localURL(context));
            } else {
                // is streaming
                this.processDownloadComplete(context, item.getContentUrlString());
            }
            return;
        } else if(!item.isHasContent()) {
            throw new RuntimeException(ERROR_CONTENT_ITEM_FAILED);
        }

        // Example: project p1 and item a9 give the download action URL followed by /p1/a9.
        String apiURL = TWXDownloadArticleJob.apiURLForAction("download") + "/" + item.getProjectId() + "/" + item.getId();
        OkHttpClient client = TWXHttpKit.getOkHttpClient(context, null, true).build();
        Request request = TWXRetrofitBase.getRequest(apiURL, TWXRetrofitBase.getBaseValues(context), null);
        Call call = client.newCall(request);
        Response response = call.execute();
        // The body is parsed as JSON before the status is checked, so error replies are read for
        // their message too; a body that is not JSON throws a JSONException instead.
        JSONObject responseObj = new JSONObject(response.body().string());

        // Five points are pushed once the URL request returns, whether it succeeded or not.
        this.update(PROGRESS_DOWNLOAD_CHUNK);

        if (response.isSuccessful()) {

            String downloadURL = responseObj.getString("url");

            // Packaged items, and movies when offline download was requested, are fetched to disk;
            // any other item, such as a streamed movie, is completed with the returned URL as its
            // content URL.
            if (item.isPackaged() || (isDownloadOffline && item.getContentType().equals("movie"))) {
                this.download(context, downloadURL);
            } else {
                this.processDownloadComplete(context, downloadURL);
            }

            response.body().close();
            return;
        }

        // A failed reply carries its "error" field as the message when present, otherwise the
        // whole JSON text.
        if (responseObj.has("error")) {
            throw new RuntimeException(responseObj.getString("error"));
        }

        throw new RuntimeException(responseObj.toString());
    }

    private void download(Context context, String url) throws Exception {

        if (url == null) {
            throw new RuntimeException(ERROR_FAILED_NO_DOWNLOAD_URI);
        }

        TWXFileKit.createDirectory(item.localFolder(context));

        // The temp path must not exist yet: createNewFile returns false for an existing file, so a
        // leftover temp file makes the download fail with ERROR_FAILED_TO_CREATE_FILE.
        final  String localFilePath = item.localTempPath(context);

        File file = new File(localFilePath);
        if (!file.createNewFile()) {
            throw new RuntimeException(ERROR_FAILED_TO_CREATE_FILE);
        }

        final OkHttpClient client = TWXHttpKit.getOkHttpClient(context, "\u2b07\ufe0f", true).build();
        // The returned download URL is fetched as it is, without the base values the API request
        // carries.
        Request request = TWXRetrofitBase.getRequest(url, null, null);
        Call call = client.newCall(request);

        Response response;
        try {
            // A network failure removes the empty temp file before rethrowing, so a later start
            // can create it again.
            response = call.execute();
        } catch (Exception e) {
            file.delete();
            throw e;
        }

        if (response.isSuccessful()) {

            ResponseBody body = response.body();
            long contentSize = body.contentLength();

            BufferedSource source = body.source();
            BufferedSink sink = null;
            try {
                sink = Okio.buffer(Okio.sink(file));
                Buffer sinkBuffer = sink.buffer();

                long totalBytesRead = 0;
                int bufferSize = 8 * 1024;
                long bytesRead;
                long progress;
                // Starting at -10 lets the 0% step fire once, since 0 differs from it.
                int lastProgress = -10;

                // Each read moves up to 8 KiB into the sink's buffer and emit writes it to the
                // file, so memory use stays bounded by the chunk size.
                while ((bytesRead = source.read(sinkBuffer, bufferSize))!=-1) {
                    sink.emit();
                    totalBytesRead += bytesRead;

                    // contentLength is -1 when the server gives no length; the bytes are still
                    // written and only the progress step is skipped.
                    if (contentSize <= 0) {
                        continue;
                    }

                    // Worked example for an article: 300,000 of 1,000,000 bytes gives 30, and
                    // (int)(0.30 * 45) + 5 = 13 + 5 = 18 is pushed. A step fires only when the
                    // integer percent lands on a multiple of 10 not yet sent, so a read that jumps
                    // across a multiple skips that step.
                    progress = (100 * totalBytesRead) / contentSize;

                    if (progress % 10 == 0 && lastProgress != (int)progress) {
                        lastProgress = (int)progress;
                        int prog = (int)((progress / 100d) * PROGRESS_DOWNLOAD_CONTENT_ITEM_CHUNK) + PROGRESS_DOWNLOAD_CHUNK;
                        this.update(prog);
                    }
                }

                sink.flush();
            } catch (Exception e) {
                // A failed transfer deletes the partial temp file; the finally block still closes
                // sink, source and body.
                file.delete();
                throw e;
            } finally {
                if (sink != null) {
                    sink.close();
                }
                source.close();

                response.body().close();
            }

            // Download share complete: 50 for articles, 100 for other types.
            this.update(PROGRESS_DOWNLOAD_CHUNK + PROGRESS_DOWNLOAD_CONTENT_ITEM_CHUNK);

            TWXLogger.info("Download finished: " + item.getId());
            // The download URL is passed on and becomes the item's content URL.
            this.process(context, url);

        } else {
            response.close();
            file.delete();

            // When the request has no body, the status code and message are logged and the job
            // fails with ERROR_CONTENT_ITEM_FAILED.
            if (request.body() != null) {
                throw new RuntimeException(request.body().toString());
            } else {
                TWXLogger.error(item.getId() +  " FAILED TO DOWNLOAD ID: " + response.code() + response.message());
                throw new RuntimeException(TWXDownloadArticleJob.ERROR_CONTENT_ITEM_FAILED);
            }
        }

    }

    private void process(Context context, String contentURL) throws Exception {


        // tempPath holds the downloaded file, zipPath is where single-file types are kept, and
        // localFolderPath is where archives are unpacked.
        String tempPath = item.localTempPath(context);
        String localFolderPath = item.localPath(context);
        String zipPath = item.zipPath(context);
        String indexPath = item.localURL(context);
        String itemId = item.getTargetId();


        // Move downloaded file from the temporary path to the zip path
        if (item.getContentType().equals("pdf")
            || item.getContentType().equals("image")
            || item.getContentType().equals("movie")) {
            // pdf, image and movie files are kept as downloaded, only moved from the temp path.
            TWXFileKit.moveItemFromPath(tempPath, zipPath);
            this.processDownloadComplete(context, contentURL);
        }

        // Decompress content to local folder path + "_preload"
        else if (item.getContentType().equals("article")
            || item.getContentType().equals("indesign-article")
            || item.getContentType().equals("embedded-webviewer")) {
            try {
                TWXLogger.debug("Decompressing: " + tempPath);
                 // Unpacking into a sibling folder leaves the old content in place until
                 // extraction has succeeded; only then is it deleted and replaced.
                 new ZipArchive(tempPath).extractAll(localFolderPath + "_preload", true, "", new ZipArchiveDelegate() {
                    @Override
                    public void percentDone(long progress) {
                        // For an article, percentDone 40 gives 5 + 45 + 0.40 * 50 = 70.
                        update((int)(PROGRESS_DOWNLOAD_CHUNK + PROGRESS_DOWNLOAD_CONTENT_ITEM_CHUNK + (progress / 100d) * PROGRESS_PROCCESS_CHUNK));
                    }
                  });

                TWXLogger.info("[%s] Unzip Progress: 100%%", item.getId());

                // Remove old localFolderPath and move folder from "_preload" to "local folder path"
                TWXFileKit.deleteRecursive(localFolderPath);
                TWXFileKit.moveItemFromPath(localFolderPath + "_preload", localFolderPath);

                // Remove zip
                TWXFileKit.deleteRecursive(new File(tempPath));
                this.processDownloadComplete(context, contentURL);

            } catch (Exception e) {
               // Extraction failed, remove tempPath
                TWXFileKit.deleteRecursive(new File(tempPath));
                throw e;
            }
        }
    }

    private void createTemplate(Context context) {

        // index.json in the item folder supplies the template values, and the template is picked
        // by the item's content template id: id x gives x.html in the templates directory.
        String indexJsonPath = item.localFolderPath("index.json", context);
        String templatesDirectory = TWXFileKit.templatesPath(context);
        String templateId = item.getContentTemplate();
        File template = new File(templatesDirectory + "/" + templateId + ".html");

        // Only post process when both the index json and the template file exist
        if (!TWXFileKit.fileExists(indexJsonPath) || !TWXFileKit.fileExists(template.toString())) {
            return;
        }

        TWXLogger.debug("Post processing content item: " + this.getId());
        String indexHtmlPath = item.localFolderPath("index.html", context);
        // Read incoming mustache json

        try {
            JSONObject jsonObj = TWXFileKit.readJsonObjectFromFile(indexJsonPath);
            Iterator<String> keyIter = jsonObj.keys();

            File file = new File(indexHtmlPath);
            // Opening the writer creates or truncates index.html before any value is read.
            Writer fileWriter = new OutputStreamWriter(new FileOutputStream(file));
            Map<String, String> map = new HashMap<String, String>();

            String key;
            Object value;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObj.get(key);

                // Only string values reach the template; numbers, objects and arrays are dropped.
                if (value instanceof String) {
                    map.put(key, (String) value);
                }

                // The first image_urls entry becomes cover_image_url; an empty array adds nothing,
                // and a value that is not an array ends post processing through the JSONException
                // catch.
                if (key.equalsIgnoreCase("image_urls")) {
                    JSONArray imageUrls = jsonObj.getJSONArray("image_urls");
                    if (imageUrls.length() > 0) {
                        map.put("cover_image_url", imageUrls.getString(0));
                    }
                }
            }

            // The item's own fields are put last, so they replace any same-named keys from
            // index.json.
            map.put("title", item.getTitle());
            map.put("tagline", item.getTagline());
            map.put("author", item.getAuthor());
            map.put("category", item.getCategory());
            map.put("article_url", item.getArticleUrl());

            MustacheFactory mf = new DefaultMustacheFactory();
            Reader templateReader = new FileReader(template);
            try {
                // The item name serves as the template's name when compiling.
                Mustache mustache = mf.compile(templateReader, item.getName());
                mustache.execute(fileWriter, map);
            } finally {
                templateReader.close();
            }
            fileWriter.flush();
            fileWriter.close();

        } catch (JSONException e) {
        } catch(FileNotFoundException e1) {
        } catch (IOException e) {
        }
    }

    /**
     * Steps run in order: the content URL is set on the item, index.html is rendered, disk usage
     * is updated, and then the item row is inserted, so the stored row carries the URL.
     */
    private void processDownloadComplete(Context context, String contentURL) {
        update.setStage(TWXArticleUpdate.STAGE_ARTICLE_COMPLETED);

        if (item != null) {
            item.setContentUrlString(contentURL);
            this.createTemplate(context);
            item.updateDiskUsage(context);
            TWXDatabaseHelper.getDatabase(context).itemDao().insert(item);
        }

        this.update(100);
    }

    private void update(int progress) {
        // Every report passes through here; the stage pushed is whatever was set on update just
        // before the call.
        update.setProgress(progress);

        TWXLogger.debug("TWX CONTENT ITEM UPDATE (" + item.getId() + ") STAGE:(" + update.getStage() + ") PROGRESS: " + update.getProgress()+"%");
        // Subscribers get the update later on other threads, so each gets this moment's copy.
        TWXDownloadSubscribe.pushDownloadArticleUpdate(new TWXArticleUpdate(update.getTag(), item, update.isOfflineDownload(),
            update.getPriority(), update.getStage()).setThrowable(update.getThrowable()).setProgress(progress));
    }
}
