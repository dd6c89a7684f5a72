package com.allalin.articlelibrary.util.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsSession;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsView;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.util.analytics.providers.TWXAnalyticsProvider;
import com.allalin.articlelibrary.util.analytics.providers.TWXGoogleAnalyticsProvider;
import com.allalin.articlelibrary.util.analytics.providers.TWXPlatformAnalyticsProvider;
import com.allalin.articlelibrary.util.categories.TWXUUID;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Records analytics sessions and views in Room and hands them to the providers for sending.
 * A session runs from startSessionForProjectId until stopSessionAndDispatchAsync; it is stored
 * when it stops. Nothing is recorded or sent while the user has turned analytics off.
 */
public final class TWXAnalytics {

    private static TWXAnalytics sharedInstance;

    private final Context context;

    // The platform provider always sends; the Google provider joins once a project has a key. Each
    // provider tags every stored row with its own dispatch id and removes the rows it tagged, so
    // the Google provider goes first: the platform's tag, queued next on the database thread,
    // replaces Google's before Google sends all views; the platform sends and removes the rows.
    private final List<TWXAnalyticsProvider> providers = new ArrayList<>();

    private TWXGoogleAnalyticsProvider googleProvider;

    private TWXAnalyticsSession currentSession;

    // The project of the last session, so a session restarts when the app returns to the front.
    private TWXProject lastProject;

    private TWXAnalytics(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        providers.add(new TWXPlatformAnalyticsProvider(this.context));
    }

    public static synchronized TWXAnalytics sharedAnalytics(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TWXAnalytics(context);
        }
        return sharedInstance;
    }

    //region Tasks

    /**
     * Sends what earlier runs stored and did not send.
     */
    public static void performStartupTasks(Context context) {
        sharedAnalytics(context).dispatchAsync();
    }

    public static void performEnterForegroundTasks(Context context) {
        TWXAnalytics analytics = sharedAnalytics(context);
        synchronized (analytics) {
            if (analytics.currentSession == null && analytics.lastProject != null) {
                analytics.startSessionForProjectId(analytics.lastProject);
            }
        }
    }

    public static void performShutdownTasks(Context context) {
        sharedAnalytics(context).stopSessionAndDispatchAsync();
    }

    //endregion

    //region Sessions

    /**
     * Starts a session for the project. A session already running for it goes on; one running for
     * another project is stopped and stored first.
     */
    public synchronized void startSessionForProjectId(TWXProject project) {
        if (project == null || !isEnabled()) return;
        lastProject = project;
        addProvidersForProject(project);
        if (currentSession != null) {
            if (TextUtils.equals(currentSession.getProjectId(), project.getId())) return;
            storeSession(stopSession());
        }
        TWXAnalyticsSession session = new TWXAnalyticsSession();
        session.setId(TWXUUID.UUIDString());
        session.setProjectId(project.getId());
        session.setEntitlementToken(project.getEntitlementToken());
        session.setStartTime(new Date());
        currentSession = session;
        TWXLogger.debug("[TwixlAnalytics] Session started: " + session.getId());
    }

    /**
     * Stops and stores the running session, then lets every provider send the stored rows.
     */
    public synchronized void stopSessionAndDispatchAsync() {
        TWXAnalyticsSession session = stopSession();
        if (!isEnabled()) return;
        // The providers' tasks queue behind the insert on the database thread.
        storeSession(session);
        dispatchAsync();
    }

    private TWXAnalyticsSession stopSession() {
        TWXAnalyticsSession session = currentSession;
        currentSession = null;
        if (session != null) {
            session.setEndTime(new Date());
        }
        return session;
    }

    private void storeSession(final TWXAnalyticsSession session) {
        if (session == null) return;
        TWXDatabaseHelper.executeTask(context, database -> database.analyticsSessionDao().insert(session));
    }

    private synchronized void dispatchAsync() {
        if (!isEnabled()) return;
        for (TWXAnalyticsProvider provider : providers) {
            provider.dispatch(context);
        }
    }

    //endregion

    //region Views

    public synchronized void trackContentItemIdView(TWXProject project, TWXCollection collection, TWXContentItem contentItem, int page) {
        if (project == null || contentItem == null) return;
        TWXAnalyticsView view = newView(project, "content_item", "detail");
        view.setCollectionId(collection != null ? collection.getId() : contentItem.getCollectionId());
        view.setContentItemId(contentItem.getId());
        view.setPage(page);
        String collectionName = collection != null ? collection.getName() : null;
        view.setAnalyticsName(TextUtils.isEmpty(collectionName) ? contentItem.getName() : collectionName + " - " + contentItem.getName());
        storeView(view);
    }

    public synchronized void trackCollectionIdView(TWXCollection collection, TWXProject project, String viewMode) {
        if (project == null || collection == null) return;
        TWXAnalyticsView view = newView(project, "collection", viewMode);
        view.setCollectionId(collection.getId());
        view.setAnalyticsName(collection.getName());
        storeView(view);
    }

    private TWXAnalyticsView newView(TWXProject project, String viewType, String viewMode) {
        addProvidersForProject(project);
        TWXAnalyticsView view = new TWXAnalyticsView();
        view.setId(TWXUUID.UUIDString());
        view.setViewType(viewType);
        view.setViewMode(viewMode);
        view.setProjectId(project.getId());
        view.setEntitlementToken(project.getEntitlementToken());
        view.setCreatedOn(new Date());
        view.setOrientation(TWXDeviceKit.isPortrait(context) ? "portrait" : "landscape");
        return view;
    }

    private void storeView(final TWXAnalyticsView view) {
        if (!isEnabled()) return;
        TWXDatabaseHelper.executeTask(context, database -> database.analyticsViewDao().insert(view));
    }

    //endregion

    //region Entitlements

    public synchronized void signinWithEntitlementToken(String entitlementToken, TWXProject project) {
        if (currentSession != null && project != null && TextUtils.equals(currentSession.getProjectId(), project.getId())) {
            currentSession.setEntitlementToken(entitlementToken);
        }
        if (!isEnabled() || project == null) return;
        for (TWXAnalyticsProvider provider : providers) {
            provider.signinWithEntitlementToken(entitlementToken, project);
        }
    }

    public synchronized void signoutFromProject(TWXProject project) {
        if (currentSession != null && project != null && TextUtils.equals(currentSession.getProjectId(), project.getId())) {
            currentSession.setEntitlementToken(null);
        }
        if (!isEnabled() || project == null) return;
        for (TWXAnalyticsProvider provider : providers) {
            provider.signoutFromProject(project);
        }
    }

    //endregion

    private boolean isEnabled() {
        return TWXPreferences.sendAnalyticsData(context);
    }

    private void addProvidersForProject(TWXProject project) {
        if (googleProvider == null && !TextUtils.isEmpty(project.getGoogleAnalyticsKey())) {
            googleProvider = new TWXGoogleAnalyticsProvider(context);
            providers.add(0, googleProvider);
        }
    }
}
