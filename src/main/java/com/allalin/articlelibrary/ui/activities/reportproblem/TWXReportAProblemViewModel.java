/*
 * Holds the report form's state in observable fields bound to the layout, validates them and sends
 * the report. Text watchers copy each typed value into its field. Each check reads one field,
 * writes the matching error field and returns whether the value is valid. sendProblemReport sets
 * isReportPressed, runs the checks, stores the e-mail and turns callLoading on around the network
 * call. On success it shows a thank-you message whose callback closes the activity.
 */
package com.allalin.articlelibrary.ui.activities.reportproblem;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.android.material.textfield.TextInputEditText;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.ReportProblemCalls;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.viewmodel.TWXBaseActivityViewModel;

public class TWXReportAProblemViewModel extends TWXBaseActivityViewModel<TWXReportAProblemActivity> {

    // input fields and their errors

    public final ObservableField<String> email = new ObservableField<>();
    /**
     * Each error field holds the text shown on its input; null clears the error.
     */
    public final ObservableField<String> emailError = new ObservableField<>();

    public final ObservableField<String> supportId = new ObservableField<>();
    public final ObservableField<String> supportIdError = new ObservableField<>();

    public final ObservableField<String> description = new ObservableField<>();
    public final ObservableField<String> descriptionError = new ObservableField<>();

    /**
     * Message of the last failed report call, set in onFailure.
     */
    public final ObservableField<String> callError = new ObservableField<>();

    /**
     * True from the start of a report call until its response or failure; the activity observes it
     * to enable or disable the send button.
     */
    public final ObservableBoolean callLoading = new ObservableBoolean(false);

    /**
     * Binding adapter for the layout attribute "error", which pushes an error field's value onto
     * its text box.
     */
    @BindingAdapter("error")
    public static void setError(@NonNull TextInputEditText editText, @Nullable final String error) {
        editText.setError(error);
    }

    @BindingAdapter("inputListener")
    public static void setInputListener(@NonNull TextInputEditText editText, TextWatcher watcher) {
        // Adds the watcher alongside any watchers already attached to the view.
        editText.addTextChangedListener(watcher);
    }

    /**
     * Becomes true on the first send and is never reset here. After that, any invalid value shows
     * its error, even an empty or one-character one.
     */
    private boolean isReportPressed = false;

    public TWXReportAProblemViewModel(@Nullable TWXProject project, TWXReportAProblemActivity activity,
            String emailAddress, String supportTicketId, String problemDescription) {
        super(project, activity);
        email.set(emailAddress);
        supportId.set(supportTicketId);
        description.set(problemDescription);
    }

    public boolean checkInput() {
        // Non-short-circuit & makes all three checks run, so every field's error text is refreshed
        // in one pass.
        return checkTickIdLayout() & checkDescriptionInput() & checkEmailInput();
    }

    /**
     * Each getter returns a new watcher. Only onTextChanged is used, and it copies the whole
     * current text into the field.
     */
    public TextWatcher getEmailListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                email.set(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public TextWatcher getSupportIdListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                supportId.set(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public TextWatcher getDescriptionListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                description.set(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public void sendProblemReport() {
        // Set before the checks so that they show errors for short input too.
        isReportPressed = true;

        // check for input errors
        if (isReviewer()) {
            if (!checkEmailInput() | !checkTickIdLayout() | !checkDescriptionInput()) return;
        } else {
            if (!checkEmailInput() | !checkDescriptionInput()) return;
        }

        TWXLogger.info("Reporting a problem: " + email.get());
        // The stored e-mail becomes the default the next time the screen opens.
        TWXPreferences.setLastReportAProblemEmail(email.get(), activity);

        // perform
        callLoading.set(true);
        // Loading is set before the call so the send button is disabled while it runs, and both
        // callbacks set it back to false.
        ReportProblemCalls.reportAProblem(
                activity, project.get(), description.get(), supportId.get(), email.get(), new TWXRetroCallback<Void>() {
                    @Override
                    public void onResponse(int httpStatugetProjectInfoList, Void body) {
                        callLoading.set(false);
                        // The activity finishes only when the thank-you message's callback runs.
                        TWXAlerter.showMessage(R.string.report_a_problem_thanks, activity, new TWXCallback() {
                            @Override
                            public void callback() {
                                activity.finish();
                            }
                        });
                        super.onResponse(httpStatugetProjectInfoList, body);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        callLoading.set(false);
                        // On failure the form stays open with its values, so the user can send
                        // again.
                        callError.set(t.getMessage());
                        super.onFailure(t);
                    }
                }
        );
    }

    /**
     * We allow empty input, as long as the user isn't trying to resend it.
     */
    private boolean checkTickIdLayout() {
        // A valid ID has at least four characters, all digits. For example, "12a" fails on length
        // 3 and shows its error at once because its length exceeds 1. "7" fails silently until
        // send has been pressed, and "48213" passes and clears the error.
        int minLength = 4;
        String error = null;

        String id = supportId.get();
        // A null ID fails and shows its error whether or not send was pressed.
        if (id == null) {
            supportIdError.set(getString(R.string.report_a_problem_support_ticket_id));
            return false;
        }

        boolean valid = id.length() >= minLength;
        if (valid) {
            for (int i = 0; i < id.length(); i++) {
                if (id.charAt(i) < '0' || id.charAt(i) > '9') {
                    valid = false;
                }
            }
        }
        if ((isReportPressed || id.length() > 1) && !valid) {
            error = getString(R.string.report_a_problem_support_ticket_id);
        }
        supportIdError.set(error);

        return valid;
    }

    /**
     * We allow empty input, as long as the user isn't trying to resend it.
     */
    private boolean checkDescriptionInput() {
        // A description needs at least four characters of any kind. For example, "ab" fails and
        // shows its error at once, while "a" shows it only after send was pressed.
        int minLength = 4;
        String error = null;

        String s = description.get();

        // A null description fails and always shows its error.
        if (s == null) {
            descriptionError.set(getString(R.string.report_a_problem_error_description_empty));
            return false;
        }

        boolean valid = s.length() >= minLength;
        if ((isReportPressed || s.length() > 1) && !valid) {
            error = getString(R.string.report_a_problem_error_description_empty);
        }
        descriptionError.set(error);

        return valid;
    }

    /**
     * A null e-mail passes the check, although the error is still shown.
     */
    private boolean checkEmailInput() {
        String error = null;
        String string = email.get();

        // email can be null, that's valid
        if (string == null) {
            emailError.set(getString(R.string.report_a_problem_error_email_address_invalid));
            return true;
        }

        boolean valid = Patterns.EMAIL_ADDRESS.matcher(string).matches();
        if ((isReportPressed || string.length() > 1) && !valid) {
            error = getString(R.string.report_a_problem_error_email_address_invalid);
        }
        emailError.set(error);
        return valid;
    }
}
