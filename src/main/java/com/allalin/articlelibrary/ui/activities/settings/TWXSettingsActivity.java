/*
 * Shows the settings form. The project from the "project" intent extra styles the bar and, with
 * the activity, builds a TWXSettingsViewModel that is bound to the layout. Menu selections go
 * straight to TWXActivityKit. When the paywall request returns OK with a message other than
 * MESSAGE_JUST_BACK, the activity finishes with that message. Purchase updates and the other
 * listener callbacks are accepted but do nothing here.
 */
package com.allalin.articlelibrary.ui.activities.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.databinding.ActivitySettingsBinding;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseFormActivity;
import com.allalin.articlelibrary.ui.activities.base.TWXMenuItemsClickListener;

import java.util.List;

public final class TWXSettingsActivity extends TWXBaseFormActivity implements PurchasesUpdatedListener, TWXMenuItemsClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the intent has no project; it is passed unchanged to
        // configureWithProject and to the view model.
        TWXProject project = getIntent().getParcelableExtra("project");

        setBarTitle(R.string.settings_title);

        configureWithProject(project, true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ActivitySettingsBinding viewBinding = ActivitySettingsBinding.inflate(getLayoutInflater());
        // Only the binding refers to the view model; the activity keeps no field for it.
        viewBinding.setVm(new TWXSettingsViewModel(project, this));

        setContentView(viewBinding.getRoot());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return TWXActivityKit.onOptionsItemSelected(this, this, item, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the billing waiting activity; message 2 means an error
        if (resultCode == RESULT_OK && requestCode == TWXActivityKit.kPaywallRequestCode) {
            // When the extra is missing, the default MESSAGE_JUST_BACK is used, so the activity stays open.
            int returnMessage = data.getIntExtra(TWXActivityKit.MESSAGE_TAG, TWXActivityKit.MESSAGE_JUST_BACK);
            // Only an OK result for the paywall request code reaches this check; every other
            // result gets nothing beyond the superclass handling.
            if (returnMessage != TWXActivityKit.MESSAGE_JUST_BACK) {
                TWXActivityKit.finishWithMessage(returnMessage, this);
            }
        }
    }

    @Override
    public void onDatabaseError(Exception exception) {
        TWXAlerter.showError(exception.getLocalizedMessage(), context);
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

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {

    }
}
