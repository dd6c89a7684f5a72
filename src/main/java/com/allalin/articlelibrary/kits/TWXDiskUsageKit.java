package com.allalin.articlelibrary.kits;

import android.content.Context;

import com.allalin.articlelibrary.data.callbacks.TWXCallbackCompletion;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import needle.Needle;

/**
 * Kit with common disk usage operations.
 */
public final class TWXDiskUsageKit {

    private TWXDiskUsageKit() {
        //Not called
    }

    /**
     * @return The size as text (see TWXFileKit.formattedFileSize).
     */
    public static String readableFileSize(long size) {
        return TWXFileKit.formattedFileSize(size);
    }

    /**
     * Works out the disk usage on a background thread and passes the report text to the callback
     * on the main thread.
     */
    public static void diskUsageInfo(final Context context, final TWXCallbackCompletion callback) {
        Needle.onBackgroundThread().execute(new Runnable() {
            @Override
            public void run() {
                final String report = diskUsageReport(context);
                Needle.onMainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.complete(report);
                    }
                });
            }
        });
    }

    /**
     * Logs the disk usage (call it on a background thread).
     */
    public static void logDiskUsage(Context context) {
        for (String line : diskUsageReport(context).split("\n")) {
            TWXLogger.info(line);
        }
    }

    private static String diskUsageReport(Context context) {
        return "Content: " + readableFileSize(TWXFileKit.fileSize(TWXFileKit.localPath(context))) + "\n"
                + "Fonts: " + readableFileSize(TWXFileKit.fileSize(TWXFileKit.fontsPath(context))) + "\n"
                + "Templates: " + readableFileSize(TWXFileKit.fileSize(TWXFileKit.templatesPath(context))) + "\n"
                + "Databases: " + readableFileSize(TWXFileKit.fileSize(TWXFileKit.databasePath(context))) + "\n"
                + "Cache: " + readableFileSize(TWXFileKit.fileSize(TWXFileKit.cachePath(context))) + "\n"
                + "Maximum cache size: " + readableFileSize(TWXReaderSettings.maxCacheSize(context)) + "\n"
                + "Disk (used / total): " + readableFileSize(TWXFileSystemKit.usedDiskSpace()) + " / " + readableFileSize(TWXFileSystemKit.totalDiskSpace());
    }
}
