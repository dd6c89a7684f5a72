/*
 * A Room row of the "durations" table. Room fills it through the empty constructor and the
 * setters, and each field maps to the column named in its @ColumnInfo. The paywall reads title,
 * summary and productIdentifier through the getters. The foreign key declares no onDelete action,
 * so deleting a project does not remove its durations with it.
 */
package com.allalin.articlelibrary.data.room.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A subscription duration offered on the paywall. Each one belongs to a project through a foreign
 * key on the indexed project_id column; the store product is named by product_identifier.
 */
@Entity(tableName = "durations",
    indices = @Index(value = "project_id", name = "project_dur"),
    foreignKeys = @ForeignKey(entity = TWXProject.class,
            parentColumns = "id",
            childColumns = "project_id"))
public class TWXDuration {

    @PrimaryKey
    @NonNull
    private String id;

    /**
     * A nullable column; when it is set, the foreign key needs it to equal the id of a project
     * row.
     */
    @ColumnInfo(name = "project_id")
    private String projectId;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "summary")
    private String summary;

    @ColumnInfo(name = "product_identifier")
    private String productIdentifier;

    /**
     * Room builds rows with this constructor and then calls the setters, so it has to stay public
     * and take no arguments.
     */
    public TWXDuration() { }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }
}
