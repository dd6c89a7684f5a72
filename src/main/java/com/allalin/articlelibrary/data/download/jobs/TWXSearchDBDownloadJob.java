/*
 * Downloads a project's search database as a job queue job with a single id per project. onRun
 * asks the search download endpoint for the database and, on a 200 reply, streams it into a
 * ".download" file beside the database, then renames that file over it. Progress goes 0–50 during
 * the transfer and jumps to 100 after the rename. Any thrown failure is reported once:
 * shouldReRunOnThrowable calls onError and returns CANCEL, and onCancel skips the cancel that this
 * causes.
 */
package com.allalin.articlelibrary.data.download.jobs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.CancelReason;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.download.models.IProjectResourcesDownloadListener;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Downloads the project's search database to the path given by TWXDatabaseHelper,
 * reporting progress to the listener.
 */
public class TWXSearchDBDownloadJob extends Job {

    private IProjectResourcesDownloadListener listener = null;
    private TWXProject                        project = null;
    /**
     * Status of the last reply for onError; 0 if the job fails before a reply arrives.
     */
    private int                               responseCode = 0;

    @Override
    public void onAdded() {
    }

    public TWXSearchDBDownloadJob(TWXProject project, IProjectResourcesDownloadListener listener) {
        super(new Params(20).setSingleId("download_" + project.getId()));
        this.listener = listener;
        this.project = project;
    }

    @Override protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // A cancel caused by shouldReRunOnThrowable was already reported there, so only other
        // cancel reasons call onError here, which keeps the listener from hearing the same failure
        // twice.
        if (cancelReason != CancelReason.CANCELLED_VIA_SHOULD_RE_RUN) {
            listener.onError(responseCode, throwable);
        }
    }

    @Override protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Every failure goes to the listener and stops the job; runCount is not consulted.
        listener.onError(responseCode, throwable);

        return RetryConstraint.CANCEL;
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();

        if (context == null) {
            throw new RuntimeException("Context is null");
        }

        if (TWXHttpKit.isReachable(context)) {
            OkHttpClient client = TWXHttpKit.getOkHttpClient(context, "\ud83d\udd0d", true).build();
            Map<String, String> baseValues = TWXRetrofitBase.getBaseValues(getApplicationContext());

            // No etag is sent, so each run downloads the full database whenever the server answers
            // 200.
            Request request = TWXRetrofitBase.getRequest(
                TWXRetrofitBase.getSearchApiString("download") + "/" + project.getId(),
                baseValues,
                null);

            Call call = client.newCall(request);
            Response response = call.execute();
            responseCode = response.code();

	          if (!response.isSuccessful()) {
	              // A 404 is only logged as a warning here; it then matches neither 200 nor 304
	              // below and still ends as an error.
	              if (responseCode == 404) {
	                  TWXLogger.warn("No search index found for this app");
	              } else {
		                // 304 is not a success code in OkHttp, so it is handled in this branch.
		                if (response.code() != 304) {
			                  TWXLogger.error(response.message() + " " + request.body());
			                  response.close();
			                  throw new Exception(response.message());
		                } else {
			                  response.close();
			                  listener.onNothingChanged();
			                  return;
		                }
	              }
	          }

	          if (response.code() == 200) {
		            // The database file and its folder are created if missing before the download
		            // starts.
		            File searchDB = TWXDatabaseHelper.getSearchDBPath(context, project);
		            File folder = searchDB.getParentFile();
		            if (!folder.exists()) {
		                TWXFileKit.createDirectory(folder.getAbsolutePath());
		            }

		            if (!searchDB.exists()) {
		                searchDB.createNewFile();
		            }

		            BufferedSource source = response.body().source();
		            // The download is written to a temporary file next to the database and only
		            // replaces the old database once it is complete.
		            File tempDB = new File(folder, searchDB.getName() + ".download");
		            BufferedSink sink = Okio.buffer(Okio.sink(tempDB));
		            Buffer sinkBuffer = sink.buffer();
		            // contentLength is -1 when the length is unknown; the loop then writes without
		            // intermediate progress.
		            long contentSize = response.body().contentLength();

		            long totalBytesRead = 0;
		            int bufferSize = 8 * 1024;
		            long bytesRead;
		            long progress;
		            int lastProgress = -10;
		            boolean complete = false;

		            try {
		                while ((bytesRead = source.read(sinkBuffer, bufferSize))!=-1) {
		                    totalBytesRead += bytesRead;

		                    if (contentSize > 0) {
		                        // The transfer fills 0–50, so 20 MB of 40 MB gives 25. Only
		                        // multiples of 20 are sent, so 0, 20 and 40 at most, and the -10
		                        // start lets 0 through once.
		                        progress = (50 * totalBytesRead) / contentSize;

		                        if (progress % 20 == 0 && lastProgress != progress) {
		                            lastProgress = (int)progress;
		                            listener.onProgress(lastProgress);
		                        }
		                    }
		                    sink.emit();
		                }

		                sink.flush();
		                // Set only after flush, so any exception in the loop leaves it false and
		                // the finally block deletes the partial file.
		                complete = true;
		            } finally {
		                sink.close();
		                source.close();
		                response.body().close();
		                if (!complete) {
		                    tempDB.delete();
		                }
		            }

		            // If the rename fails, the temp file is removed, the existing database file is
		            // left untouched and the job fails.
		            if (!tempDB.renameTo(searchDB)) {
		                tempDB.delete();
		                throw new Exception("Search database could not be replaced");
		            }

		            listener.onProgress(100);
		            return;
	          }

	          if (response.code() == 304) {
		            listener.onNothingChanged();
		            return;
	          }

            // Other status codes, such as 404 or a success code other than 200, close the response
            // and fail with their code.
            response.close();
            throw new RuntimeException("ERROR:(" + response.code() + ")");
        }
        else {
            // Without a network the job fails with the localized no-connection message, and
            // responseCode stays 0.
            throw new RuntimeException(context.getResources().getString(R.string.error_no_network_connection));
        }
    }
}
