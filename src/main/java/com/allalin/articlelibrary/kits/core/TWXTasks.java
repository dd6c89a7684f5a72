/*
 * Runs the app's lifecycle hooks: a one-time startup sequence, plus foreground, background and
 * shutdown steps that each hand off to other kits. The startup sequence is guarded by a static
 * flag that is set only as its last step, so if any step throws, the flag stays false and the next
 * call runs the whole sequence again from the top. Logger setup comes before the first message
 * this class logs, because it supplies the log file path and the app identifier used for tags.
 * Each return to the foreground repeats the logger setup and the in-app purchase startup.
 */
package com.allalin.articlelibrary.kits.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXCacheKit;
import com.allalin.articlelibrary.kits.TWXCrashKit;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXDiskUsageKit;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXFoxitPDFKit;
import com.allalin.articlelibrary.kits.TWXInAppPurchasesKit;
import com.allalin.articlelibrary.kits.TWXPicassoKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;
import com.allalin.articlelibrary.util.apprater.TWXAppRater;
import com.allalin.articlelibrary.util.categories.TWXExceptionHandler;
import com.allalin.twixlreader.shared.kits.TWXPushNotificationKit;

import java.util.Locale;

import needle.Needle;

/**
 * Kit with common task operations.
 */
public final class TWXTasks {

    private TWXTasks() {
        //Not called
    }

    /**
     * A plain static flag, read and written without locking.
     */
    private static boolean hasAlreadyRunned = false;

    /**
     * Runs the startup tasks once.
     *
     * @param context - the Context
     * @param project - the Project
     */
    public static void performStartupTasks(final Context context, TWXProject project) throws Exception {

        // Once a run has finished, later calls return at once.
        if (hasAlreadyRunned) return;

        TWXFoxitPDFKit.performStartupTasks();

        // Must come before the debug line and logAppInfo below; until it runs, logPath is null and
        // TWXLogger skips the file and writes only to logcat.
        TWXLogger.performStartupTasks(context);

        TWXExceptionHandler.init("TWXExceptionHandler");

        TWXCrashKit.performStartupTasks(context);

        TWXPicassoKit.performStartupTasks(context);

        TWXLogger.debug("Performing tasks - startup");

        TWXTasks.logAppInfo(context);

        // In debug builds this step removes all stored purchases.
        TWXInAppPurchasesKit.performStartupTasks(context);
        TWXPushNotificationKit.performStartupTasks(context);
        TWXAnalytics.performStartupTasks(context);
        TWXAppRater.configureWithProject(project, context);

        // In debug mode, only clean up the cache when a settings checksum is stored.
        if (TWXDebugKit.isDebugMode()) {

            // In debug mode, cleanup runs only when a non-empty settings checksum is stored.
            // Release builds always clean up.
            if (!TWXPreferences.settingsChecksum(context).equals("")) {
                TWXCacheKit.cleanupCache(context, null);
            }
        } else {
            TWXCacheKit.cleanupCache(context, null);
        }

        // Disk usage is logged on a background thread
        Needle.onBackgroundThread().execute(new Runnable() {
            @Override
            public void run() {
                TWXDiskUsageKit.logDiskUsage(context);
            }
        });

        // Set last, so a throw from any earlier step leaves it false, and a retry repeats the
        // steps that had already run.
        hasAlreadyRunned = true;
    }

    /**
     * @param appContext The App Context (not installation).
     */
    public static void performEnterBackgroundTasks(Context appContext) {
        TWXLogger.debug("Performing tasks - enter background");
        // Entering the background and shutting down make the same analytics call and differ only
        // in their debug message.
        TWXAnalytics.performShutdownTasks(appContext);
    }

    /**
     * @param appContext The App Context (not installation).
     */
    public static void performEnterForegroundTasks(Context appContext) {

        // Recomputes the log path and the app identifier from this context on every return to the
        // foreground.
        TWXLogger.performStartupTasks(appContext);
        TWXLogger.debug("Performing tasks - enter foreground");

        // In debug builds, stored purchases are removed again each time the app comes back to the
        // foreground.
        TWXInAppPurchasesKit.performStartupTasks(appContext);
        TWXAnalytics.performEnterForegroundTasks(appContext);
    }

    /**
     * @param appContext The App Context (not installation).
     */
    public static void performShutdownTasks(Context appContext) {
        TWXLogger.debug("Performing tasks - shutdown");
        TWXAnalytics.performShutdownTasks(appContext);
    }

    /**
     * Logs general information about the environment.
     */
    private static void logAppInfo(Context context) {
        // Logged at info level, so the banner reaches logcat and the log file even outside debug
        // mode.
        TWXLogger.info("================================================================================");
        TWXLogger.info("        App Display Name: %s", TWXReaderSettings.fullAppName(context));
        TWXLogger.info("         Twixl Publisher: %s (%s)", TWXReaderSettings.twixlVersion(), TWXReaderSettings.twixlBuild());
        TWXLogger.info("         Android Version: %s", TWXReaderSettings.androidVersion());
        TWXLogger.info("          App Identifier: %s", TWXReaderSettings.appIdentifier(context));
        // The build type and project ID lines appear only when those values are non-empty.
        if (!TextUtils.isEmpty(TWXReaderSettings.appBuildType())) {
            TWXLogger.info("              Build Type: %s", TWXReaderSettings.appBuildType());
        }
        if (!TextUtils.isEmpty(TWXReaderSettings.applicationId())) {
            TWXLogger.info("              Project ID: %s", TWXReaderSettings.applicationId());
        }
        TWXLogger.info("================================================================================");
        TWXLogger.info("             Device UUID: %s", TWXDeviceKit.getUUID(context));
        TWXLogger.info("            Device Model: %s | %s", android.os.Build.MANUFACTURER, android.os.Build.MODEL);
        TWXLogger.info("             Device Type: %s", TWXDeviceKit.twxDeviceType(context));
        // String.format needs integer arguments for %d, or it throws an
        // IllegalFormatConversionException.
        TWXLogger.info("             Screen Size: %d x %d sp", TWXDeviceKit.getScreenWidthPortraitAsScaledPixels(context), TWXDeviceKit.getScreenHeightPortraitAsScaledPixels(context));
        TWXLogger.info("          Screen Density: %.2f", TWXPixelKit.getDensity(context));
        TWXLogger.info("         Device Language: %s", Locale.getDefault().getLanguage());
        TWXLogger.info("================================================================================");
        TWXLogger.info("      Content Repository: %s", TWXFileKit.localPath(context));
        TWXLogger.info("         Font Repository: %s", TWXFileKit.fontsPath(context));
        TWXLogger.info("================================================================================");
    }
}
