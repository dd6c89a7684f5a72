/*
 * Builds the report-a-problem form screen. The project comes from the "project" intent extra, and
 * the view model is seeded from saved state or from the last stored e-mail. The data-bound layout
 * edits the view model's fields. The send icon in the action bar starts the view model's report,
 * and the view model's callLoading flag drives that icon's enabled state and tint.
 */
package com.allalin.articlelibrary.ui.activities.reportproblem;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.databinding.ActivityReportAProblemBinding;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXDrawableKit;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseFormActivity;
import com.allalin.articlelibrary.ui.activities.base.TWXMenuItemsClickListener;

/**
 * Report a problem (feedback) is closing the activity right after it
 * has been sent.
 */
public final class TWXReportAProblemActivity extends TWXBaseFormActivity implements TWXMenuItemsClickListener {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate, so both sides must use
     * the same constants.
     */
    private static final String SAVED_STATE_SUPPORT_ID = "supportId";
    private static final String SAVED_STATE_EMAIL = "email";
    private static final String SAVED_STATE_PROBLEM_DESCRIPTION = "problemDescription";

    /**
     * Item ID given to the send menu item and matched again in onOptionsItemSelected.
     */
    private static final int MENU_SEND = 5;

    /**
     * Project from the intent; when it is null the send icon stays white.
     */
    private
    @Nullable
    TWXProject project;

    private TWXReportAProblemViewModel viewModel;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuItem report = menu.add(Menu.NONE, MENU_SEND, Menu.FIRST, getString(R.string.report_a_problem_report_button_title)).setIcon(R.drawable.ic_send);
        report.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // While a report call runs the button is disabled, so the same report cannot be sent again
        // from the menu.
        report.setEnabled(!viewModel.callLoading.get());

        // change color
        int color = Color.WHITE;
        // No project gives white, an enabled button gives the project's nav bar foreground colour,
        // and a disabled button gives grey.
        if (project != null) {
            if (report.isEnabled()) {
                color = TWXColorKit.parseColor(project.getNavBarForegroundColor());
            } else {
                color = Color.GRAY;
            }
        }
        TWXDrawableKit.setTintColorSrcIn(report.getIcon(), color);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = getIntent().getParcelableExtra("project");

        setBarTitle(R.string.report_a_problem_title);

        configureWithProject(project, true);

        ActivityReportAProblemBinding binding = ActivityReportAProblemBinding.inflate(getLayoutInflater());

        // init
        if (savedInstanceState == null) {
            // A fresh start seeds only the e-mail, leaving support ID and description null. On
            // recreation each saved value is used, and a missing e-mail key falls back to the
            // stored address.
            viewModel = new TWXReportAProblemViewModel(project, this,
                    TWXPreferences.lastReportAProblemEmail(context), null, null);
        } else {
            viewModel = new TWXReportAProblemViewModel(project, this,
                    savedInstanceState.getString(SAVED_STATE_EMAIL, TWXPreferences.lastReportAProblemEmail(context)),
                    savedInstanceState.getString(SAVED_STATE_SUPPORT_ID),
                    savedInstanceState.getString(SAVED_STATE_PROBLEM_DESCRIPTION));
        }

        // refresh the send button in the nav bar when the loading state changes
        viewModel.callLoading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Rebuilding the menu makes onCreateOptionsMenu read callLoading again.
                invalidateOptionsMenu();
            }
        });

        binding.setVm(viewModel);

        setContentView(binding.getRoot());
    }

    @Override
    protected void configureWithProject(@Nullable TWXProject project, boolean isToolbarPresent) {
        TWXActivityKit.configureWithProject(this, getSupportActionBar(), optionsMenu, project, isToolbarPresent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current field values, nulls included, so onCreate can rebuild the view model
        // after recreation.
        outState.putString(SAVED_STATE_SUPPORT_ID, viewModel.supportId.get());
        outState.putString(SAVED_STATE_EMAIL, viewModel.email.get());
        outState.putString(SAVED_STATE_PROBLEM_DESCRIPTION, viewModel.description.get());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // send button
        if (item.getItemId() == MENU_SEND) {
            // Send only starts the report; the item is still passed to the kit below, and the
            // kit's result is what this method returns.
            viewModel.sendProblemReport();
        }

        // send to Activity Kit
        return TWXActivityKit.onOptionsItemSelected(this, this, item, null, null);
    }

    @Override
    public void onDatabaseError(Exception exception) {
        // Database errors appear as an alert with the exception's localized message.
        TWXAlerter.showError(exception.getLocalizedMessage(), this);
    }

    @Override
    public void forceFullReloadWithHUD() {

    }

    @Override
    public void onDetailPageHideTOC() {

    }

    @Override
    public void onDetailPageToggleTOC() {

    }
}
