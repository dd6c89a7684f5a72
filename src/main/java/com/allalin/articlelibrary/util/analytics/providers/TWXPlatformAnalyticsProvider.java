/*
 * Sends stored analytics sessions and views to the platform analytics call as one JSON body per
 * dispatch. startDispatchSession first stamps the rows with a session id, and only the rows
 * carrying that id are sent. They are deleted on any response, or un-stamped on failure so that a
 * later dispatch retries them.
 */
package com.allalin.articlelibrary.util.analytics.providers;

import android.content.Context;

import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.calls.AnalyticsCalls;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsSession;
import com.allalin.articlelibrary.data.room.models.TWXAnalyticsView;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TWXPlatformAnalyticsProvider extends TWXAnalyticsProvider {

    public TWXPlatformAnalyticsProvider(Context context) {
        super(context);
    }

    @Override
    public void dispatch(Context context) {
        startDispatchSession(context, sessionId -> {
            TWXDatabaseHelper.executeTask(context, new RoomCallback() {
                @Override
                public Object executeQuery(TWXDatabase database) {
                    try {
                        // Unlike the Google provider, only rows carrying this dispatch's session
                        // id are read.
                        List<TWXAnalyticsSession> sessions = database.analyticsSessionDao().getBySessionId(sessionId);
                        List<TWXAnalyticsView> views = database.analyticsViewDao().getBySessionId(sessionId);
                        // When no row carries this id, nothing is sent and no cleanup or revert
                        // runs.
                        if (sessions.size() == 0 && views.size() == 0) return null;
                        JSONObject body = new JSONObject();
                        // Each key is added only when its list is non-empty. For example, two
                        // sessions and no views give a body holding only a sessions array of two
                        // entries.
                        if (sessions.size() > 0) {
                            JSONArray _sessions = new JSONArray();
                            for (TWXAnalyticsSession obj : sessions) {
                                _sessions.put(obj.toDictionary(context));
                            }
                            body.put("sessions", _sessions);
                        }
                        if (views.size() > 0) {
                            JSONArray _views = new JSONArray();
                            for (TWXAnalyticsView obj : views) {
                                _views.put(obj.toDictionary(context));
                            }
                            body.put("views", _views);
                        }
                        AnalyticsCalls.analyticsCall(context, body, new TWXRetroCallback<Object>() {
                            @Override
                            public void onResponse(int resultCode, Object result) {
                                // Cleanup runs on any response, whatever its resultCode, before
                                // the base handling.
                                cleanupDispatchSession(context, sessionId);
                                super.onResponse(resultCode, result);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                super.onFailure(t);
                                TWXLogger.error("[TwixlAnalytics] Dispatch Error: " + t.getMessage() + " (" + sessionId + ")");
                                // Revert clears the session id on all stored rows, so the next
                                // dispatch stamps and sends them again.
                                revertDispatchSession(context, sessionId);
                            }
                        });
                        TWXLogger.info("[TwixlAnalytics] Dispatching Analytics: " + views.size() + " views, " + sessions.size() + " sessions (" + sessionId + ")");
                    }
                    catch (Exception e) {
                        // If building the body throws, the error is only logged; no revert runs
                        // and the rows keep this session id.
                        TWXLogger.error(e);
                    }
                    return null;
                }

                @Override
                public void onResult(Object result) {
                }
            });
        });
    }
}
