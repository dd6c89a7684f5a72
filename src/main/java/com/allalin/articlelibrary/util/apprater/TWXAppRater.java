package com.allalin.articlelibrary.util.apprater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allalin.articlelibrary.data.callbacks.TWXCallbackCompletion;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;

/**
 * Asks the user to rate the app in the store.
 */
public final class TWXAppRater {

    private TWXAppRater() {
        //Not called
    }

    private static boolean promptForRating = false;

    /**
     * Takes over the project's setting whether to prompt for a store rating.
     *
     * @param project - the Project (may be null)
     * @param context - the Context
     */
    public static void configureWithProject(TWXProject project, Context context) {
        promptForRating = project != null && project.isPromptForAppStoreRating();
        TWXLogger.debug("App rater: prompt for rating = " + promptForRating);
    }

    /**
     * Shows the rate dialog; "OK" opens the app's store page.
     *
     * @param activity           - the Activity
     * @param completionCallback - gets "OK" or "CANCEL" (may be null)
     */
    public static void showRateDialog(final Activity activity, final TWXCallbackCompletion completionCallback) {
        TWXAlerter.showOkCancel(TWXReaderSettings.appName(activity),
                "If you enjoy using this app, would you mind taking a moment to rate it?",
                activity, "Rate", "No, thanks", new TWXCallbackCompletion() {
                    @Override
                    public void complete(String msg) {
                        if ("OK".equals(msg)) {
                            openStorePage(activity);
                        }
                        if (completionCallback != null) {
                            completionCallback.complete(msg);
                        }
                    }
                });
    }

    private static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
