/*
 * Downloads the items of the passed collections that are not yet downloaded, not in a running job
 * and have content, one intent at a time on the IntentService worker thread, under an ongoing
 * progress notification. onHandleIntent reads the project and collections from the intent. It
 * counts the matching items into max in a first pass, then hands each one to the job manager in a
 * second pass, redrawing the notification before each. Afterwards it shows max/max, keeps max for
 * onDestroy and marks the collections offline. onDestroy notifies subscribers of offline
 * completion, writes the collections offline again through a background task and replaces the
 * notification with a non-ongoing one.
 */
package com.allalin.articlelibrary.data.download;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;

public class TWXDownloadOfflineService extends IntentService
{
	public static final String TWX_OFFLINE_DOWNLOAD_COMPLETED = "TWX_OFFLINE_DOWNLOAD_COMPLETED";


	/**
	 * The single collection's id, or the project id when several collections are passed; it sets
	 * both the tag and the notification id.
	 */
	private String downloadId;
	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder builder;
	private static final String channelId = "channel-01"; // The id of the channel.
	private static final String channelName = "Offline Channel"; // The user-visible name of the channel.
	private String title;
	private int notificationId;
	private String lastContentId;
	private String lastcontentTitle;
	/**
	 * Copied from the last handled intent's max, because max is local to onHandleIntent and
	 * onDestroy needs it for the final notification.
	 */
	private int lastMax;

	private TWXCollection[] collections;

	public TWXDownloadOfflineService()
	{
		super("TWXDownloadOfflineService");
	}

	/**
	 * Unlike the job's builder, this one sets the progress subtext itself and can be ongoing,
	 * which keeps the user from swiping it away while items download.
	 */
	private NotificationCompat.Builder build(boolean createOngoingNotification, int max, int progress)
	{
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
		builder.setProgress(max, progress, false);
		builder.setOnlyAlertOnce(true);
		builder.setOngoing(createOngoingNotification);
		builder.setSubText(progress + "/" + max);

		if (title != null && !title.isEmpty())
			builder.setContentTitle("Download Offline (" + title + ")");
		else
			builder.setContentTitle("Download Offline");

		builder.setSmallIcon(getApplicationInfo().icon);

		return builder;
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent)
	{
		TWXProject project = intent.getParcelableExtra("project");
		Parcelable[] pojos = intent.getParcelableArrayExtra("collections");
		// getParcelableArrayExtra returns a Parcelable[], which cannot be cast to TWXCollection[]
		// as a whole, so the elements are copied one by one.
		collections = new TWXCollection[pojos.length];

		for (int i = 0; i < (pojos.length); i++)
			collections[i] = (TWXCollection) pojos[i];

		if (getApplicationInfo() != null)
		{
			Context context = getApplicationContext();

			if (mNotifyManager == null)
				mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// Example: one collection with id c1 gives the tag offline_c1, while two collections
			// in project p1 give offline_p1.
			this.downloadId = collections.length == 1 ? collections[0].getId() : project.getId();

			if (mNotifyManager == null)
				mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
			{
				NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
				mNotifyManager.createNotificationChannel(notificationChannel);
			}

			notificationId = 0;

			// notification id is the sum of the first 50 bytes of the download id
			byte[] bytes = downloadId.getBytes();
			int len = bytes.length;
			int count = (len < 50) ? len : 50;
			for (int i = 0; i < count; i++) notificationId += bytes[i];

			title = project.getTitle();
			if (collections.length == 1) title += " - " + collections[0].getTitle();

			// A placeholder 0/10 bar is shown while the items are counted.
			builder = build(true, 10, 0);
			builder.setContentText("Download in progress");
			mNotifyManager.notify(notificationId, builder.build());

			TWXDatabase db = TWXDatabaseHelper.getDatabase(context);

			// The counting pass uses the same three skip conditions as the download pass, so the
			// bar knows its total before any download starts.
			int max = 0;
			int progress = 0;

			for (TWXCollection collection : collections)
			{
				for (TWXContentItem contentItem : db.itemDao().getAllFromCollectionId(project.getId(), collection.getId()))
				{

					if (contentItem.isDownloaded(context.getApplicationContext()) ||
						TWXDownloadManager.getJobManager(context).isDownloading(contentItem.getId()) ||
						!contentItem.isHasContent()) continue;

					max++;
				}
			}

			for (TWXCollection collection : collections)
			{
				for (TWXContentItem item : db.itemDao().getAllFromCollectionId(project.getId(), collection.getId()))
				{
					if (item.isDownloaded(context.getApplicationContext()) ||
						TWXDownloadManager.getJobManager(context).isDownloading(item.getId()) ||
						!item.isHasContent()) continue;

					// The notification is drawn before each item starts, so with max 3 it shows
					// 0/3, 1/3 and 2/3; the final 3/3 comes after the loop.
					builder = build(true, max, progress);
					builder.setContentText(lastcontentTitle);
					builder.setSubText(progress + "/" + max);
					mNotifyManager.notify(notificationId, builder.build());
					progress++;
					try
					{
						TWXDownloadManager.getJobManager(context).addArticleJobSync(getApplicationContext(), "offline_" + downloadId, 1, project, collection, item, true);
					}
					catch (Exception e)
					{
						// A failing job is reported to subscribers as completed at 100 with the
						// throwable attached, so listeners still see the item end.
						TWXDownloadSubscribe.pushDownloadArticleUpdate(new TWXArticleUpdate("offline_" + downloadId, item, true, 1, TWXArticleUpdate.STAGE_ARTICLE_COMPLETED).setThrowable(e).setProgress(100));
					}
				}
			}
			builder = build(true, max, max);
			builder.setContentText("");
			builder.setSubText(max + "/" + max);
			mNotifyManager.notify(notificationId, builder.build());
			lastMax = max;

			// This runs on the worker thread right after this intent's items, before the next
			// queued intent starts.
			for (TWXCollection collection : collections)
			{
				collection.setOffline(true);
				db.collectionsDao().insert(collection);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// onDestroy runs once the queued intents are handled; each handled intent has already
		// marked its own collections offline.
		TWXDownloadSubscribe.pushDownloadOfflineComplete();


		// The task's result is ignored; it writes back the collections array of the last handled
		// intent.
		TWXDatabaseHelper.executeTask(getApplicationContext(), new RoomCallback()
		{
			@Override
			public Object executeQuery(final TWXDatabase db)
			{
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
				return null;
			}

			@Override
			public void onResult(@Nullable Object data)
			{

			}
		});

		// The final notification is non-ongoing and shows a full bar, so the user can dismiss it;
		// it reuses the notification id of the last handled intent.
		builder = build(false, lastMax, lastMax);
		mNotifyManager.notify(notificationId, builder.build());

		TWXLogger.info("NOTIFICATION CLOSED");
	}
}
