/*
 * Shows a full-screen white error page, built in code, for the message passed in the
 * "errorMessage" intent extra. The page has a single button. By default that button opens the
 * report-a-problem screen; if SHOW_REPORT_A_PROBLEM is set to false, it acts as a back button
 * instead. Database errors reported to this activity are shown as an alert.
 */
package com.allalin.articlelibrary.ui.activities.error;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity;
import com.allalin.articlelibrary.ui.error.TWXErrorWithButtonView;

public final class TWXErrorActivity extends TWXBaseActivity {

    /**
     * Intent extra key that picks what the button does. When the extra is absent, the
     * report-a-problem button is used.
     */
    public static final String SHOW_REPORT_A_PROBLEM = "com.twixl.SHOW_REPORT_A_PROBLEM";

    /**
     * Holds the activity itself, because inside the anonymous TWXCallback below, `this` refers to
     * the callback rather than the activity.
     */
    private Context context;

    // ** Lifecycle
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ** Variable
        this.context = this;

        // ** Layout
        hideNavigationTools();

        // ** Finals
        final String errorMessage = getIntent().getStringExtra("errorMessage");

        // ** Layout
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.WHITE);

        // ** Layout error
        if (getIntent().getBooleanExtra(SHOW_REPORT_A_PROBLEM, true)) {
            layout.addView(new TWXErrorWithButtonView(this, translate(R.string.error_view_title), errorMessage, translate(R.string.report_a_problem_report_button_title), new TWXCallback() {
                @Override public void callback() {
                    // No project is passed, so the report screen opens without a project.
                    TWXNavigator.navigateToReportAProblemForProject(null, context);
                }
            }), layoutParams);
        } else {
            layout.addView(new TWXErrorWithButtonView(this, translate(R.string.error_view_title), errorMessage, translate(R.string.webview_back_button_title), new TWXCallback() {
                @Override public void callback() {
                    onBackPressed();
                }
            }), layoutParams);
        }

        // ** Set content
        setContentView(layout, layoutParams);
    }

    // ** Callbacks
    @Override public void onDatabaseError(Exception exception) {
        TWXAlerter.showError(exception.getMessage(), this.context);
    }
}
