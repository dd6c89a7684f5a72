/*
 * Static getters and setters for app settings kept in the package's default SharedPreferences,
 * each tied to a fixed key and a default returned when the key is absent. Plain values go through
 * the private typed helpers, which write with commit(). The purchase set and the two purchase
 * flags write with apply() instead. Purchases are stored as one string set under "purchases", and
 * the reading position of each document is stored under a key derived from its path.
 * getAppMetadata reads manifest meta-data rather than preferences.
 */
package com.allalin.articlelibrary.data.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.util.categories.TWXString;

import java.util.HashSet;
import java.util.Set;

public final class TWXPreferences {

    /**
     * A private constructor blocks instantiation, since every member is static.
     */
    private TWXPreferences() {
    }

    /**
     * Returns null when the key is absent, when the manifest has no meta-data bundle (ai.metaData
     * is null, and the resulting exception is caught), or when the package lookup fails. Every
     * exception is logged and then swallowed.
     */
    public static String getAppMetadata(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            return bundle.getString(key, null);
        } catch (Exception e) {
            TWXLogger.error(e);
        }
        return null;
    }

    public static String pushNotificationToken(final Context context) {
        return stringWithName("kPushNotificationToken", "", context);
    }

    public static void setPushNotificationToken(final String pushNotificationToken, final Context context) {
        setString("kPushNotificationToken", pushNotificationToken, context);
    }

    public static int systemBarHeight(final Context context) {
        return intWithName("kSystemBarHeight", 0, context);
    }

    public static void setSystemBarHeight(final int systemBarHeight, final Context context) {
        setInt("kSystemBarHeight", systemBarHeight, context);
    }

    public static String lastLoginUserName(final Context context) {
        // The value is lowercased on read but stored as given, so the raw preference keeps its
        // original case. An unset name yields "".
        return stringWithName("kPreferenceLastLoginUserName", "", context).toLowerCase();
    }

    public static void setLastLoginUserName(final String lastLoginUserName, final Context context) {
        setString("kPreferenceLastLoginUserName", lastLoginUserName, context);
    }

    public static String lastLoginPassword(final Context context) {
        // The getter and setLastUsedPassword have different names but share the key
        // "kPreferenceLastLoginPassword".
        return stringWithName("kPreferenceLastLoginPassword", "", context);
    }

    public static void setLastUsedPassword(final String lastUsedPassword, final Context context) {
        setString("kPreferenceLastLoginPassword", lastUsedPassword, context);
    }

    public static String lastReportAProblemEmail(Context context) {
        return stringWithName("kPreferenceLastReportAProblemEmail", "", context);
    }

    public static void setLastReportAProblemEmail(String lastReportAProblemEmail, final Context context) {
        setString("kPreferenceLastReportAProblemEmail", lastReportAProblemEmail, context);
    }

    public static boolean showStatusOverlays(final Context context) {
        // Returns true until a value has been stored.
        return boolWithName("kPreferenceShowStatusOverlays", true, context);
    }

    public static void setShowStatusOverlays(final boolean showStatusOverlays, final Context context) {
        setBool("kPreferenceShowStatusOverlays", showStatusOverlays, context);
    }

    public static boolean sendAnalyticsData(final Context context) {
        return boolWithName("kPreferenceAllowAnalytics", true, context);
    }

    public static void setSendAnalyticsData(final boolean sendAnalyticsData, final Context context) {
        setBool("kPreferenceAllowAnalytics", sendAnalyticsData, context);
    }

    public static String settingsChecksum(final Context context) {
        // Like the user name, this is lowercased only when read, so compare checksums through this
        // getter.
        return stringWithName("kSettingsChecksum", "", context).toLowerCase();
    }

    public static void setSettingsChecksum(final String settingsChecksum, final Context context) {
        setString("kSettingsChecksum", settingsChecksum, context);
    }

    public static int pageNumberForDocument(final String path, final Context context) {
        // Each document gets its own key from pageNumberKeyForPath, and 0 is returned when no page
        // was saved for that path.
        return intWithName(pageNumberKeyForPath(path), 0, context);
    }

    public static void setPageNumberForDocument(final int pageNumber, final String path, final Context context) {
        setInt(pageNumberKeyForPath(path), pageNumber, context);
    }

    public static long schemaVersion(final Context context) {
        return longWithName("kPreferenceSchemaVersion", 0, context);
    }

    public static void setSchemaVersion(final long schemaVersion, final Context context) {
        setLong("kPreferenceSchemaVersion", schemaVersion, context);
    }

    public static void registerPurchase(final String productIdentifier, final Context context) {
        // Reads the current set, works on a copy, adds the identifier and writes the whole set
        // back. Concurrent callers can therefore overwrite each other's additions.
        Set<String> purchasedProducts = registeredPurchases(context);
        if (purchasedProducts == null) {
            purchasedProducts = new HashSet<>();
        } else {
            // the set returned by SharedPreferences must not be modified in place
            purchasedProducts = new HashSet<>(purchasedProducts);
        }
        // Registering an identifier that is already present leaves the set unchanged.
        if (!purchasedProducts.contains(productIdentifier)) {
            purchasedProducts.add(productIdentifier);
        }
        // apply() writes to disk asynchronously but updates the in-memory copy at once, so
        // registeredPurchases sees the new entry immediately.
        getPreferences(context).edit().putStringSet("purchases", purchasedProducts).apply();
    }

    public static boolean isRegisteredAsPurchase(final String productIdentifier, final Context context) {
        final Set<String> registeredPurchases = registeredPurchases(context);
        // Null means no purchase was ever stored, or removeAllPurchases has run since.
        if (registeredPurchases == null) {
            return false;
        }
        return registeredPurchases.contains(productIdentifier);
    }

    public static Set<String> registeredPurchases(final Context context) {
        // Callers get the set held by SharedPreferences, or null, and must copy it before changing
        // it, as registerPurchase does.
        return getPreferences(context).getStringSet("purchases", null);
    }

    public static void removeAllPurchases(final Context context) {
        getPreferences(context).edit().remove("purchases").apply();
    }

    /**
     * Builds "TWX_PageNumber_" followed by the SHA-1 of the path. If hashing throws, the raw path
     * is used instead, so the same document could map to two different keys depending on which
     * branch ran.
     */
    private static String pageNumberKeyForPath(final String path) {
        String hashedPath;
        try {
            hashedPath = TWXString.sha1(path);
        } catch (Exception e) {
            hashedPath = path;
        }
        return "TWX_PageNumber_" + hashedPath;
    }

    private static String stringWithName(String name, String defaultValue, final Context context) {
        return getPreferences(context).getString(name, defaultValue);
    }

    private static int intWithName(String name, int defaultValue, final Context context) {
        return getPreferences(context).getInt(name, defaultValue);
    }

    private static long longWithName(String name, long defaultValue, final Context context) {
        return getPreferences(context).getLong(name, defaultValue);
    }

    private static boolean boolWithName(String name, boolean defaultValue, final Context context) {
        context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        return getPreferences(context).getBoolean(name, defaultValue);
    }

    private static void setString(String name, String value, final Context context) {
        // commit() writes synchronously on the calling thread; its boolean result is ignored here
        // and in the other typed setters.
        getPreferences(context).edit().putString(name, value).commit();
    }

    private static void setInt(String name, int value, final Context context) {
        getPreferences(context).edit().putInt(name, value).commit();
    }

    private static void setLong(String name, long value, final Context context) {
        getPreferences(context).edit().putLong(name, value).commit();
    }

    private static void setBool(String name, boolean value, final Context context) {
        getPreferences(context).edit().putBoolean(name, value).commit();
    }

    private static SharedPreferences getPreferences(final Context context) {
        // Every accessor in this class shares this single default preferences file for the
        // package.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setUnpublishedPurchases(Context context, boolean enabled) {
        // Writes with apply() rather than the commit() used by the typed helpers.
        getPreferences(context).edit().putBoolean("kshouldShowUnpublishedPurchases", enabled).apply();
    }

    public static boolean shouldUnpublishedPurchases(Context context) {
        return getPreferences(context).getBoolean("kshouldShowUnpublishedPurchases", false);
    }

    public static void setSimulateAppPurchases(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean("kshouldSimulateAppPurchases", enabled).apply();
    }

    public static boolean shouldSimulateAppPurchases(Context context) {
        // Defaults to true. TWXReaderSettings.shouldSimulateAppPurchases additionally requires
        // includeUnpublishedArticles.
        return getPreferences(context).getBoolean("kshouldSimulateAppPurchases", true);
    }
}
