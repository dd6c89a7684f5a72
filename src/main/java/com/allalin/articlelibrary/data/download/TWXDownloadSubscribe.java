/*
 * Static hub that passes download events to registered listeners. Callers subscribe and remove
 * listeners, and the push methods hand each event to every listener registered at that moment.
 * Listeners that are activities, fragments, views or view holders receive events on the main
 * thread, and all others on Needle background executors. TWXDownloadOfflineJob subscribes in start
 * and removes itself in close, while the job and the service push events.
 */
package com.allalin.articlelibrary.data.download;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allalin.articlelibrary.data.download.models.TWXArticleUpdate;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import needle.Needle;

public class TWXDownloadSubscribe
{
	/**
	 * Every subscriber receives both kinds of event; one that does not need an event leaves that
	 * method empty.
	 */
	public interface TWXDownloaderSubscriber
	{
		void onDownloadOfflineComplete();

		void onDownloadArticleUpdate(TWXArticleUpdate task);
	}


	/**
	 * Holds strong references, so a subscriber stays registered until remove is called. Adding one
	 * twice delivers each update to it twice. Threads subscribe and remove while updates are pushed.
	 */
	private static List<TWXDownloaderSubscriber> subscribers = new CopyOnWriteArrayList<>();

	public static void subscribe(TWXDownloaderSubscriber subscriber)
	{
		// The count is logged before the add, so it leaves out the new subscriber.
		TWXLogger.debug("TWXDownloadSubscriber (subscribers count:" + subscribers.size() + ")");

		TWXLogger.info("----------------------------START-------------------------------");

		subscribers.add(subscriber);

		for (TWXDownloaderSubscriber twxDownloaderSubscriber : subscribers)
		{
			if (subscriber == twxDownloaderSubscriber)
				TWXLogger.debug("TWXDownloadSubscriber (new):" + subscriber.getClass().getSimpleName());
			else
				TWXLogger.debug("TWXDownloadSubscriber:" + twxDownloaderSubscriber.getClass().getSimpleName());
		}

		TWXLogger.debug("-----------------------------END-------------------------------");
	}

	public static void remove(TWXDownloaderSubscriber subscriber)
	{
		// List.remove drops only the first match, so a subscriber added twice stays registered
		// once.
		subscribers.remove(subscriber);

		TWXLogger.info("TWXDownloadSubscriber (deleted):" + subscriber.getClass().getSimpleName());
	}

	// UI subscribers are notified on the main thread, others in the background
	private static boolean isUi(TWXDownloaderSubscriber subscriber)
	{
		// The check goes by the subscriber's type, so only these four kinds are served on the main
		// thread.
		return subscriber instanceof Activity || subscriber instanceof Fragment || subscriber instanceof View || subscriber instanceof RecyclerView.ViewHolder;
	}

	public static void pushDownloadOfflineComplete()
	{
		// Iterates over a snapshot of the list, so subscribers added or removed meanwhile do not
		// change this push.
		for (final TWXDownloaderSubscriber subscriber : subscribers)
		{
			TWXLogger.info("TWXDownloadSubscriber (download offline completed):" + subscriber.getClass().getSimpleName());

			if (isUi(subscriber))
				Needle.onMainThread().execute(new Runnable()
				{
					@Override
					public void run()
					{
						subscriber.onDownloadOfflineComplete();
					}
				});
			else
				Needle.onBackgroundThread().execute(new Runnable()
				{
					@Override
					public void run()
					{
						subscriber.onDownloadOfflineComplete();
					}
				});
		}
	}

	public static void pushDownloadArticleUpdate(final TWXArticleUpdate update)
	{
		for (final TWXDownloaderSubscriber subscriber : subscribers)
		{
			if (isUi(subscriber))
				Needle.onMainThread().execute(new Runnable()
				{
					@Override
					public void run()
					{
						// Each subscriber receives the same update instance.
						subscriber.onDownloadArticleUpdate(update);
					}
				});
			else
				Needle.onBackgroundThread().serially().execute(new Runnable()
				{
					@Override
					public void run()
					{
						subscriber.onDownloadArticleUpdate(update);
					}
				});
		}
	}
}
