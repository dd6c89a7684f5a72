/*
 * Builds entitlements-server URLs by appending query parameters to the project's entitlements URL:
 * the action under "do", the project id, the app identifier and version, the device UUID and
 * model, then the collection id when a collection is given. Both public methods share
 * builderForAction; the second adds one extra parameter after the others.
 */
package com.allalin.articlelibrary.ui.entitlements;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDeviceKit;

/**
 * Builds the URLs of the project's entitlements server.
 */
public final class TWXEntitlementsUtil {

    private TWXEntitlementsUtil() {
    }

    /**
     * The entitlements URL for an action, with the project's, the device's and (when given) the
     * collection's parameters.
     */
    public static String urlForAction(TWXProject project, @Nullable TWXCollection collection, String action, Context context) {
        // For action "login" with no collection, the query starts "do=login&project_id=…" and has
        // no collection_id key.
        return builderForAction(project, collection, action, context).build().toString();
    }

    /**
     * The same, with one extra parameter (for example the token, or an error message).
     */
    public static String urlForAction(TWXProject project, @Nullable TWXCollection collection, String action, String paramName,
                                      @Nullable String paramValue, Context context) {
        // A null value is written as an empty parameter ("name=") instead of the text "null".
        return builderForAction(project, collection, action, context)
            .appendQueryParameter(paramName, paramValue == null ? "" : paramValue).build().toString();
    }

    private static Uri.Builder builderForAction(TWXProject project, @Nullable TWXCollection collection, String action, Context context) {
        // buildUpon keeps any query already in the configured URL, and each appendQueryParameter
        // adds after it with its value percent-encoded.
        Uri.Builder builder = Uri.parse(project.getEntitlementsUrl()).buildUpon()
            .appendQueryParameter("do", action)
            .appendQueryParameter("project_id", project.getId())
            .appendQueryParameter("app_id", TWXReaderSettings.appIdentifier(context))
            .appendQueryParameter("app_version", TWXReaderSettings.appVersion(context))
            .appendQueryParameter("udid", TWXDeviceKit.getUUID(context))
            .appendQueryParameter("device_model", TWXDeviceKit.twxDeviceModel());
        // Without a collection the collection_id key is left out altogether rather than sent
        // empty.
        if (collection != null) {
            builder.appendQueryParameter("collection_id", collection.getId());
        }
        return builder;
    }
}
