package com.allalin.articlelibrary.kits;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.allalin.articlelibrary.util.categories.TWXUUID;

/**
 * Kit with common device operations.
 */
public final class TWXDeviceKit {

    private TWXDeviceKit() {
        //Not called
    }

    private static final String kDeviceUUIDKey = "TWX_DeviceUUID";

    /**
     * @return The id of this installation, made once and kept in the preferences.
     */
    public static synchronized String getUUID(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = preferences.getString(kDeviceUUIDKey, null);
        if (uuid == null) {
            uuid = TWXUUID.UUIDString();
            preferences.edit().putString(kDeviceUUIDKey, uuid).apply();
        }
        return uuid;
    }

    /**
     * The device type that picks the publication layout and the search results: "android10" or
     * "android7" for tablets (smallest width from 800 dp or from 600 dp), "phone_l", "phone_m" or
     * "phone_s" for phones (portrait width from 414 dp, from 375 dp, or less).
     *
     * @return The device type.
     */
    public static String twxDeviceType(Context context) {
        int smallestWidth = getScreenWidthPortraitAsScaledPixels(context);
        if (smallestWidth >= 800) return "android10";
        if (smallestWidth >= 600) return "android7";
        if (smallestWidth >= 414) return "phone_l";
        if (smallestWidth >= 375) return "phone_m";
        return "phone_s";
    }

    /**
     * @return The device model.
     */
    public static String twxDeviceModel() {
        return Build.MODEL;
    }

    /**
     * @return The height of the action bar in scaled pixels (dp).
     */
    public static int getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            int height = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
            return TWXPixelKit.deviceToScaledPixel(height, context);
        }
        return 56;
    }

    public static float getDensity(Context context) {
        return TWXPixelKit.getDensity(context);
    }

    /**
     * @return The screen width in device pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return The screen height in device pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @return true unless the device is a tablet (see twxDeviceType).
     */
    public static boolean isPhone(Context context) {
        return twxDeviceType(context).startsWith("phone");
    }

    public static boolean isTelephonyEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * @return The width of the screen held in portrait, in scaled pixels (dp).
     */
    public static int getScreenWidthPortraitAsScaledPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TWXPixelKit.deviceToScaledPixel(Math.min(metrics.widthPixels, metrics.heightPixels), context);
    }

    /**
     * @return The height of the screen held in portrait, in scaled pixels (dp).
     */
    public static int getScreenHeightPortraitAsScaledPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TWXPixelKit.deviceToScaledPixel(Math.max(metrics.widthPixels, metrics.heightPixels), context);
    }
}
