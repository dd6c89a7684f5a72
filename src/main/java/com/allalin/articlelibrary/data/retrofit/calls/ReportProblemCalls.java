/*
 * Sends a problem report through the distribution API, carrying the user's comment, a log comment
 * and the current logger text. The report is addressed to the project's support email or a default
 * one, with the subject "[app name] translated subject". The result is delivered through
 * TWXCallback.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.content.Context;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.util.categories.TWXString;

import retrofit2.Call;

@SuppressWarnings("WeakerAccess, unused")
public class ReportProblemCalls extends TWXRetrofitBase {

    public static void reportAProblem(Context context, TWXProject project, String userComment, String logComment, String responseEmail, final TWXRetroCallback<Void> callback) {
        String appName = TWXReaderSettings.fullAppName(context);
        String subject = TWXTranslationKit.translate(context, R.string.report_a_problem_email_subject);

        // The default address is used when the project or its support email is null. An empty
        // support email is still taken as is.
        String supportEmail = "supportlog@mail.example";
        if (project != null && project.getSupportEmail() != null) {
            supportEmail = project.getSupportEmail();
        }

        // Example subject: app name "Reader" and translated subject "Problem" give "[Reader]
        // Problem". The comments pass through safeEmptyString, while responseEmail is sent
        // unchanged.
        Call<Void> call = getDistributionApi(context).reportAProblem(
                getBaseValues(context),
                supportEmail,
                TWXString.safeEmptyString(userComment),
                TWXString.safeEmptyString(logComment),
                TWXString.safeEmptyString(TWXLogger.getLogText()),
                "1",
                responseEmail,
                "[" + appName + "] " + subject
        );

        // Add call to queue
        call.enqueue(new TWXRetrofitBase.TWXCallback<Void>(callback));
    }

}
