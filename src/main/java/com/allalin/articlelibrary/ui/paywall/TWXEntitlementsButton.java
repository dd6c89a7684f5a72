/*
 * A paywall button that either signs the user out of a project's entitlements or opens the
 * entitlements screen, depending on the project's state. configureWithCollection supplies the
 * project and collection and must run before the first click, since onClick reads the project
 * directly. On sign-out the token is cleared, the project is written back through
 * TWXDatabaseHelper, and the paywall activity is finished with a go-to-root message.
 */
package com.allalin.articlelibrary.ui.paywall;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXActivityKit;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.TWXNavigator;
import com.allalin.articlelibrary.ui.activities.paywall.TWXPaywallActivity;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;

@SuppressLint("ViewConstructor")
public class TWXEntitlementsButton extends AppCompatButton implements View.OnClickListener {

    private TWXCollection collection;
    private TWXProject project;
    /**
     * Handed on to the entitlements screen to say whether it may be closed.
     */
    private boolean allowClose;
    private final TWXPaywallActivity activity;

    public TWXEntitlementsButton(TWXPaywallActivity activity, String title, boolean allowClose) {
        super(activity);
        this.activity = activity;
        this.allowClose = allowClose;
        setOnClickListener(this);
        setHeight(TWXPixelKit.scaledPixel(44, activity));
        setBackgroundColor(Color.WHITE);
        setTextColor(TWXColorKit.parseColor("007AFF"));
        setText(title);
    }

    public void configureWithCollection(TWXProject project, TWXCollection collection) {
        this.project = project;
        this.collection = collection;
    }

    @Override
    public void onClick(View v) {
        // A stored token means the user is signed in, so a click signs out; otherwise the
        // entitlements screen opens only if the project supports it, and a click does nothing when
        // neither holds.
        if (project.hasEntitlementToken()) {
            TWXAnalytics.sharedAnalytics(getContext()).signoutFromProject(project);
            TWXDatabaseHelper.executeTask(activity, new RoomCallback() {
                @Override
                public Object executeQuery(TWXDatabase database) {
                    // Setting the token to an empty string and re-inserting the project stores the
                    // signed-out state.
                    project.setEntitlementToken("");
                    database.projectsDao().insert(project);
                    return null;
                }

                // Finishing waits for onResult so the activity closes only after the helper has
                // run the update.
                @Override
                public void onResult(Object result) {
                    // 5: finish code reported after signing out of entitlements
                    TWXActivityKit.finishWithMessage(TWXActivityKit.MESSAGE_GO_TO_ROOT, activity);
                }
            });
        } else if (project.supportsEntitlements()) {
            TWXNavigator.navigateToEntitlementsForProject(project, collection, allowClose, activity);
        }
    }
}
