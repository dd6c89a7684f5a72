/*
 * A Realm-stored record for one content item, kept in the table TWXContentItem and marked
 * deprecated. It holds texts, flags, counters and timestamps. It also links to a project, a
 * collection, a target collection and a cell style, and pairs each of these links with its own
 * string id field. Every accessor reads or writes a single field and derives nothing. No setter
 * keeps an id string and its link object in step, so a caller that changes one has to update the
 * other.
 */
package com.allalin.articlelibrary.data.model.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.annotations.Required;

import java.util.Date;

@Deprecated
@RealmClass(name = "TWXContentItem")
public class _TWXContentItem extends RealmObject {

    @PrimaryKey
    @Required
    private String id; // index

    /* PROJECT */

    @Index
    private String projectId;

    /**
     * This link to the owning project object is a separate field from projectId. Setting either
     * one leaves the other unchanged.
     */
    private _TWXProject project;

    /* COLLECTION */

    @Index
    private String collectionId;

    /**
     * This link to the containing collection sits apart from targetCollection further down. The
     * two fields are independent and may point at different collections.
     */
    private _TWXCollection collection;

    /* CELL STYLE */

    private String cellStyleId;

    /**
     * This link to the cell style is paired with cellStyleId. Unlike projectId and collectionId,
     * that id has no index.
     */
    private _TWXCellStyle cellStyle;

    /* GENERAL */

    private String name;

    private String title;

    private String author;

    private String category;

    private String tagline;

    private String articleUrl;

    private String status;

    private String sharingText;

    private String targetContentItemId;

    /**
     * Primitive fields like this flag cannot hold null. A new item starts them at false or 0,
     * while String, Date and link fields start as null.
     */
    private boolean isFree;

    private boolean isMostRecent;

    private String productIdentifier;

    private long contentSize;

    private long contentVersion;

    /**
     * This is the only timestamp stored as a nullable Date. createdOn, updatedOn and publishedOn
     * are plain longs, whose units the class does not fix.
     */
    private Date lastVisit;

    /**
     * The index on createdOn, like the ones on updatedOn and sortOrder, lets Realm answer equality
     * queries on these values through the index.
     */
    @Index
    private long createdOn;

    @Index
    private long updatedOn;

    private long publishedOn;

    /**
     * Order value for listing items, indexed like the timestamps. The class never checks it for
     * uniqueness or range.
     */
    @Index
    private long sortOrder;

    private long diskUsage;

    /* TEXT CONTENT */

    private String titleText;

    private String subtitleText;

    private String tocTitleText;

    private String tocSubtitleText;

    private String purchaseTitle;

    private String purchaseInfo;

    private String searchTitleText;

    private String searchSubtitleText;

    private String searchMetadata;

    /* TOGGLES */

    private boolean showInToc;

    private boolean showInBrowse;

    private boolean showInDetail;

    private boolean isFavourite;

    /* ASSETS */

    private String coverImageUrl;

    private String coverImageUrlOffline;

    private String tocImageUrl;

    private boolean hasContent;

    private String contentData;

    private String contentUrlString;

    private String contentType;

    /* TARGET COLLECTION */

    private String targetCollectionId;

    /**
     * Second link to a collection, separate from collection. It is paired with targetCollectionId,
     * and neither setter updates the other.
     */
    private _TWXCollection targetCollection;

    /* CONTENT TEMPLATE */

    private String contentTemplate;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads stored
     * objects. It leaves every field at its default.
     */
    public _TWXContentItem() {
    }

    public String getId() { return id; }

    /**
     * On an object that is already managed, Realm rejects this call with an exception. Set the id
     * only on a new, unmanaged item.
     */
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getAuthor() { return author; }

    public void setAuthor(String author) { this.author = author; }

    public String getCategory() { return category; }

    public void setCategory(String category) { this.category = category; }

    public String getTagline() { return tagline; }

    public void setTagline(String tagline) { this.tagline = tagline; }

    public String getArticleUrl() { return articleUrl; }

    public void setArticleUrl(String articleUrl) { this.articleUrl = articleUrl; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }

    public String getSharingText() { return sharingText; }

    public void setSharingText(String sharingText) { this.sharingText = sharingText; }

    public String getTargetContentItemId() { return targetContentItemId; }

    public void setTargetContentItemId(String targetContentItemId) { this.targetContentItemId = targetContentItemId; }

    public boolean isFree() { return isFree; }

    /**
     * The field and getter keep the is prefix, but the setter drops it. Code that looks accessors
     * up by name should use setFree.
     */
    public void setFree(boolean free) { isFree = free; }

    public boolean isMostRecent() { return isMostRecent; }

    public void setMostRecent(boolean mostRecent) { isMostRecent = mostRecent; }

    public String getProductIdentifier() { return productIdentifier; }

    public void setProductIdentifier(String productIdentifier) { this.productIdentifier = productIdentifier; }

    public long getContentSize() { return contentSize; }

    public void setContentSize(long contentSize) { this.contentSize = contentSize; }

    public long getContentVersion() { return contentVersion; }

    public void setContentVersion(long contentVersion) { this.contentVersion = contentVersion; }

    public Date getLastVisit() { return lastVisit; }

    public void setLastVisit(Date lastVisit) { this.lastVisit = lastVisit; }

    public boolean isShowInToc() { return showInToc; }

    public void setShowInToc(boolean showInToc) { this.showInToc = showInToc; }

    public boolean isShowInBrowse() { return showInBrowse; }

    public void setShowInBrowse(boolean showInBrowse) { this.showInBrowse = showInBrowse; }

    public boolean isShowInDetail() { return showInDetail; }

    public void setShowInDetail(boolean showInDetail) { this.showInDetail = showInDetail; }

    public boolean isFavourite() { return isFavourite; }

    public void setFavourite(boolean favourite) { isFavourite = favourite; }

    public String getCoverImageUrl() { return coverImageUrl; }

    public void setCoverImageUrl(String coverImageUrl) { this.coverImageUrl = coverImageUrl; }

    public String getTocImageUrl() { return tocImageUrl; }

    public void setTocImageUrl(String tocImageUrl) { this.tocImageUrl = tocImageUrl; }

    /**
     * The getter name is the field name hasContent with an is prefix added, which gives
     * isHasContent.
     */
    public boolean isHasContent() { return hasContent; }

    public void setHasContent(boolean hasContent) { this.hasContent = hasContent; }

    public String getContentData() { return contentData; }

    public void setContentData(String contentData) { this.contentData = contentData; }

    public String getContentUrlString() { return contentUrlString; }

    public void setContentUrlString(String contentUrlString) { this.contentUrlString = contentUrlString; }

    public String getContentType() { return contentType; }

    public void setContentType(String contentType) { this.contentType = contentType; }

    public String getTargetCollectionId() { return targetCollectionId; }

    public void setTargetCollectionId(String targetCollectionId) { this.targetCollectionId = targetCollectionId; }

    /**
     * Returns whatever link was last stored, or null if none was set. targetCollectionId is not
     * consulted.
     */
    public _TWXCollection getTargetCollection() { return targetCollection; }

    public void setTargetCollection(_TWXCollection targetCollection) { this.targetCollection = targetCollection; }

    public String getContentTemplate() { return contentTemplate; }

    public void setContentTemplate(String contentTemplate) { this.contentTemplate = contentTemplate; }

    public long getCreatedOn() { return createdOn; }

    public void setCreatedOn(long createdOn) { this.createdOn = createdOn; }

    public long getUpdatedOn() { return updatedOn; }

    public void setUpdatedOn(long updatedOn) { this.updatedOn = updatedOn; }

    public long getPublishedOn() { return publishedOn; }

    public void setPublishedOn(long publishedOn) { this.publishedOn = publishedOn; }

    public String getProjectId() { return projectId; }

    public void setProjectId(String projectId) { this.projectId = projectId; }

    /**
     * Returns the linked project object, which may be null even when projectId is set, since the
     * two are stored separately.
     */
    public _TWXProject getProject() { return project; }

    /**
     * Only the link is replaced here. projectId, the field the query index covers, keeps its old
     * value until setProjectId is called.
     */
    public void setProject(_TWXProject project) { this.project = project; }

    public String getCollectionId() { return collectionId; }

    public void setCollectionId(String collectionId) { this.collectionId = collectionId; }

    public _TWXCollection getCollection() { return collection; }

    /**
     * Only the link is replaced here. collectionId, the indexed field that collection queries use,
     * stays as it was.
     */
    public void setCollection(_TWXCollection collection) { this.collection = collection; }

    public String getCellStyleId() { return cellStyleId; }

    public void setCellStyleId(String cellStyleId) { this.cellStyleId = cellStyleId; }

    public _TWXCellStyle getCellStyle() { return cellStyle; }

    /**
     * Only the link changes here. cellStyleId keeps its old value.
     */
    public void setCellStyle(_TWXCellStyle cellStyle) { this.cellStyle = cellStyle; }

    public long getDiskUsage() { return diskUsage; }

    public void setDiskUsage(long diskUsage) { this.diskUsage = diskUsage; }

    public long getSortOrder() { return sortOrder; }

    public void setSortOrder(long sortOrder) { this.sortOrder = sortOrder; }

    public String getTitleText() { return titleText; }

    public void setTitleText(String titleText) { this.titleText = titleText; }

    public String getSubtitleText() { return subtitleText; }

    public void setSubtitleText(String subtitleText) { this.subtitleText = subtitleText; }

    public String getTocTitleText() { return tocTitleText; }

    public void setTocTitleText(String tocTitleText) { this.tocTitleText = tocTitleText; }

    public String getTocSubtitleText() { return tocSubtitleText; }

    public void setTocSubtitleText(String tocSubtitleText) { this.tocSubtitleText = tocSubtitleText; }

    public String getPurchaseTitle() { return purchaseTitle; }

    public void setPurchaseTitle(String purchaseTitle) { this.purchaseTitle = purchaseTitle; }

    public String getPurchaseInfo() { return purchaseInfo; }

    public void setPurchaseInfo(String purchaseInfo) { this.purchaseInfo = purchaseInfo; }

    public String getCoverImageUrlOffline() { return coverImageUrlOffline; }

    public void setCoverImageUrlOffline(String coverImageUrlOffline) { this.coverImageUrlOffline = coverImageUrlOffline; }

    public String getSearchTitleText() { return searchTitleText; }

    public void setSearchTitleText(String searchTitleText) { this.searchTitleText = searchTitleText; }

    public String getSearchSubtitleText() { return searchSubtitleText; }

    public void setSearchSubtitleText(String searchSubtitleText) { this.searchSubtitleText = searchSubtitleText; }

    public String getSearchMetadata() { return searchMetadata; }

    public void setSearchMetadata(String searchMetadata) { this.searchMetadata = searchMetadata; }
}
