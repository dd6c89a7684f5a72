/*
 * Queues offline downloads for every item of the given collections that is not yet downloaded and
 * not already in a download job, then tracks them until all finish, showing a progress
 * notification meanwhile. start subscribes the job to TWXDownloadSubscribe before queuing
 * anything. It then counts each queued article job and each cover fetch into max.
 * onDownloadArticleUpdate counts finished units tagged "offline_" plus the download id into
 * progress. When progress reaches max, or when nothing was queued, close unsubscribes, notifies
 * subscribers of offline completion, marks the collections offline in the database and runs the
 * caller's close callback.
 */
package com.allalin.articlelibrary.data.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;

public class TWXDownloadOfflineJob implements TWXDownloadSubscribe.TWXDownloaderSubscriber
{
	public static final String TWX_OFFLINE_DOWNLOAD_COMPLETED = "TWX_OFFLINE_DOWNLOAD_COMPLETED";

	/**
	 * Feeds both the notification id and the "offline_" tag that queued jobs and cover fetches
	 * carry and that onDownloadArticleUpdate matches.
	 */
	private String downloadId;

	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder builder;
	private static final String channelId = "channel-01"; // The id of the channel.
	private static final String channelName = "Offline Channel"; // The user-visible name of the channel.
	private String title;
	private int notificationId;
	private Context context;

	private TWXCollection[] collections;
	/**
	 * Units expected and units finished so far; both start at 0 and start does not reset them.
	 */
	private int max = 0;
	private int progress = 0;
	/**
	 * Run by close after the collections are marked offline; start stores it before anything can
	 * reach close, so it must not be null.
	 */
	private TWXCallback close;


	public TWXDownloadOfflineJob(Context context)
	{
		// Keeps only the application context, so the job does not hold on to an activity that was
		// passed in.
		this.context = context.getApplicationContext();
	}

	/**
	 * Builds a fresh notification on each call; finished turns the title into "Downloaded
	 * Offline", and the project title is appended in brackets when set. It is never ongoing, so
	 * the user can dismiss it.
	 */
	private NotificationCompat.Builder build(int max, int progress, boolean finished)
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		builder.setProgress(max, progress, false);
		builder.setOnlyAlertOnce(true);
		builder.setOngoing(false);

		if (title != null && !title.isEmpty())
			builder.setContentTitle("Download" + (finished ? "ed" : "") + " Offline (" + title + ")");
		else
			builder.setContentTitle("Download" + (finished ? "ed" : "") + " Offline");

		builder.setSmallIcon(context.getApplicationInfo().icon);

		return builder;
	}

	// Synchronized with onDownloadArticleUpdate: the queued jobs and covers can finish while max is
	// still being counted here, and their updates wait until it is complete.
	protected synchronized void start(String downloadId, TWXProject project, TWXCollection[] collections, TWXCallback close)
	{
		this.close = close;

		this.downloadId = downloadId;

		if (context != null)
		{
			this.collections = collections;

			TWXDownloadSubscribe.subscribe(this);

			if (mNotifyManager == null)
				mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// Notification channels exist only from Android O on; creating an existing channel
			// again does no harm, so this runs on every start.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
			{
				NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
				mNotifyManager.createNotificationChannel(notificationChannel);
			}

			notificationId = 0;

			// notification id is the sum of the first 50 bytes of the download id
			byte[] bytes = downloadId.getBytes();
			int len = bytes.length;
			int count = (len < 50) ? len : 50;
			// Example: downloadId "ab" gives 97 + 98 = 195; bytes above 127 are negative in Java,
			// and ids with equal sums, such as "ab" and "ba", share one notification.
			for (int i = 0; i < count; i++) notificationId += bytes[i];

			// With one collection the title reads "Project - Collection"; with several, only the
			// project title is used.
			title = project.getTitle();
			if (collections.length == 1) title += " - " + collections[0].getTitle();

			// Starts as a placeholder 0-of-10 bar; the real max replaces it when the first
			// finished unit redraws the bar.
			builder = build(10, 0, false);
			builder.setContentText("Download in progress");

			TWXDatabase db = TWXDatabaseHelper.getDatabase(context);
			for (TWXCollection collection : collections)
			{
				for (TWXContentItem contentItem : db.itemDao().getAllFromCollectionId(project.getId(), collection.getId()))
				{
					// Items already downloaded or already in a job are skipped entirely, and their
					// covers are skipped too.
					if (!contentItem.isDownloaded(context) && !TWXDownloadManager.getJobManager(context).isDownloading(contentItem.getId()))
					{
						if (contentItem.isHasContent())
						{
							// Items without content queue no article job, but their cover can
							// still count.
							max++;

							// This tag must equal the one onDownloadArticleUpdate compares
							// against, or the job's finished articles are never counted.
							TWXDownloadManager.getJobManager(context).addArticleJob("offline_" + downloadId, 1, project, collection, contentItem, true);
						}

						// download cover image
						if (contentItem.getCoverImageUrl() != null && !contentItem.getCoverImageUrl().equals(contentItem.getCoverImageUrlOffline()))
						{
							// An item's cover, if it has one, is fetched only while its online and
							// offline URLs differ.
							max++;

							TWXContentItem item = contentItem;

							// fetch only loads the image into Picasso's cache; each fetch pushes
							// exactly one completed update, matching the one unit it added to max.
							Picasso.get().load(contentItem.getCoverImageUrl()).fetch(new Callback()
							{
								@Override
								public void onSuccess()
								{
									TWXDownloadSubscribe.pushDownloadArticleUpdate(
										new TWXArticleUpdate("offline_" + downloadId, item, true, 1, TWXArticleUpdate.STAGE_ARTICLE_COMPLETED).setProgress(100));
								}

								@Override
								public void onError(Exception e)
								{
									// A failed cover still reports completion; otherwise progress
									// could never reach max and the job would never close.
									onSuccess();
								}
							});
						}
					}
				}
			}

			// Nothing was queued, so no update will arrive; closing here is the only way the job
			// ends.
			if (max == 0)
			{
				close();
			}
			else
			{
				// The first notification is posted only after counting, so it shows 0/max at once;
				// two articles and one cover give 0/3.
				builder.setSubText(progress + "/" + max);
				mNotifyManager.notify(notificationId, builder.build());

			}
		}
		else
		{
			close();
		}
	}

	/**
	 * Removes itself before notifying, so its own empty onDownloadOfflineComplete is not
	 * scheduled.
	 */
	private void close()
	{
		TWXDownloadSubscribe.remove(this);
		TWXDownloadSubscribe.pushDownloadOfflineComplete();

		TWXDatabase db = TWXDatabaseHelper.getDatabase(context);
		// All collections are flagged offline and written back in one transaction, so they are
		// stored together.
		db.runInTransaction(new Runnable()
		{
			@Override
			public void run()
			{
				for (TWXCollection collection : collections)
				{
					collection.setOffline(true);
					db.collectionsDao().insert(collection);
				}
			}
		});


		TWXLogger.info("NOTIFICATION CLOSED");

		// The caller's callback runs last, after the transaction has finished.
		close.callback();
	}

	@Override
	public synchronized void onDownloadArticleUpdate(TWXArticleUpdate update)
	{
		// Completed, error and canceled each count as one finished unit. Only updates tagged with
		// this download's id are counted. Updates arrive on several background threads at once, so
		// the count is kept under the job's lock, or increments are lost and it never reaches max.
		if ((update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_COMPLETED || update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_ERROR || update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_CANCELED) &&
			update.getTag().equals("offline_" + this.downloadId))
		{
			// With max 3, the first and second finished units redraw the bar as 1/3 and 2/3; the
			// third gives 3 >= 3, which cancels the notification and calls close.
			progress++;

			TWXLogger.info("NOTIFICATION PROGRESS:" + progress + " MAX:" + max);

			if (progress >= max)
			{
				mNotifyManager.cancel(notificationId);

				close();
			}
			else
			{
				builder.setProgress(max, progress, false);
				builder.setSubText(progress + "/" + max);

				mNotifyManager.notify(notificationId, builder.build());
			}
		}
		else if (update.getStage() == TWXArticleUpdate.STAGE_ARTICLE_PROGRESS && update.getTag().equals("offline_" + this.downloadId))
		{
			// A progress stage changes no count; the unchanged notification is posted again.
			mNotifyManager.notify(notificationId, builder.build());
		}
	}

	@Override
	public void onDownloadOfflineComplete()
	{

	}

	/**
	 * Returns the id set by the last start, or null before any start.
	 */
	public String getDownloadId()
	{
		return downloadId;
	}
}
