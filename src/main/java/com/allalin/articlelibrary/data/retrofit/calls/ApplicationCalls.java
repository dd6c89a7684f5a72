/*
 * Downloads a project together with its related records from the distribution API and writes them
 * into the local Room database, merging them with what is already stored. application() builds the
 * call on a background task. When the response arrives, one transaction inserts the merged
 * project, durations, fonts, collection styles, collections, cell styles and the project's items.
 * Collections keep their stored offline flag, and the project's items are replaced while keeping
 * their last-visit values. Only after that database task finishes does the optional callback
 * receive the HTTP code and body.
 */
package com.allalin.articlelibrary.data.retrofit.calls;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import com.allalin.articlelibrary.data.retrofit.base.TWXRetroCallback;
import com.allalin.articlelibrary.data.retrofit.base.TWXRetrofitBase;
import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.data.room.models.TWXCustomFont;
import com.allalin.articlelibrary.data.room.models.TWXDuration;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.data.room.models.relation.TWXProjectWithRelations;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("WeakerAccess, unused")
public class ApplicationCalls extends TWXRetrofitBase {

    /**
     * Merges locally kept fields from the stored project into the freshly downloaded one and
     * returns the same newProject instance after changing it. Server values generally win and
     * stored values fill the gaps. Example: etagServer is "" and the old etag is "abc", so
     * newProject ends with etag "abc".
     */
    public static TWXProject setProjectValues(TWXProject oldProject, TWXProject newProject, String entitlementToken, String etagServer) {
        // The server etag is applied before the null check below, so a project seen for the first
        // time also gets it.
        if (etagServer != null && !etagServer.isEmpty()) {
            newProject.setJsonEtag(etagServer);
        }
        newProject.setName(newProject.getTitle());
        // With no stored row there is nothing to merge, so owner, entitlement token and nav-bar
        // colours stay exactly as the server sent them.
        if (oldProject == null) {
            return newProject;
        }
        // The server's owner wins. The stored owner is used only when the download has none.
        if (oldProject.getOwner() != null
                && newProject.getOwner() == null) {
            newProject.setOwner(oldProject.getOwner());
        }
        if (etagServer == null || etagServer.isEmpty()) {
            newProject.setJsonEtag(oldProject.getJsonEtag());
        }
        // Last received uri, last visit and resource etag are always taken from the stored row,
        // replacing whatever the download held.
        newProject.setLastRecievedUri(oldProject.getLastRecievedUri());
        newProject.setLastVisit(oldProject.getLastVisit());
        newProject.setResourceEtag(oldProject.getResourceEtag());
        // This owner default is only reached when a stored project exists.
        if (newProject.getOwner() == null) { //getOwner is returning null
            newProject.setOwner("me");
        }
        // A non-empty token from the response's entitlements replaces the stored one. A null or
        // empty token keeps the stored token.
        if (entitlementToken == null || entitlementToken.isEmpty()) {
            newProject.setEntitlementToken(oldProject.getEntitlementToken());
        } else {
            newProject.setEntitlementToken(entitlementToken);
        }
        // Each nav-bar colour that the server left null falls back to the stored colour, one field
        // at a time.
        if (newProject.getNavBarBackgroundColor() == null) {
            newProject.setNavBarBackgroundColor(oldProject.getNavBarBackgroundColor());
        }
        if (newProject.getNavBarTintColor() == null) {
            newProject.setNavBarTintColor(oldProject.getNavBarTintColor());
        }
        if (newProject.getNavBarForegroundColor() == null) {
            newProject.setNavBarForegroundColor(oldProject.getNavBarForegroundColor());
        }
        return newProject;
    }

    /**
     * Copies the stored is_offline flag onto the downloaded collection, reading only the first
     * row, where 1 means true and any other value means false. That way a refresh does not reset
     * the offline state. An empty cursor returns the collection unchanged and is not closed here,
     * which is why the caller also closes it.
     */
    private static TWXCollection setCollectionValues(Cursor cursor, TWXCollection newCollection) {
        if (cursor.getCount() == 0) {
            return newCollection;
        }
        cursor.moveToFirst();
        newCollection.setOffline((cursor.getInt(cursor.getColumnIndex("is_offline")) == 1));
        cursor.close();
        return newCollection;
    }

    /**
     * The callback may be null. In that case the database is still updated and nothing is
     * reported.
     */
    static public void application(final Activity activity, final TWXProject project, @Nullable final TWXRetroCallback<TWXProjectWithRelations> callback) {
        // AsyncTask.execute runs this on the shared serial executor, so building the API client
        // and base values happens off the caller's thread. The enqueued call then completes
        // asynchronously.
        AsyncTask.execute(new Runnable() {
            public void run() {

                // The stored project etag is handed to the API builder along with the base values,
                // the entitlement token, a literal 1 and the project id.
                Call<TWXProjectWithRelations> call = getDistributionApi(activity, project.getJsonEtag()).application(
                        getBaseValues(activity),
                        project.getEntitlementToken(),
                        1,
                        project.getId()
                );

                // Only onResponse is overridden, so a failed call is handled entirely by
                // TWXCallback with the wrapped callback.
                call.enqueue(new TWXRetrofitBase.TWXCallback<TWXProjectWithRelations>(callback) {

                    @Override
                    public void onResponse(Call<TWXProjectWithRelations> call,
                                           final Response<TWXProjectWithRelations> response) {

                        TWXDatabaseHelper.executeTask(activity, new RoomCallback<TWXProjectWithRelations>() {
                            @Override
                            public TWXProjectWithRelations executeQuery(TWXDatabase database) {
                                // Every insert and the item delete run in one transaction, so the
                                // downloaded set is committed together or not at all if a DAO call
                                // throws.
                                database.runInTransaction(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Retrofit leaves the body null for unsuccessful
                                        // responses. In that case nothing is written, yet the
                                        // callback below still receives the code and a null body.
                                        if (response.body() != null) {

                                            TWXProjectWithRelations relations = response.body();

                                            if (relations.project != null) {
                                                // The stored project is read inside the transaction
                                                // before the insert, so the merge sees the previous
                                                // row rather than the new one.
                                                final TWXProject oldProject = database.projectsDao().getProjectById(relations.project.getId());
                                                // The Etag header may be absent. setProjectValues
                                                // treats null like empty and keeps the stored etag.
                                                final String etagServer = response.headers().get("Etag");

                                                TWXProject newProject = setProjectValues(
                                                        oldProject,
                                                        relations.project,
                                                        relations.entitlements != null ? relations.entitlements.getToken() : null,
                                                        etagServer
                                                );
                                                database.projectsDao().insert(newProject);
                                            }

                                            if (relations.durations != null) {
                                                for (TWXDuration duration : relations.durations) {
                                                    database.durationDao().insert(duration);
                                                }
                                            }

                                            if (relations.fonts != null) {
                                                for (TWXCustomFont font : relations.fonts) {
                                                    database.fontsDao().insert(font);
                                                }
                                            }

                                            if (relations.collectionStyles != null) {
                                                for (TWXCollectionStyle style : relations.collectionStyles) {
                                                    database.collectionStyleDao().insert(style);
                                                }
                                            }

                                            // Each collection looks up its stored row first so its
                                            // offline flag survives being re-inserted.
                                            if (relations.collections != null) {
                                                for (TWXCollection collection : relations.collections) {
                                                    Cursor cursorId = database.collectionsDao().getCursorId(collection.getId());
                                                    collection = setCollectionValues(cursorId, collection);
                                                    database.collectionsDao().insert(collection);
                                                    // Closing here also covers the empty-cursor case,
                                                    // where setCollectionValues returned without
                                                    // closing.
                                                    cursorId.close();
                                                }
                                            }

                                            if (relations.cellStyles != null) {
                                                for (TWXCellStyle style : relations.cellStyles) {
                                                    database.cellStyleDao().insert(style);
                                                }
                                            }

                                            // Items are replaced wholesale in a set order. First
                                            // each last-visit value is read, then all items of the
                                            // project are deleted, then the downloaded items are
                                            // inserted. Reading after the delete would lose the
                                            // values. The delete uses the response's project id,
                                            // or the requested project's id when the response has
                                            // none, so items missing from the download disappear.
                                            if (relations.items != null) {
                                                //get lastVisit
                                                for (TWXContentItem item : relations.items) {
                                                    item.setLastVisit(database.itemDao().getLastUpdateVisit(item.getId()));
                                                }
                                                //delete items
                                                database.itemDao().deleteByProjectId(relations.project != null ? relations.project.getId() : project.getId());

                                                //insert downloaded items
                                                for (TWXContentItem item : relations.items) {
                                                    database.itemDao().insert(item);
                                                }
                                            }
                                        }
                                    }
                                });
                                // The returned value is not used. onResult below reports the
                                // Retrofit response body directly.
                                return null;
                            }

                            @Override
                            public void onResult(TWXProjectWithRelations value) {
                                if (callback != null) {
                                    // The callback is invoked only after the transaction has
                                    // finished, so the receiver can read the stored data at once.
                                    callback.onResponse(response.code(), response.body());
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}
