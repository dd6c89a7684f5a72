/*
 * Stores one recorded view as a row of analytics_views, keyed by the non-null id. A row holds the
 * view's type, mode, collection, content item, orientation and page. Records are built through
 * setters, passed between components as Parcelables, and serialized by toDictionary, which adds
 * the value TWXDeviceKit.getUUID returns for the given context. The creation date is filled in
 * lazily by its getter and then kept.
 */
package com.allalin.articlelibrary.data.room.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.allalin.articlelibrary.kits.TWXDeviceKit;

import java.util.Date;

import org.json.JSONObject;

@Entity(tableName = "analytics_views")
public class TWXAnalyticsView implements android.os.Parcelable {

    /**
     * Stored as a plain column with no foreign key on this entity, so nothing here checks that a
     * matching session row exists.
     */
    @ColumnInfo(name = "session_id")
    private String sessionId;

    @PrimaryKey
    @NonNull
    private String id;

    @ColumnInfo(name = "view_type")
    private String viewType;

    @ColumnInfo(name = "view_mode")
    private String viewMode;

    @ColumnInfo(name = "project_id")
    private String projectId;

    @ColumnInfo(name = "entitlement_token")
    private String entitlementToken;

    @ColumnInfo(name = "collection_id")
    private String collectionId;

    @ColumnInfo(name = "content_item_id")
    private String contentItemId;

    @ColumnInfo(name = "analytics_name")
    private String analyticsName;

    @ColumnInfo(name = "orientation")
    private String orientation;

    @ColumnInfo(name = "provider")
    private String provider;

    @ColumnInfo(name = "status")
    private int status;

    /**
     * Defaults to 0 when never set, and that 0 is sent in the payload like any real page number.
     */
    @ColumnInfo(name = "page")
    private int page;

    @ColumnInfo(name = "created_on")
    private Date createdOn;

    // Getters/setters:

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewMode() {
        return viewMode;
    }

    public void setViewMode(String viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * On the first read of an unset date the current time is stored, so every later read sees the
     * same value, including toDictionary after this call. A fresh instance that is never read this
     * way keeps null.
     */
    public Date getCreatedOn() {
        if (createdOn == null)
            createdOn = new Date();
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getEntitlementToken() {
        return entitlementToken;
    }

    public void setEntitlementToken(String entitlementToken) {
        this.entitlementToken = entitlementToken;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getContentItemId() {
        return contentItemId;
    }

    public void setContentItemId(String contentItemId) {
        this.contentItemId = contentItemId;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public void setAnalyticsName(String analyticsName) {
        this.analyticsName = analyticsName;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    // Parcelable stuff:
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sessionId);
        dest.writeString(viewType);
        dest.writeString(viewMode);
        dest.writeString(projectId);
        dest.writeString(entitlementToken);
        dest.writeString(collectionId);
        dest.writeString(contentItemId);
        dest.writeString(analyticsName);
        dest.writeString(orientation);
        dest.writeString(provider);
        dest.writeInt(status);
        dest.writeInt(page);
    }

    /**
     * Must read in the same order as writeToParcel: the eleven strings, then status, then page.
     */
    protected TWXAnalyticsView(Parcel in) {
        id = in.readString();
        sessionId = in.readString();
        viewType = in.readString();
        viewMode = in.readString();
        projectId = in.readString();
        entitlementToken = in.readString();
        collectionId = in.readString();
        contentItemId = in.readString();
        analyticsName = in.readString();
        orientation = in.readString();
        provider = in.readString();
        status = in.readInt();
        page = in.readInt();
    }

    public static final Creator<TWXAnalyticsView> CREATOR = new Creator<TWXAnalyticsView>() {
        @Override
        public TWXAnalyticsView createFromParcel(Parcel in) {
            return new TWXAnalyticsView(in);
        }

        @Override
        public TWXAnalyticsView[] newArray(int size) {
            return new TWXAnalyticsView[size];
        }
    };

    // toDictionary:
    public JSONObject toDictionary(Context context) throws Exception {
        JSONObject dictionary = new JSONObject();
        dictionary.put("id", this.id);
        dictionary.put("uuid", TWXDeviceKit.getUUID(context));
        dictionary.put("view_type", this.viewType);
        dictionary.put("view_mode", this.viewMode);
        dictionary.put("entitlementToken", this.entitlementToken);
        // The payload keys for these ids are collection_uuid and content_item_uuid, while the
        // stored columns are collection_id and content_item_id.
        dictionary.put("collection_uuid", this.collectionId);
        dictionary.put("content_item_uuid", this.contentItemId);
        dictionary.put("orientation", this.orientation);
        // Seconds since the epoch, truncated by integer division: 1,699,999,999,500 ms becomes
        // 1,699,999,999.
        dictionary.put("created_on", this.createdOn.getTime() / 1000L);
        dictionary.put("page", this.page);
        return dictionary;
    }

    public TWXAnalyticsView() { }

}
