/*
 * Sends stored screen views to Google Analytics through one tracker per project analytics key, and
 * reports sign-in and sign-out as events in the Entitlements category. dispatch stamps the stored
 * rows through startDispatchSession and sends a screen hit for each view whose project resolves to
 * a tracker. It then forces the queued hits out and deletes the stamped rows. Trackers are created
 * on first use and cached for the life of the provider.
 */
package com.allalin.articlelibrary.util.analytics.providers;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsView;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TWXGoogleAnalyticsProvider extends TWXAnalyticsProvider {

    /**
     * Cache keyed by analytics key. A key whose tracker creation failed gets no entry, so creation
     * is tried again on the next lookup.
     */
    final Map<String, Tracker> trackers = new HashMap<>();

    public TWXGoogleAnalyticsProvider(Context context) {
        super(context);
        try {
            GoogleAnalytics ga = GoogleAnalytics.getInstance(context);
            // A period of zero turns off periodic sending, so hits leave through the
            // dispatchLocalHits call in dispatch; any failure while getting the instance is
            // ignored.
            ga.setLocalDispatchPeriod(0);
        } catch (Exception ignore) {}
    }

    @Override
    public void signinWithEntitlementToken(String entitlementToken, TWXProject project) {
        processSigninSignoutEvent(entitlementToken, "Sign In", project);
    }

    @Override
    public void signoutFromProject(TWXProject project) {
        // Sign-out sends an empty uid, which replaces the entitlement token set on the tracker at
        // sign-in.
        processSigninSignoutEvent("", "Sign Out", project);
    }

    private void processSigninSignoutEvent(String uid, String action, TWXProject project) {
        if (project == null) return;
        Tracker tracker = trackerForAnalyticsKey(project.getGoogleAnalyticsKey());
        if (tracker == null) return;
        // The uid is set on the tracker itself, so it also travels with later hits from this
        // tracker, not only with this event.
        tracker.set("uid", uid);
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                .setCategory("Entitlements")
                .setAction(action);

        Map<String, String> bits = eventBuilder.build();
        tracker.send(bits);
    }

    @Override
    public void dispatch(Context context) {
        startDispatchSession(context, sessionId -> {
            TWXDatabaseHelper.executeTask(context, new RoomCallback() {
                @Override
                public Object executeQuery(TWXDatabase database) {
                    // All views are read here, not only those stamped with sessionId.
                    List<TWXAnalyticsView> views = database.analyticsViewDao().getAll();
                    // With no views, neither dispatchLocalHits nor cleanup runs, so any stamped
                    // session rows keep this session id.
                    if (views.size() > 0) {
                        TWXLogger.info("[TwixlAnalytics] Dispatching Analytics: " + views.size() + " views");
                        for (TWXAnalyticsView view : views) {
                            TWXProject project = database.projectsDao().getProjectById(view.getProjectId());
                            // A view whose project is missing is skipped, but it is still
                            // cleaned up below with the rest.
                            if (project == null) {
                                continue;
                            }

                            Tracker tracker = trackerForAnalyticsKey(project.getGoogleAnalyticsKey());
                            if (tracker != null) {
                                tracker.setScreenName(view.getAnalyticsName());
                                tracker.send(new HitBuilders.ScreenViewBuilder().build());
                            }
                        }
                        GoogleAnalytics.getInstance(context).dispatchLocalHits();
                        // Deletes the stamped sessions too, although this provider never sends
                        // them. For example, three views with one missing project give two screen
                        // hits, yet all three stamped views are deleted.
                        cleanupDispatchSession(context, sessionId);
                    }
                    return null;
                }

                @Override
                public void onResult(Object result) {
                }
            });
        });
    }

    public Tracker trackerForAnalyticsKey(String analyticsKey) {
        if (!trackers.containsKey(analyticsKey)) {
            try {
                Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(analyticsKey);
                trackers.put(analyticsKey, tracker);
            } catch (Exception ignore) {}
        }
        // Returns null when tracker creation threw; callers check for that before sending.
        return trackers.get(analyticsKey);
    }
}
