/*
 * Keeps locally stored analytics sessions and views in batches for sending. A dispatch first tags
 * every stored row with a fresh session id. Once the rows are sent, the rows with that id are
 * deleted; otherwise the id is cleared from every row so they can be sent again. The base class's
 * dispatch, sign-in and sign-out do nothing, and subclasses call startDispatchSession, then
 * cleanupDispatchSession or revertDispatchSession. All database work goes through
 * TWXDatabaseHelper.executeTask with a RoomCallback, whose onResult receives what executeQuery
 * returned.
 */
package com.allalin.articlelibrary.util.analytics.providers;

import android.content.Context;

import com.allalin.articlelibrary.data.callbacks.TWXCallbackWithResult;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsSession;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsView;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.util.categories.TWXUUID;

import java.util.List;

public class TWXAnalyticsProvider {
    /**
     * Kept from construction for subclasses; the dispatch methods also take their own Context
     * argument and use that one.
     */
    public final Context context;

    /**
     * Uses the runtime class, so each subclass reports its own fully qualified name without
     * overriding this.
     */
    public String getName() {
        return getClass().getName();
    }

    public TWXAnalyticsProvider(Context context) {
        this.context = context;
    }

    public void dispatch(Context context) {}

    public void signinWithEntitlementToken(String id, String projectKey) {

    }

    /**
     * Passes the project's id as the key, so a null project throws here. A subclass may override
     * this overload alone and bypass the other one.
     */
    public void signinWithEntitlementToken(String entitlementToken, TWXProject project) {
        signinWithEntitlementToken(entitlementToken, project.getId());
    }

    public void signoutFromProject(TWXProject project) {

    }

    /**
     * The id is created before the task runs and returned directly. The same id later reaches the
     * callback through onResult, as the value executeQuery returned.
     */
    public String startDispatchSession(Context context, TWXCallbackWithResult<String> callback) {
        String sessionId = TWXUUID.UUIDString();
        TWXDatabaseHelper.executeTask(context, new RoomCallback() {
            @Override
            public Object executeQuery(TWXDatabase database) {
                // Rows are read outside the transaction and written back inside it, so the
                // stamping of all rows is committed together or not at all.
                List<TWXAnalyticsSession> sessions = database.analyticsSessionDao().getAll();
                List<TWXAnalyticsView> views = database.analyticsViewDao().getAll();
                database.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        // Every stored row is stamped, whatever session id it held before, by
                        // inserting it again with the new id.
                        for (TWXAnalyticsSession session : sessions) {
                            session.setSessionId(sessionId);
                            database.analyticsSessionDao().insert(session);
                        }
                        for (TWXAnalyticsView view : views) {
                            view.setSessionId(sessionId);
                            database.analyticsViewDao().insert(view);
                        }
                    }
                });
                return sessionId;
            }

            @Override
            public void onResult(Object result) {
                callback.callback((String) result);
            }
        });
        return sessionId;
    }

    /**
     * Deletes only the rows carrying the given session id, once a dispatch has handed them off;
     * rows with any other id or none are left in place.
     */
    public void cleanupDispatchSession(Context context, String sessionId) {
        TWXDatabaseHelper.executeTask(context, new RoomCallback() {
            @Override
            public Object executeQuery(TWXDatabase database) {
                List<TWXAnalyticsSession> sessions = database.analyticsSessionDao().getBySessionId(sessionId);
                List<TWXAnalyticsView> views = database.analyticsViewDao().getBySessionId(sessionId);
                database.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        for (TWXAnalyticsSession session : sessions) {
                            database.analyticsSessionDao().delete(session);
                        }
                        for (TWXAnalyticsView view : views) {
                            database.analyticsViewDao().delete(view);
                        }
                    }
                });
                return null;
            }

            @Override
            public void onResult(Object result) {
            }
        });
    }

    /**
     * Undoes a stamping after a failed send. Every stored row, not only those of sessionId, gets a
     * null session id, so all of them are picked up again by the next startDispatchSession.
     */
    public void revertDispatchSession(Context context, String sessionId) {
        TWXDatabaseHelper.executeTask(context, new RoomCallback() {
            @Override
            public Object executeQuery(TWXDatabase database) {
                List<TWXAnalyticsSession> sessions = database.analyticsSessionDao().getAll();
                List<TWXAnalyticsView> views = database.analyticsViewDao().getAll();
                database.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        for (TWXAnalyticsSession session : sessions) {
                            session.setSessionId(null);
                            database.analyticsSessionDao().insert(session);
                        }
                        for (TWXAnalyticsView view : views) {
                            view.setSessionId(null);
                            database.analyticsViewDao().insert(view);
                        }
                    }
                });
                return null;
            }

            @Override
            public void onResult(Object result) {
            }
        });
    }
}
