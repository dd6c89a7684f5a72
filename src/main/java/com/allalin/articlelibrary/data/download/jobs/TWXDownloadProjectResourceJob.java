/*
 * Brings a project's shared resources, custom fonts and content templates, up to date from the
 * resources API. onRun sends the checksums of fonts already on disk together with the stored
 * resource etag, and a 304 reply calls onNothingChanged. A 200 reply is streamed to a temp zip and
 * unpacked, and its custom-fonts and content-templates folders are moved into the app's font and
 * template directories. The new etag is then saved on the project row and progress ends at 100.
 * Failures reach the listener through onCancel with the last HTTP status.
 */
package com.allalin.articlelibrary.data.download.jobs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.download.models.IProjectResourcesDownloadListener;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXHttpKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.allalin.ZipArchive;
import com.allalin.allalin.ZipArchiveDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class TWXDownloadProjectResourceJob extends Job  {

    private IProjectResourcesDownloadListener listener = null;
    private TWXProject                        project = null;
    /**
     * Status of the last reply, kept for onCancel; it stays 0 when the job fails before any reply
     * arrives, such as without a network.
     */
    private int                               responseCode = 0;

    @Override
    public void onAdded() {
    }

    public TWXDownloadProjectResourceJob(TWXProject project, IProjectResourcesDownloadListener listener) {
        // Priority 20, with a single id per project so resource jobs for one project are treated
        // as one.
        super(new Params(20).setSingleId("resource_" + project.getId()));
        this.listener = listener;
        this.project = project;
    }

    @Override protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
        // listener.onError is called for every cancel, including those without a throwable.
        listener.onError(responseCode, throwable);
    }

    /**
     * Failures are never retried. The queue then calls onCancel, which reports to the
     * listener.
     */
    @Override protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onRun() throws Throwable {
        Context context = getApplicationContext();

        if (context == null) {
            throw new RuntimeException("Context is null");
        }
	      TWXDatabase db = TWXDatabaseHelper.getDatabase(context);
	      // Fonts are read before the network check; the list only feeds the installed_fonts
	      // value.
	      List<TWXCustomFont> fonts = db.fontsDao().getAll();

        if (TWXHttpKit.isReachable(context)) {
            OkHttpClient client = TWXHttpKit.getOkHttpClient(context, "\ud83c\udf59", true).build();
            Map<String, String> baseValues = TWXRetrofitBase.getBaseValues(getApplicationContext());

            List<String> checksums = new ArrayList<>();
            if (fonts.size() > 0) {
	            for (int i=0; i<fonts.size(); i++) {
		            TWXCustomFont font = fonts.get(i);

	            	  // Only fonts with a checksum that are on disk are reported: two such fonts
	            	  // give installed_fonts "c1,c2", and with none the value is an empty string.
	            	  if (font.getChecksum() != null && font.isDownloaded(context)) {
			                checksums.add(font.getChecksum());
		              }
	            }
	          }
	          baseValues.put("installed_fonts", TextUtils.join(",",checksums));

            // The stored resource etag goes along with the request; a 304 reply is handled as
            // nothing changed.
            Request request = TWXRetrofitBase.getRequest(
                TWXRetrofitBase.getApi("resources") + "/" + project.getId(),
                baseValues,
                project.getResourceEtag());

            Call call = client.newCall(request);
            Response response = call.execute();
	          // Saved before any throw so onCancel can report it.
	          responseCode = response.code();

	          TWXLogger.debug("CODE" + response.code());
            if (!response.isSuccessful()) {
                response.close();
            	// 304 is not a success code in OkHttp, so it is handled here: the listener hears
            	// onNothingChanged and the stored etag stays as it was.
            	if (response.code() != 304) {
		                TWXLogger.error(response.message() + " " + request.body());
		                throw new Exception(response.message());
              	} else {
                    listener.onNothingChanged();
	                  return;
	              }
            }

            // ZIP RESOURCE
            if (response.code() == 200) {
              	String tmpPath = TWXFileKit.cachesPath("", context);
                String UNZIP_TO_PATH = tmpPath + "ziptemp-" + project.getId();
	              String FILE_TEMP_PATH = tmpPath + "filestemp-" + project.getId();
	              String COTENT_TEMPLATE_PATH = TWXFileKit.templatesPath(context);
	              String CUSTOM_FONTS_PATH = TWXFileKit.fontsPath(context);

	              // All four working folders are created if missing before anything is written.
	              if (!TWXFileKit.isDirectory(UNZIP_TO_PATH)) {
		                TWXFileKit.createDirectory(UNZIP_TO_PATH);
	              }

	              if (!TWXFileKit.isDirectory(FILE_TEMP_PATH)) {
		                TWXFileKit.createDirectory(FILE_TEMP_PATH);
	              }

	              if (!TWXFileKit.isDirectory(COTENT_TEMPLATE_PATH)) {
		                TWXFileKit.createDirectory(COTENT_TEMPLATE_PATH);
	              }

	              if (!TWXFileKit.isDirectory(CUSTOM_FONTS_PATH)) {
		                TWXFileKit.createDirectory(CUSTOM_FONTS_PATH);
	              }

	              // A stale temp.zip from an earlier run is removed first, since createNewFile
	              // fails on an existing file.
	              File f = new File(UNZIP_TO_PATH + "/temp.zip");
	              if (f.exists()) {
		                f.delete();
	              }
	              if (!f.createNewFile()) {
		                throw new RuntimeException("FILE NOT CREATED");
	              }

	              BufferedSource source = response.body().source();
	              BufferedSink sink = Okio.buffer(Okio.sink(f));
	              try {
	              Buffer sinkBuffer = sink.buffer();
	              long contentSize = response.body().contentLength();

	              long totalBytesRead = 0;
	              int bufferSize = 8 * 1024;
	              long bytesRead;
	              long progress;
	              int lastProgress = -10;

	              while ((bytesRead = source.read(sinkBuffer, bufferSize))!=-1) {
		                totalBytesRead += bytesRead;

		                // The download fills 0–50: with a known length, 25 MB of 50 MB gives 25;
		                // an unknown length keeps it at 0.
		                progress = contentSize > 0 ? (50 * totalBytesRead) / contentSize : 0;

		                // Only multiples of 20 are sent, so the download reports 0, 20 and 40 at
		                // most, because 50 is not a multiple of 20; the -10 start lets 0 through
		                // once.
		                if (progress % 20 == 0 && lastProgress != progress) {
			                  lastProgress = (int)progress;
			                  listener.onProgress(lastProgress);
		                }
		                // emit writes the buffered bytes to the file on each pass, so temp.zip is
		                // complete when extraction starts even though flush comes later.
		                sink.emit();
	              }

	              ZipArchive archive = new ZipArchive(f.getAbsolutePath());
	              archive.extractAll(FILE_TEMP_PATH, true, "", new ZipArchiveDelegate() {
	                @Override
	                public void percentDone(long progress) {
	                    // Extraction fills 50–99: percentDone 50 gives 50 * 49 / 100 + 50 = 74,
	                    // and 100 gives 99.
	                    int prog = (int)((progress * 49 / 100) + 50);
	                    listener.onProgress(prog);
	                }
	              });

	              // The zip is deleted once extracted; the unpacked files stay in FILE_TEMP_PATH
	              // until they are moved.
	              TWXFileKit.deleteRecursive(UNZIP_TO_PATH);
	              File fontsFolder = new File(FILE_TEMP_PATH + "/custom-fonts");
	              // listFiles returns null when the folder is absent, so a zip without
	              // custom-fonts or content-templates moves nothing for that folder.
	              if (fontsFolder.listFiles() != null) {
		                for (File font : fontsFolder.listFiles()) {
			                  String outputPath = CUSTOM_FONTS_PATH + "/" + font.getName();
			                  font.renameTo(new File(outputPath));
		                }
	              }
	              File templates = new File(FILE_TEMP_PATH + "/content-templates");
	              if (templates.listFiles() != null) {
		                for (File template : templates.listFiles()) {
			                  String outputPath = COTENT_TEMPLATE_PATH + "/" + template.getName();
			                  template.renameTo(new File(outputPath));
		                }
	              }
	              // The temp folder is removed after both moves.
	              TWXFileKit.deleteRecursive(FILE_TEMP_PATH);

                sink.flush();
	              } finally {
                sink.close();
                source.close();
                response.body().close();
	              }

                // The new Etag header is saved on the project and the row is written, so the next
                // run sends it.
                String etag = response.headers().get("Etag");
                project.setResourceEtag(etag);
                db.projectsDao().insert(project);
                listener.onProgress(100);

                return;
            }
            else if (response.code() == 304) {
                String etag = response.headers().get("Etag");
                project.setResourceEtag(etag);
                db.projectsDao().insert(project);
                listener.onNothingChanged();
                return;
            }

            // Success codes other than 200 end here as an error.
            throw new RuntimeException("ERROR:(" + response.code() + ")");
        }
        else {
            // Without a network the job fails with the localized no-connection message, and
            // responseCode stays 0.
            throw new RuntimeException(context.getResources().getString(R.string.error_no_network_connection));
        }
    }
}
