/*
 * Trims downloaded article folders on disk, deletes a project's content and item rows, and clears
 * the WebView cache. Both cache trims go through trimContent, which does the disk work on the
 * database thread through TWXDatabaseHelper.executeTask and reports on the main thread. The
 * isCleaningUp flag, guarded by the class lock, lets only one default-size trim run at a time.
 */
package com.allalin.articlelibrary.kits;

import android.content.Context;
import android.database.Cursor;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.io.File;

import needle.Needle;

/**
 * Kit with common cache operations.
 */
public final class TWXCacheKit {

    private TWXCacheKit() {
        //Not called
    }

    /**
     * Set when a trim starts and cleared in that trim's onResult; it is only read or written under
     * the TWXCacheKit.class lock.
     */
    private static boolean isCleaningUp = false;

    /**
     * Trims the downloaded content to TWXReaderSettings.maxCacheSize on the database thread.
     *
     * @param callback - called on the main thread when done (may be null)
     */
    public static void cleanupCache(Context context, TWXCallback callback) {
        trimContent(context, -1, callback);
    }

    /**
     * Removes all downloaded content that isn't kept offline.
     *
     * @param callback - called on the main thread when done
     */
    public static void fullCleanupCache(Context context, TWXCallback callback) {
        // With a limit of 0, every folder with content is deleted except those of offline items,
        // and this call is not turned away while another trim is running.
        trimContent(context, 0, callback);
    }

    /**
     * Removes the downloaded content, the content items and the search database of the project.
     *
     * @param callback - called on the main thread when done
     */
    public static void cleanupProjectDirectory(final Context context, final TWXProject project, final TWXCallback callback) {
        TWXDatabaseHelper.executeTask(context, new RoomCallback<Void>() {
            @Override
            public Void executeQuery(TWXDatabase database) {
                try {
                    // The folders are deleted before the rows because localFolder is found through
                    // each row; deleting the rows first would lose the paths.
                    for (TWXContentItem item : database.itemDao().getAllFromProjectId(project.getId())) {
                        TWXFileKit.deleteRecursive(item.localFolder(context));
                    }
                    database.itemDao().deleteByProjectId(project.getId());
                    TWXFileKit.deleteRecursive(TWXDatabaseHelper.getSearchDBPath(context, project));
                } catch (Exception e) {
                    TWXLogger.error("Failed to clean up the project directory", e);
                }
                return null;
            }

            @Override
            public void onResult(Void result) {
                // Unlike the trims, this does not check for null, so callback must be non-null.
                callback.callback();
            }
        });
    }

    /**
     * Clears the web view's cache and cookies (on the main thread).
     */
    public static void clearWebCache(final Context context) {
        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Creating a WebView needs the main thread, which is why this runs through
                // Needle.onMainThread; clearCache(true) also removes the cache's disk files.
                new WebView(context).clearCache(true);
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            }
        });
    }

    /**
     * Deletes the folders of the least recently visited items that aren't kept offline until the
     * content fits in maxSize (-1: TWXReaderSettings.maxCacheSize).
     */
    private static void trimContent(final Context context, final long maxSize, final TWXCallback callback) {
        synchronized (TWXCacheKit.class) {
            // A default trim that starts while another trim runs calls back at once and does
            // nothing. A full cleanup still gets past this check and sets the flag, so two tasks
            // can overlap, and whichever finishes first clears the flag.
            if (isCleaningUp && maxSize < 0) {
                if (callback != null) callback.callback();
                return;
            }
            isCleaningUp = true;
        }
        TWXDatabaseHelper.executeTask(context, new RoomCallback<Void>() {
            @Override
            public Void executeQuery(TWXDatabase database) {
                try {
                    long max = maxSize < 0 ? TWXReaderSettings.maxCacheSize(context) : maxSize;
                    long size = TWXFileKit.fileSize(TWXFileKit.localPath(context));
                    TWXLogger.debug("Cache cleanup: content %s, maximum %s", TWXFileKit.formattedFileSize(size), TWXFileKit.formattedFileSize(max));
                    Cursor cursor = database.itemDao().getItemsByLastVisited();
                    try {
                        // Stops as soon as the content fits. Example: with size 500 MB and max 300
                        // MB, deleting a 120 MB folder leaves 380 MB and a 100 MB folder leaves
                        // 280 MB, so the loop ends there.
                        while (size > max && cursor.moveToNext()) {
                            // getColumnIndexOrThrow throws if the query lacks a column. The outer
                            // catch then ends the trim early, and the finally still closes the
                            // cursor.
                            if (cursor.getInt(cursor.getColumnIndexOrThrow("is_collection_offline")) != 0
                                    || cursor.getInt(cursor.getColumnIndexOrThrow("is_project_offline")) != 0) {
                                continue;
                            }
                            TWXContentItem item = database.itemDao().getById(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                            if (item == null) continue;
                            File folder = new File(item.localFolder(context));
                            long folderSize = TWXFileKit.fileSize(folder.getAbsolutePath());
                            // A folder of size 0 has nothing downloaded, so it is skipped and size
                            // stays the same.
                            if (folderSize > 0) {
                                TWXLogger.debug("Cache cleanup: removing %s (%s)", item.getId(), TWXFileKit.formattedFileSize(folderSize));
                                TWXFileKit.deleteRecursive(folder);
                                size -= folderSize;
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {
                    TWXLogger.error("Cache cleanup failed", e);
                }
                return null;
            }

            @Override
            public void onResult(Void result) {
                synchronized (TWXCacheKit.class) {
                    // Reached even when executeQuery caught an exception, so a failed trim does
                    // not block later ones.
                    isCleaningUp = false;
                }
                if (callback != null) callback.callback();
            }
        });
    }
}
