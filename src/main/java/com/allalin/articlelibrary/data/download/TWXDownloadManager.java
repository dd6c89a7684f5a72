/*
 * Keeps a download scheduler that is created lazily and shared process-wide. It wraps a persistent
 * job queue for article, resource and search-database jobs, and keeps its own map of offline
 * collection downloads. Queued jobs are cancelled through the queue by tag, using item, project or
 * collection ids. Offline downloads are keyed by a single collection id or else the project id.
 * The map stops the same key from starting twice and answers isDownloadingProject. Each entry is
 * removed when its job's completion callback fires.
 */
package com.allalin.articlelibrary.data.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.ArrayMap;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.JobStatus;
import com.birbit.android.jobqueue.TagConstraint;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.callbacks.TWXCallbackWithResult;
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadArticleJob;
import com.allalin.articlelibrary.data.download.jobs.TWXDownloadProjectResourceJob;
import com.allalin.articlelibrary.data.download.jobs.TWXSearchDBDownloadJob;
import com.allalin.articlelibrary.data.download.models.IProjectResourcesDownloadListener;
import com.allalin.articlelibrary.data.download.models.TWXOfflineInfo;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.util.List;

import needle.Needle;

public class TWXDownloadManager {

   /**
    * Built on the first getJobManager call; every later call returns the same instance and ignores
    * the context passed in.
    */
   private static IJobManager jobManager;

   public static IJobManager getJobManager(Context context) {
      if(jobManager == null) {
         jobManager = new TWXJobManager(context);
      }
      return jobManager;
   }

   private static class TWXJobManager implements IJobManager {

      private JobManager manager;

      /**
       * Offline downloads in progress, keyed by one collection id or the project id. Every access
       * locks on this map, because start, stop and the completion callback run on background
       * threads.
       */
      private ArrayMap<String, TWXDownloadOfflineJob> offlineJobs;

      private TWXJobManager(Context context) {
         offlineJobs = new ArrayMap<>();
         // Only the application context goes into the queue configuration, so passing an activity
         // does not keep that activity alive.
         manager = new JobManager(new Configuration.Builder(context.getApplicationContext())
            .customLogger(new CustomLogger() {
               // Library logging: debug and verbose messages are dropped, errors go to TWXLogger,
               // and debug-enabled follows TWXDebugKit.
               @Override
               public boolean isDebugEnabled() {
                  return TWXDebugKit.isDebugMode();
               }

               @Override
               public void d(String text, Object... args) {
               }

               @Override
               public void e(Throwable t, String text, Object... args) {
                  TWXLogger.error(text, t, args);
               }

               @Override
               public void e(String text, Object... args) {
                  TWXLogger.error(text, args);
               }

               @Override
               public void v(String text, Object... args) {
               }
            })
            .build());
      }

      @Override
      public void addArticleJob(String appID, int appBuildnumber, TWXProject project, TWXCollection collection, TWXContentItem item, boolean openAfterDownload) {
         // addJobInBackground queues the job without blocking the caller.
         manager.addJobInBackground(new TWXDownloadArticleJob(appID, appBuildnumber, project, collection, item, openAfterDownload));
      }

      @Override
      public void cancelArticleJob(TWXContentItem item) {
         // Cancels every queued or running job that carries the item id as a tag, matched under
         // TagConstraint.ANY.
         manager.cancelJobs(TagConstraint.ANY, item.getId());
      }

      @Override
      public void cancelArticleJobs(TWXProject project) {
         manager.cancelJobs(TagConstraint.ANY, project.getId());
      }

      @Override
      public void cancelArticleJobs(final TWXCollection collection) {
         // Unlike the item and project variants, this cancels on an AsyncTask pool thread;
         // stopDownloadingCollections calls it once per collection.
         AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
               manager.cancelJobs(TagConstraint.ANY, collection.getId());
            }
         });
      }

      @Override
      public boolean isDownloading(String targetID) {
         try {
            // Looks the target id up as a job id. A null status or any exception counts as not
            // downloading; running jobs and waiting jobs, ready or not, count as downloading.
            JobStatus status = manager.getJobStatus(targetID);
            if (status == null) return false;
            return status == JobStatus.RUNNING || status == JobStatus.WAITING_NOT_READY || status == JobStatus.WAITING_READY;
         }catch (Exception ignored){
            return false;
         }
      }

      @Override
      public void startDownloadingCollections(final Context context, final TWXProject project, final TWXCollection[] collections) {
         Needle.onBackgroundThread().execute(new Runnable() {
            @Override
            public void run() {

               final String id;

               // Exactly one collection uses its own id, so [c1] gives c1.getId(); null, empty or
               // several collections use the project id.
               if(collections != null && collections.length == 1) {
                  id = collections[0].getId();
               }else{
                  id = project.getId();
               }

               final TWXDownloadOfflineJob job;
               // The check and the insert share one lock, so two calls with the same key start
               // only one job and the second returns at once.
               synchronized (offlineJobs) {
                  if(offlineJobs.get(id) != null) return;
                  job = new TWXDownloadOfflineJob(context);
                  offlineJobs.put(id, job);
               }
               // start runs after the lock is released; the callback frees the key so the same
               // download can be started again later.
               job.start(id, project, collections, new TWXCallback() {
                  @Override
                  public void callback() {
                     synchronized (offlineJobs) {
                        offlineJobs.remove(id);
                     }
                  }
               });
            }
         });
      }

      @Override
      public void stopDownloadingCollections(final Context context, final TWXProject project, final TWXCollection[] collections) {
         Needle.onBackgroundThread().execute(new Runnable() {
            @Override
            public void run() {
               // A null project with no single collection throws NullPointerException while the
               // key is worked out; it is caught below, so the stop does nothing.
               try {
                  final String id;

                  if (collections != null && collections.length == 1) {
                     id = collections[0].getId();
                  } else {
                     id = project.getId();
                  }

                  synchronized (offlineJobs) {
                     // Walks backwards, matching each job's download id against the key, then
                     // drops the entry by that key.
                     for (int i = offlineJobs.size() - 1; i >= 0; i--) {
                        TWXDownloadOfflineJob job = offlineJobs.valueAt(i);
                        if (job != null && job.getDownloadId().equals(id)) {
                           offlineJobs.remove(id);

                           // With null collections the entry is removed, but no article jobs are
                           // cancelled.
                           if (collections == null) break;

                           for (TWXCollection collection : collections) {
                              cancelArticleJobs(collection);
                           }
                        }
                     }
                  }
               } catch (NullPointerException e) {
                  // ignored
               }
            }
         });
      }

      @Override
      public void canOfflineDownload(final Context context, final TWXProject project, final TWXCollection[] collections, final TWXCallbackWithResult<TWXOfflineInfo> callbackCompletion) {
         // Same key rule as start and stop, but worked out on the caller's thread, so a null
         // project with a collection count other than one throws here rather than through the
         // callback.
         final String id = collections != null && collections.length == 1 ? collections[0].getId() : project.getId();

         // The callback is invoked on this background thread, not on the caller's thread.
         AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

               try {
                  final TWXDatabase database = TWXDatabaseHelper.getDatabase(context);
                  // All reads for the estimate run inside one database transaction.
                  database.runInTransaction(new Runnable() {
                     @Override
                     public void run() {

                        // A maxSize of 0 or less turns the space check below off.
                        long maxSize = TWXReaderSettings.maxFreeSpace(context);
                        // usedSize is the current size of the local content path; it is reported
                        // back but never compared here.
                        long usedSize = TWXFileKit.fileSize(TWXFileKit.localPath(context));
                        long resultingSize = 0;

                        int itemsLeft = 0;
                        int photosLeft = 0;

                        try{
                           // Null collections end here, reporting the empty totals.
                           if (collections == null) {
                              callbackCompletion.callback(new TWXOfflineInfo(id, itemsLeft, resultingSize, usedSize, maxSize, photosLeft));
                              return;
                           }

                           for (TWXCollection collection : collections) {
                              List<TWXContentItem> items = database.itemDao().getAllFromCollectionId(project.getId(), collection.getId());

                              for (TWXContentItem item : items) {
                                 // Items already on disk add nothing to any total.
                                 if (item.isDownloaded(context)) continue;
                                 if (item.isHasContent()) {
                                    // Sizes add up per target id. With maxSize 500 and pending
                                    // items of 300 and 250, the second item brings resultingSize
                                    // to 550 and throws.
                                    resultingSize += database.itemDao().getContentSize(item.getTargetId());
                                    itemsLeft++;

                                    if (maxSize > 0 && resultingSize > maxSize) {
                                       throw new RuntimeException("ERROR_NOT_ENOUGH_SPACE");
                                    }
                                 }

                                 // Covers are counted for every item not yet downloaded that
                                 // has one, even items without content.
                                 if(item.getCoverImageUrl() != null && !item.getCoverImageUrl().equals(item.getCoverImageUrlOffline())) {
                                    photosLeft++;
                                 }
                              }
                           }
                           callbackCompletion.callback(new TWXOfflineInfo(id, itemsLeft, resultingSize, usedSize, maxSize, photosLeft));
                        }catch(Exception error){
                           // Errors inside the loop still report the totals reached so far, with
                           // the throwable attached; in the example above, that is 2 items and
                           // 550.
                           callbackCompletion.callback(new TWXOfflineInfo(id, itemsLeft, resultingSize, usedSize, maxSize, photosLeft).setThrowable(error));
                        }
                     }
                  });
               }catch(Throwable error) {
                  // Failures outside the transaction body, such as getting the database, report
                  // all-zero totals with the error.
                  callbackCompletion.callback(new TWXOfflineInfo(id, 0, 0, 0, 0, 0).setThrowable(error));
               }
            }
         });
      }

      @Override
      public void addResourceJob(TWXProject project, IProjectResourcesDownloadListener listener) {
         manager.addJobInBackground(new TWXDownloadProjectResourceJob(project, listener));
      }

      @Override
      public void addSearchDatabaseJob(TWXProject project, IProjectResourcesDownloadListener listener) {
         manager.addJobInBackground(new TWXSearchDBDownloadJob(project, listener));
      }

      @Override
      public boolean isDownloadingProject(String projectID) {
         synchronized (offlineJobs) {
            // Matches only offline keys, so for a single-collection download the collection id is
            // present, not the project id.
            return offlineJobs.get(projectID) != null;
         }
      }

      @Override
      public void addArticleJobSync(Context context, String appID, int appBuildnumber, TWXProject project, TWXCollection collection, TWXContentItem item, boolean openAfterDownload) throws Exception {
         TWXDownloadArticleJob job = new TWXDownloadArticleJob(appID, appBuildnumber, project, collection, item, openAfterDownload);
         // onAdded and then start run on the calling thread, bypassing the queue's persistence and
         // retries.
         job.onAdded();
         job.start(context);
      }
   }
}
