/*
 * Describes one collection of a project as a row of the collections table, holding display
 * settings, sort settings and purchase data. Room foreign keys tie project_id to a TWXProject row
 * and collection_style_id to a TWXCollectionStyle row, and both columns are indexed. A collection
 * that names a project or style can therefore be inserted only after that row exists, unless the
 * column is null. isPurchased grants access by checking the free flag, then the in-app purchase
 * kit, then stored preferences, and all eighteen fields go through a Parcel.
 */
package com.allalin.articlelibrary.data.room.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.kits.TWXInAppPurchasesKit;

@Entity(tableName = "collections", indices = {
        @Index(value = "project_id", name = "project_coll"),
        @Index(value = "collection_style_id", name = "collection_style_coll")
    },
    foreignKeys = {
        @ForeignKey(entity = TWXProject.class,
                parentColumns = "id",
                childColumns = "project_id"),
        @ForeignKey(entity = TWXCollectionStyle.class,
                parentColumns = "id",
                childColumns = "collection_style_id")
    })
public class TWXCollection implements android.os.Parcelable {

    @PrimaryKey
    @NonNull
    private String id;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "title")
    private String title;

    // Boxed, so it can hold null through setFree or a loaded row. It starts as false. isPurchased
    // treats null as not free, but writeToParcel unboxes it and throws on null.
    @ColumnInfo(name = "is_free")
    private Boolean isFree = false;

    @ColumnInfo(name = "is_most_recent")
    private boolean isMostRecent;

    @ColumnInfo(name = "is_root")
    private boolean isRoot;

    @ColumnInfo(name = "requires_entitlements")
    private boolean requiresEntitlements;

    @ColumnInfo(name = "product_identifier")
    private String productIdentifier;

    @ColumnInfo(name = "sort_mode")
    private String sortMode;

    @ColumnInfo(name = "open_collection_as")
    private String openCollectionAs;

    @ColumnInfo(name = "previous_open_collection_as")
    private String previousOpenCollectionAs;

    @ColumnInfo(name = "collection_style_id")
    private String collectionStyleId;

    @ColumnInfo(name = "project_id")
    private String projectId;

    @ColumnInfo(name = "sort_order")
    private long sortOrder;

    @ColumnInfo(name = "purchase_title")
    private String purchaseTitle;

    @ColumnInfo(name = "purchase_info")
    private String purchaseInfo;

    @ColumnInfo(name = "is_offline")
    private boolean isOffline;

    @ColumnInfo(name = "is_hamburger_menu")
    private boolean isHamburgerMenu;

    // Getters/setters:
    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean isFree() {
        return isFree;
    }

    public void setFree(Boolean free) {
        isFree = free;
    }

    public boolean isMostRecent() {
        return isMostRecent;
    }

    public void setMostRecent(boolean mostRecent) {
        isMostRecent = mostRecent;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setRoot(boolean root) {
        isRoot = root;
    }

    public boolean isRequiresEntitlements() {
        return requiresEntitlements;
    }

    public void setRequiresEntitlements(boolean requiresEntitlements) {
        this.requiresEntitlements = requiresEntitlements;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public String getSortMode() {
        return sortMode;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    public String getOpenCollectionAs() {
        return openCollectionAs;
    }

    public void setOpenCollectionAs(String openCollectionAs) {
        this.openCollectionAs = openCollectionAs;
    }

    public String getPreviousOpenCollectionAs() {
        return previousOpenCollectionAs;
    }

    public void setPreviousOpenCollectionAs(String previousOpenCollectionAs) {
        this.previousOpenCollectionAs = previousOpenCollectionAs;
    }

    public String getCollectionStyleId() {
        return collectionStyleId;
    }

    public void setCollectionStyleId(String collectionStyleId) {
        this.collectionStyleId = collectionStyleId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getPurchaseTitle() {
        return purchaseTitle;
    }

    public void setPurchaseTitle(String purchaseTitle) {
        this.purchaseTitle = purchaseTitle;
    }

    public String getPurchaseInfo() {
        return purchaseInfo;
    }

    public void setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public boolean isHamburgerMenu() {
        return isHamburgerMenu;
    }

    public void setHamburgerMenu(boolean hamburgerMenu) {
        isHamburgerMenu = hamburgerMenu;
    }

    // other methods:
    public Boolean isPurchased(Context context) {
        // The null check must come first, because unboxing a null isFree would throw.
        if (this.isFree != null && this.isFree)
            return true;
        if (TWXInAppPurchasesKit.productIdentiferIsPurchased(this.getProductIdentifier()))
            return true;
        return TWXPreferences.isRegisteredAsPurchase(this.getProductIdentifier(), context);
    }

    // Parcellable stuff:
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeByte((byte) (this.isFree ? 1 : 0));
        dest.writeByte((byte) (this.isMostRecent ? 1 : 0));
        dest.writeByte((byte) (this.isRoot ? 1 : 0));
        dest.writeByte((byte) (this.requiresEntitlements ? 1 : 0));
        dest.writeString(this.productIdentifier);
        dest.writeString(this.sortMode);
        dest.writeString(this.openCollectionAs);
        dest.writeString(this.previousOpenCollectionAs);
        dest.writeString(this.collectionStyleId);
        dest.writeString(this.projectId);
        dest.writeLong(this.sortOrder);
        dest.writeString(this.purchaseTitle);
        dest.writeString(this.purchaseInfo);
        dest.writeByte((byte) (this.isOffline ? 1 : 0));
        dest.writeByte((byte) (this.isHamburgerMenu ? 1 : 0));
    }

    // Mirrors writeToParcel position by position, and any nonzero byte reads as true. isFree
    // always comes back as a non-null Boolean.
    protected TWXCollection(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.isFree = in.readByte() != 0;
        this.isMostRecent = in.readByte() != 0;
        this.isRoot = in.readByte() != 0;
        this.requiresEntitlements = in.readByte() != 0;
        this.productIdentifier = in.readString();
        this.sortMode = in.readString();
        this.openCollectionAs = in.readString();
        this.previousOpenCollectionAs = in.readString();
        this.collectionStyleId = in.readString();
        this.projectId = in.readString();
        // Read as a long, matching writeLong; reading it as an int would shift every field after
        // it.
        this.sortOrder = in.readLong();
        this.purchaseTitle = in.readString();
        this.purchaseInfo = in.readString();
        this.isOffline = in.readByte() != 0;
        this.isHamburgerMenu = in.readByte() != 0;
    }

    public static final Creator<TWXCollection> CREATOR = new Creator<TWXCollection>() {
        @Override
        public TWXCollection createFromParcel(Parcel source) {
            return new TWXCollection(source);
        }

        @Override
        public TWXCollection[] newArray(int size) {
            return new TWXCollection[size];
        }
    };

    // Public no-argument constructor for Room to build rows before filling them through setters.
    // It leaves isFree at false from its initializer and every other field at its default.
    public TWXCollection() { }

}
