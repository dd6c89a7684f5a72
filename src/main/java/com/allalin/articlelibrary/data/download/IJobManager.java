/*
 * Declares the download operations the app schedules. These are single article jobs and cancelling
 * them by item, project or collection. It also covers checking whether a target or a project is
 * downloading, starting and stopping offline downloads of collections, estimating whether an
 * offline download fits, and fetching project resources and the search database with a listener.
 * TWXDownloadManager supplies an implementation, shared as a static instance.
 */
package com.allalin.articlelibrary.data.download;

import android.content.Context;

import com.allalin.articlelibrary.data.callbacks.TWXCallbackWithResult;
import com.allalin.articlelibrary.data.download.models.IProjectResourcesDownloadListener;
import com.allalin.articlelibrary.data.download.models.TWXOfflineInfo;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;

public interface IJobManager {

    void addArticleJob(String appID, int appBuildnumber, TWXProject project, TWXCollection collection, TWXContentItem item, boolean openAfterDownload);
    void cancelArticleJob(TWXContentItem item);
    void cancelArticleJobs(TWXProject project);
    void cancelArticleJobs(TWXCollection collection);
    boolean isDownloading(String targetID);
    boolean isDownloadingProject(String projectID);
    void startDownloadingCollections(Context context, TWXProject project, TWXCollection[] collections);
    void stopDownloadingCollections(Context context, TWXProject project, TWXCollection[] collections);
    /**
     * The answer arrives through the callback because the estimate reads the database off the
     * calling thread.
     */
    void canOfflineDownload(Context context, TWXProject project, TWXCollection[] collections, TWXCallbackWithResult<TWXOfflineInfo> callbackCompletion);
    void addResourceJob(TWXProject project, IProjectResourcesDownloadListener listener);
    void addSearchDatabaseJob(TWXProject project, IProjectResourcesDownloadListener listener);

    /**
     * Unlike addArticleJob, this runs the job directly without queueing, and its exceptions reach
     * the caller.
     */
    void addArticleJobSync(Context context, String appID, int appBuildnumber, TWXProject project, TWXCollection collection, TWXContentItem item, boolean openAfterDownload) throws Exception;

}
