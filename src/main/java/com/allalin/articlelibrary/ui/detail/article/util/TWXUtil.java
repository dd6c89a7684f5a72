/*
 * Holds static helpers for the article detail screen. They hit-test taps against rectangles and
 * pick an article's page list for the current orientation, falling back to the other list. They
 * turn a color string and an opacity into an ARGB int and set the host activity's requested
 * orientation from the publication's setting or from the current display rotation. They also check
 * whether any Wi-Fi or mobile network is connected.
 */
package com.allalin.articlelibrary.ui.detail.article.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Surface;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.ui.detail.article.model.TWXPublication;
import com.allalin.pageslibrary.models.TWXArticle;
import com.allalin.pageslibrary.models.TWXPage;

import java.util.ArrayList;

public class TWXUtil {
    /**
     * Both comparisons are strict, so taps on an edge miss. Height comes before width: with xRec
     * 10, wRec 20, x = 30 is outside and x = 29.9 is inside.
     */
    public static boolean tapAreaCheck(double x, double y, double xRec, double yRec, double hRec, double wRec) {
        return (
                (x > xRec && x < (xRec + wRec)) && (y > yRec && y < (yRec + hRec))
        );
    }

    /**
     * Returns the other orientation's list when the requested one is null, so it is still null if
     * both are.
     */
    public static ArrayList<TWXPage> getCorrectPages(TWXArticle article, boolean isPortrait) {
        if (isPortrait) {
            if (article.getPortraitPages() == null) {
                return article.getLandscapePages();
            }
            return article.getPortraitPages();
        } else {
            if (article.getLandscapePages() == null) {
                return article.getPortraitPages();
            }
            return article.getLandscapePages();
        }
    }

    /**
     * Alpha is opacity times 255 with the fraction cut off, so 0.5 gives 127. If the string can't
     * be parsed, the result is fully transparent black.
     */
    public static int getColorFromStringWithOpacity(String color, double opacity) {
        int realColor;
        try {
            realColor = TWXColorKit.parseColor(color);
        } catch (Exception ex) {
            return Color.argb(0, 0, 0, 0);
        }

        return Color.argb((int) (opacity * 255), Color.red(realColor), Color.green(realColor), Color.blue(realColor));
    }

    /**
     * Only "portrait" and "landscape" pin the sensor to one axis; every other value allows all
     * four orientations. A null value throws in the string switch.
     */
    public static void resetSensorToOrientation(Fragment fragment, TWXPublication publication, boolean main) {
        String pageOrientation = publication.getBothOrientations();
        switch (pageOrientation) {
            case "portrait":
                fragment.getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case "landscape":
                fragment.getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            default:
                fragment.getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    public static void lockRotation(Fragment fragment, boolean portrait) {
        // uiDir keeps the rotation as it was read, while rotation below may be rewritten.
        int uiDir = ((WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        int rotation = ((WindowManager) fragment.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // If the display axis differs from the wanted one, rotation moves to the other axis. For
        // example, rotation 0 with portrait wanted becomes 270, and rotation 270 with landscape
        // wanted becomes 180. The two blocks never both change it, because the first acts only for
        // portrait and the second only for landscape.
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            if (portrait) {
                if (uiDir == Surface.ROTATION_0) {
                    rotation = Surface.ROTATION_270;
                } else {
                    rotation = Surface.ROTATION_90;
                }
            }
        }
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            if (!portrait) {
                if (uiDir == Surface.ROTATION_90) {
                    rotation = Surface.ROTATION_0;
                } else {
                    rotation = Surface.ROTATION_180;
                }
            }
        }

        // The mapping is 0 to landscape, 270 to portrait, 90 to reverse portrait and 180 to
        // reverse landscape.
        if (rotation == Surface.ROTATION_0) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (Surface.ROTATION_270 == rotation) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (Surface.ROTATION_90 == rotation) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else if (Surface.ROTATION_180 == rotation) {
            fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    /**
     * Returns true if any reported network whose type name is WIFI or MOBILE, in any case, is
     * connected; other network types are ignored.
     */
    public static boolean hasNetworkConnection(Context ctx) {
        boolean hasMobileConnection = false;
        boolean hasWifiConnection = false;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        for (NetworkInfo ni : cm.getAllNetworkInfo()) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    hasWifiConnection = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    hasMobileConnection = true;
        }
        return hasMobileConnection || hasWifiConnection;
    }
}
