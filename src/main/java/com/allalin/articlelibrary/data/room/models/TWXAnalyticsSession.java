/*
 * Holds one analytics session as a row of the analytics_sessions table, keyed by the non-null id,
 * while sessionId is an ordinary column. Instances are filled through setters, or by Room through
 * the empty constructor. They travel between components as a Parcelable and become a JSON payload
 * through toDictionary. The parcel and the JSON each carry only some of the fields, so neither is
 * a full copy of the stored row.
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

@Entity(tableName = "analytics_sessions")
public class TWXAnalyticsSession implements android.os.Parcelable {

    @ColumnInfo(name = "session_id")
    private String sessionId;

    @PrimaryKey
    @NonNull
    private String id;

    @ColumnInfo(name = "project_id")
    private String projectId;

    @ColumnInfo(name = "entitlement_token")
    private String entitlementToken;

    @ColumnInfo(name = "start_time")
    private Date startTime;

    @ColumnInfo(name = "end_time")
    private Date endTime;

    @ColumnInfo(name = "provider")
    private String provider;

    @ColumnInfo(name = "status")
    private int status;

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

    public Date getStartTime() {
        // A missing start time is reported as the current moment but not stored, so each call on
        // an unset session returns a new, later Date.
        if (this.startTime == null) return new Date();
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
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

    // Parcelable stuff:
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sessionId);
        dest.writeString(projectId);
        dest.writeString(entitlementToken);
        dest.writeString(provider);
        dest.writeInt(status);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must be added at the same
     * position in both methods.
     */
    protected TWXAnalyticsSession(Parcel in) {
        id = in.readString();
        sessionId = in.readString();
        projectId = in.readString();
        entitlementToken = in.readString();
        provider = in.readString();
        status = in.readInt();
    }

    public static final Creator<TWXAnalyticsSession> CREATOR = new Creator<TWXAnalyticsSession>() {
        @Override
        public TWXAnalyticsSession createFromParcel(Parcel in) {
            return new TWXAnalyticsSession(in);
        }

        @Override
        public TWXAnalyticsSession[] newArray(int size) {
            return new TWXAnalyticsSession[size];
        }
    };

    // toDictionary:
    public JSONObject toDictionary(Context context) throws Exception {
        JSONObject dictionary = new JSONObject();
        dictionary.put("id", this.id);
        dictionary.put("uuid", TWXDeviceKit.getUUID(context));
        dictionary.put("entitlementToken", this.entitlementToken);
        // Times go out as whole seconds since the epoch, and integer division truncates, so
        // 1,700,000,000,999 ms becomes 1,700,000,000.
        dictionary.put("start_time", this.startTime.getTime() / 1000L);
        dictionary.put("end_time", this.endTime.getTime() / 1000L);
        return dictionary;
    }

    public TWXAnalyticsSession() { }

}
