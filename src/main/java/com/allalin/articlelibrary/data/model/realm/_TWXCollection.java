/*
 * Realm model of a collection row. Every property is a plain field with a getter and a setter. The
 * id is the primary key, and projectId and sortOrder carry indexes for queries that filter or sort
 * on them.
 */
package com.allalin.articlelibrary.data.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

/**
 * Stored as "TWXCollection"; the legacy Realm form of the Room TWXCollection, with the same
 * properties, so the Realm-to-Room upgrade maps them by name.
 */
@Deprecated
@RealmClass(name = "TWXCollection")
public class _TWXCollection extends RealmObject {

    @PrimaryKey
    @Required
    private String id; // index

    /* PROJECT */

    @Index
    private String projectId;

    /**
     * projectId and this link are written separately, as in the other Realm models.
     */
    private _TWXProject project;

    /* COLLECTION STYLE */

    private String collectionStyleId;

    /* GENERAL */

    private String name;

    private String title;

    /**
     * Boxed, as in the Room TWXCollection, so an unset value can be null.
     */
    private Boolean isFree = false;

    /**
     * Primitive booleans default to false and cannot be null, unlike isFree.
     */
    private boolean isMostRecent;

    private boolean isRoot;

    private boolean requiresEntitlements;

    private String productIdentifier;

    private String sortMode;

    private String openCollectionAs;

    private String previousOpenCollectionAs;

    /**
     * Indexed for ordering; it is a primitive long, so a row whose order was never set sorts as 0.
     */
    @Index
    private long sortOrder;

    private String purchaseTitle;

    private String purchaseInfo;

    private boolean isOffline;

    private boolean isHamburgerMenu;

    /**
     * Realm requires this public no-argument constructor.
     */
    public _TWXCollection() { }

    /**
     * On an instance managed by Realm, these accessors read and write the database, and each
     * setter must run inside a write transaction.
     */
    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getProjectId() { return projectId; }

    /**
     * Changing projectId leaves the project link as it was, so both setters must be called to keep
     * the two in step.
     */
    public void setProjectId(String projectId) { this.projectId = projectId; }

    /**
     * May be null even when projectId is set, since the two are stored independently.
     */
    public _TWXProject getProject() { return project; }

    public void setProject(_TWXProject project) { this.project = project; }

    public String getCollectionStyleId() { return collectionStyleId; }

    public void setCollectionStyleId(String collectionStyleId) { this.collectionStyleId = collectionStyleId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    /**
     * May return null; unboxing the result into a boolean then throws NullPointerException.
     */
    public Boolean isFree() { return isFree; }

    /**
     * Accepts null, which clears the false that the field starts with.
     */
    public void setFree(Boolean free) { isFree = free; }

    public boolean isMostRecent() { return isMostRecent; }

    public void setMostRecent(boolean mostRecent) { isMostRecent = mostRecent; }

    public boolean isRoot() { return isRoot; }

    public void setRoot(boolean root) { isRoot = root; }

    public boolean isRequiresEntitlements() { return requiresEntitlements; }

    public void setRequiresEntitlements(boolean requiresEntitlements) { this.requiresEntitlements = requiresEntitlements; }

    public String getProductIdentifier() { return productIdentifier; }

    public void setProductIdentifier(String productIdentifier) { this.productIdentifier = productIdentifier; }

    public String getSortMode() { return sortMode; }

    public void setSortMode(String sortMode) { this.sortMode = sortMode; }

    public String getOpenCollectionAs() { return openCollectionAs; }

    public void setOpenCollectionAs(String openCollectionAs) { this.openCollectionAs = openCollectionAs; }

    public String getPreviousOpenCollectionAs() { return previousOpenCollectionAs; }

    public void setPreviousOpenCollectionAs(String previousOpenCollectionAs) { this.previousOpenCollectionAs = previousOpenCollectionAs; }

    public long getSortOrder() { return sortOrder; }

    /**
     * Writing sortOrder also updates its index, so bulk rewrites cost more than they do for
     * unindexed fields.
     */
    public void setSortOrder(long sortOrder) { this.sortOrder = sortOrder; }

    public String getPurchaseTitle() { return purchaseTitle; }

    public void setPurchaseTitle(String purchaseTitle) { this.purchaseTitle = purchaseTitle; }

    public String getPurchaseInfo() { return purchaseInfo; }

    public void setPurchaseInfo(String purchaseInfo) { this.purchaseInfo = purchaseInfo; }

    public boolean isOffline() { return isOffline; }

    public void setOffline(boolean offline) { isOffline = offline; }

    public boolean isHamburgerMenu() { return isHamburgerMenu; }

    public void setHamburgerMenu(boolean hamburgerMenu) { isHamburgerMenu = hamburgerMenu; }
}
