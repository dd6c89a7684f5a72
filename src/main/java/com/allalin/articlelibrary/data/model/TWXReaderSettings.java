/*
 * Supplies app-level settings as static methods. Most return fixed build values such as the
 * version, build type, environment and colours. Others read from the Context: the package name,
 * the theme's accent colour, and the installed version name. Two methods derive disk limits from
 * TWXFileSystemKit using a 95% cap. twixlVersionAsInt parses twixlVersion into a comparable
 * number. shouldSimulateAppPurchases combines includeUnpublishedArticles with the stored
 * preference in TWXPreferences.
 */
package com.allalin.articlelibrary.data.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXFileSystemKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.util.regex.Pattern;

public final class TWXReaderSettings {

    /**
     * Used as a fraction: maxFreeSpace applies it to the remaining space, and maxCacheSize applies
     * it to the total disk.
     */
    private static final double MAX_SIZE_PROCENT = .95;

    private TWXReaderSettings() {
    }

    public static String appIdentifier(Context context) {
        return context.getPackageName();
    }

    public static String androidVersion() {
        // For example, SDK 30 with release "11" gives "30 (11)".
        return (Build.VERSION.SDK_INT) + " (" + Build.VERSION.RELEASE + ")";
    }

    public static int appTintColor() {
        return TWXColorKit.parseColor("007AFF");
    }

    public static int navBarBackgroundColor(Context context) {
        int resColorAccent = 0;
        TypedValue typedValue = new TypedValue();
        TypedArray ta = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        // The default 0 is returned when colorAccent does not resolve. recycle() must follow,
        // because the TypedArray goes back to a shared pool.
        resColorAccent = ta.getColor(0, 0);
        ta.recycle();
        return resColorAccent;
    }

    public static int navBarTintColor() {
        return TWXColorKit.parseColor("#007AFF");
    }

    public static boolean includeUnpublishedArticles() {
        return Boolean.parseBoolean("false");
    }

    /**
     * @return major * 1000 and minor * 1000, each zero-padded to four digits and concatenated
     */
    public static int twixlVersionAsInt() {
        // Worked example: "8.0-beta3" becomes "8.0", which splits into ["8","0"]. That gives major
        // 8000 and minor 0, formatted as "80000000", so the result is 80000000. A non-numeric part
        // makes Integer.parseInt throw NumberFormatException.
        String versionString = twixlVersion().split("-")[0]; // strip any suffix such as "-beta3"
        String[] splitVersion = Pattern.compile("\\.", 2).split(versionString);
        if (splitVersion.length < 2) { // fall back to 1.0
            splitVersion = new String[]{"1", "0"};
        }
        int major = Integer.parseInt(splitVersion[0]) * 1000;
        int minor = Integer.parseInt(splitVersion[1]) * 1000;
        return Integer.parseInt(String.format("%04d%04d", major, minor));
    }

    public static String appName(Context context) {
        return TWXTranslationKit.translate(context, R.string.app_name);
    }

    public static String appVersion(Context context) {
        String version = "";
        try {
            // If the lookup throws, the error is logged and the empty string is returned.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            TWXLogger.error("Failed to get app version", e);
        }
        return version;
    }

    public static String fullAppName(Context context) {
        return appName(context) + " " + appVersion(context);
    }

    public static Long maxFreeSpace(Context context) {
        long totalDiskSpace = TWXFileSystemKit.totalDiskSpace();
        long usedDiskSpace = TWXFileSystemKit.usedDiskSpace();
        // Example: 64 GB total with 40 GB used gives 0.95 × 24 GB = 22.8 GB.
        final long maxSpaceToUse = (long) (MAX_SIZE_PROCENT * (totalDiskSpace - usedDiskSpace));

        TWXLogger.info("Maximum free space which can be used: " + TWXFileKit.formattedFileSize(maxSpaceToUse), context);
        return maxSpaceToUse;
    }

    public static Long maxCacheSize(Context context) {
        // The cache budget starts at 750,000,000 bytes and is only lowered below.
        long freeSpace = Integer.parseInt("750000000");
        long totalDiskSpace = TWXFileSystemKit.totalDiskSpace();
        long usedDiskSpace = TWXFileSystemKit.usedDiskSpace();
        final long maxSpaceToUse = (long) (MAX_SIZE_PROCENT * totalDiskSpace);
        TWXLogger.info("Disk Space (used / total > max): " + TWXFileKit.formattedFileSize(usedDiskSpace) + " / " + TWXFileKit.formattedFileSize(totalDiskSpace) + " > " + TWXFileKit.formattedFileSize(maxSpaceToUse), context);
        // When usedDiskSpace is negative, the disk arithmetic is skipped and a fixed 104,857,600
        // bytes is returned.
        if (usedDiskSpace < 0) {
            freeSpace = 100L * 1024L * 1024L; // 100mb
        } else if (usedDiskSpace + freeSpace > maxSpaceToUse) {
            freeSpace = Math.max(0L, maxSpaceToUse - usedDiskSpace);
        }

        TWXLogger.info("Maximum cache size: " + TWXFileKit.formattedFileSize(freeSpace), context);
        return freeSpace;
    }

    public static boolean shouldSimulateAppPurchases(Context context) {
        // only allow simulated app purchases when unpublished articles are included
        final boolean includeUnpublishedArticles = includeUnpublishedArticles();
        // includeUnpublishedArticles parses the literal "false", so this returns false whatever
        // the stored preference holds.
        return includeUnpublishedArticles && TWXPreferences.shouldSimulateAppPurchases(context);
    }

    public static boolean isReviewerMode() {
        // Compares two fixed literals, so the result is false.
        return "false".equals("true");
    }

    public static String appBuildType() {
        return "android-google-play";
    }

    public static String applicationId() {
        return "YOUR_APPLICATION_ID";
    }

    public static int defaultRefreshIntervalInMinutes() {
        return 30;
    }

    public static String environment() {
        return "Production";
    }

    public static String launchScreenTextStyle() {
        return "dark";
    }

    public static int navBarForegroundColor() {
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        return -1;
    }

    public static String twixlBuild() {
        return "32388";
    }

    public static String twixlVersion() {
        // twixlVersionAsInt drops everything from the first "-" in this string before parsing it.
        return "8.0-beta3";
    }
}
