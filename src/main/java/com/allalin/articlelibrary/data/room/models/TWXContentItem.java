/*
 * Models one content item both as a Room row and as a Parcelable, so the same object is loaded
 * from content_items and passed between Android components. Beside plain accessors, helper methods
 * use contentType to decide whether content is read from disk or streamed, where its files live
 * and which file to open. Every disk helper builds on one layout: the TWXFileKit.localPath root,
 * then projectId, then id, plus a .download sibling. isDownloaded, localURL, clearDiskCache and
 * updateDiskUsage therefore agree on paths. Purchase and deletion checks consult the in-app
 * purchase kit, preferences and the project row, and the Parcel write and read keep one field
 * order.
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

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.model.TWXPreferences;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXInAppPurchasesKit;

import java.io.File;
import java.util.Date;
import java.util.Objects;

/**
 * One content item of a collection. Each item belongs to a project, a collection and a cell style
 * through foreign keys on indexed columns. The fields are declared in the column order of the
 * content_items table; the generated DAO code binds and reads them in that order.
 * <p>
 * Downloaded content lives in localFolder: archive types (article, indesign-article,
 * embedded-webviewer) are unzipped into it, single files (pdf, image, movie) are stored in it as
 * zipPath. Other types (webviewer, weblink, collection-link) are streamed from contentUrlString.
 */
@Entity(tableName = "content_items", indices = {
        @Index(value = "project_id", name = "project_item"),
        @Index(value = "cell_style_id", name = "cell_style_item"),
        @Index(value = "collection_id", name = "collection_item")
    },
    foreignKeys = {
        @ForeignKey(entity = TWXCollection.class,
                parentColumns = "id",
                childColumns = "collection_id"),
        @ForeignKey(entity = TWXProject.class,
                parentColumns = "id",
                childColumns = "project_id"),
        @ForeignKey(entity = TWXCellStyle.class,
                parentColumns = "id",
                childColumns = "cell_style_id")
    })
public class TWXContentItem implements Parcelable {

    // Besides being the primary key, the id is the last segment of localFolder, so it also names
    // the item's directory on disk.
    @PrimaryKey
    @NonNull
    private String id;

    // The foreign key to the project, the first segment of localFolder below the local root, and
    // the key mayBeDeleted uses to load the owning project.
    @ColumnInfo(name = "project_id")
    private String projectId;

    @ColumnInfo(name = "collection_id")
    private String collectionId;

    @ColumnInfo(name = "cell_style_id")
    private String cellStyleId;

    // When non-empty, getTargetId returns this instead of id, so the item shows another item's
    // content.
    @ColumnInfo(name = "target_content_item_id")
    private String targetContentItemId;

    @ColumnInfo(name = "target_collection_id")
    private String targetCollectionId;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "author")
    private String author;

    @ColumnInfo(name = "category")
    private String category;

    @ColumnInfo(name = "tagline")
    private String tagline;

    @ColumnInfo(name = "article_url")
    private String articleUrl;

    // Free text read by isPublished and getFormattedStatus; null or empty counts as published.
    @ColumnInfo(name = "status")
    private String status;

    @ColumnInfo(name = "sharing_text")
    private String sharingText;

    // When true, isPurchased returns true without asking the purchase kit or preferences.
    @ColumnInfo(name = "is_free")
    private boolean isFree;

    @ColumnInfo(name = "is_most_recent")
    private boolean isMostRecent;

    // The store product that isPurchased passes to TWXInAppPurchasesKit and then to
    // TWXPreferences.
    @ColumnInfo(name = "product_identifier")
    private String productIdentifier;

    @ColumnInfo(name = "content_size")
    private long contentSize;

    @ColumnInfo(name = "content_version")
    private long contentVersion;

    // Stored through DateTypeConverter; null until the item is first visited.
    @ColumnInfo(name = "last_visit")
    private Date lastVisit;

    @ColumnInfo(name = "show_in_toc")
    private boolean showInToc;

    @ColumnInfo(name = "show_in_browse")
    private boolean showInBrowse;

    // For types other than weblink, collection-link and pdf, this flag alone decides
    // isHighlightable.
    @ColumnInfo(name = "show_in_detail")
    private boolean showInDetail;

    // getCoverImageUrl(width, height) appends size parameters to this base URL.
    @ColumnInfo(name = "cover_image_url")
    private String coverImageUrl;

    @ColumnInfo(name = "toc_image_url")
    private String tocImageUrl;

    @ColumnInfo(name = "has_content")
    private boolean hasContent;

    @ColumnInfo(name = "content_data")
    private String contentData;

    // For streamed types, a non-empty value is what makes isDownloaded return true.
    @ColumnInfo(name = "content_url_string")
    private String contentUrlString;

    // Compared by exact, case-sensitive string: article, indesign-article and embedded-webviewer
    // are archives; pdf and image are single packaged files; image and movie pick the zipPath
    // extension; weblink, collection-link and pdf are always highlightable.
    @ColumnInfo(name = "content_type")
    private String contentType;

    @ColumnInfo(name = "content_template")
    private String contentTemplate;

    @ColumnInfo(name = "created_on")
    private long createdOn;

    @ColumnInfo(name = "published_on")
    private long publishedOn;

    // Written by updateDiskUsage with TWXFileKit.fileSize of the item's folder; it changes only in
    // memory until the row is written back.
    @ColumnInfo(name = "disk_usage")
    private long diskUsage;

    @ColumnInfo(name = "sort_order")
    private long sortOrder;

    @ColumnInfo(name = "title_text")
    private String titleText;

    @ColumnInfo(name = "subtitle_text")
    private String subtitleText;

    @ColumnInfo(name = "toc_title_text")
    private String tocTitleText;

    @ColumnInfo(name = "toc_subtitle_text")
    private String tocSubtitleText;

    @ColumnInfo(name = "purchase_title")
    private String purchaseTitle;

    @ColumnInfo(name = "purchase_info")
    private String purchaseInfo;

    // The column name's spelling must stay: stored databases and the schema check use it.
    @ColumnInfo(name = "cover_image_url_offine")
    private String coverImageUrlOffline;

    @ColumnInfo(name = "search_title_text")
    private String searchTitleText;

    // As above, the column name is spelled as stored.
    @ColumnInfo(name = "search_subitle_text")
    private String searchSubtitleText;

    // Room builds rows through this constructor.
    public TWXContentItem() { }

    // Getters/setters:
    @NonNull
    public String getId() {
        return id;
    }

    // Because id is part of every local path, changing it points localFolder, zipPath and
    // localTempPath at a different directory.
    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getCellStyleId() {
        return cellStyleId;
    }

    public void setCellStyleId(String cellStyleId) {
        this.cellStyleId = cellStyleId;
    }

    public String getTargetContentItemId() {
        return targetContentItemId;
    }

    public void setTargetContentItemId(String targetContentItemId) {
        this.targetContentItemId = targetContentItemId;
    }

    public String getTargetCollectionId() {
        return targetCollectionId;
    }

    public void setTargetCollectionId(String targetCollectionId) {
        this.targetCollectionId = targetCollectionId;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSharingText() {
        return sharingText;
    }

    public void setSharingText(String sharingText) {
        this.sharingText = sharingText;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public boolean isMostRecent() {
        return isMostRecent;
    }

    public void setMostRecent(boolean mostRecent) {
        isMostRecent = mostRecent;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public long getContentSize() {
        return contentSize;
    }

    public void setContentSize(long contentSize) {
        this.contentSize = contentSize;
    }

    public long getContentVersion() {
        return contentVersion;
    }

    public void setContentVersion(long contentVersion) {
        this.contentVersion = contentVersion;
    }

    public Date getLastVisit() {
        return lastVisit;
    }

    public void setLastVisit(Date lastVisit) {
        this.lastVisit = lastVisit;
    }

    public boolean isShowInToc() {
        return showInToc;
    }

    public void setShowInToc(boolean showInToc) {
        this.showInToc = showInToc;
    }

    public boolean isShowInBrowse() {
        return showInBrowse;
    }

    public void setShowInBrowse(boolean showInBrowse) {
        this.showInBrowse = showInBrowse;
    }

    public boolean isShowInDetail() {
        return showInDetail;
    }

    public void setShowInDetail(boolean showInDetail) {
        this.showInDetail = showInDetail;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getTocImageUrl() {
        return tocImageUrl;
    }

    public void setTocImageUrl(String tocImageUrl) {
        this.tocImageUrl = tocImageUrl;
    }

    public boolean isHasContent() {
        return hasContent;
    }

    public void setHasContent(boolean hasContent) {
        this.hasContent = hasContent;
    }

    public String getContentData() {
        return contentData;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }

    public String getContentUrlString() {
        return contentUrlString;
    }

    public void setContentUrlString(String contentUrlString) {
        this.contentUrlString = contentUrlString;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentTemplate() {
        return contentTemplate;
    }

    public void setContentTemplate(String contentTemplate) {
        this.contentTemplate = contentTemplate;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public long getPublishedOn() {
        return publishedOn;
    }

    public void setPublishedOn(long publishedOn) {
        this.publishedOn = publishedOn;
    }

    public long getDiskUsage() {
        return diskUsage;
    }

    public void setDiskUsage(long diskUsage) {
        this.diskUsage = diskUsage;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getSubtitleText() {
        return subtitleText;
    }

    public void setSubtitleText(String subtitleText) {
        this.subtitleText = subtitleText;
    }

    public String getTocTitleText() {
        return tocTitleText;
    }

    public void setTocTitleText(String tocTitleText) {
        this.tocTitleText = tocTitleText;
    }

    public String getTocSubtitleText() {
        return tocSubtitleText;
    }

    public void setTocSubtitleText(String tocSubtitleText) {
        this.tocSubtitleText = tocSubtitleText;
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

    public String getCoverImageUrlOffline() {
        return coverImageUrlOffline;
    }

    public void setCoverImageUrlOffline(String coverImageUrlOffline) {
        this.coverImageUrlOffline = coverImageUrlOffline;
    }

    public String getSearchTitleText() {
        return searchTitleText;
    }

    public void setSearchTitleText(String searchTitleText) {
        this.searchTitleText = searchTitleText;
    }

    public String getSearchSubtitleText() {
        return searchSubtitleText;
    }

    public void setSearchSubtitleText(String searchSubtitleText) {
        this.searchSubtitleText = searchSubtitleText;
    }

    // other methods:

    /**
     * The id whose content this item shows: the target item when set, otherwise its own.
     */
    public String getTargetId() {
        // An empty string is treated like null, so an item with target "" and id "a7" returns
        // "a7".
        if (targetContentItemId != null && !targetContentItemId.isEmpty())
            return targetContentItemId;
        return id;
    }

    /**
     * Whether the content is downloaded and read from disk rather than streamed.
     */
    public boolean isPackaged() {
        // Calling equals on the string constants keeps a null contentType from throwing; for
        // example "pdf" gives true and "weblink" gives false.
        return isArchive() || "pdf".equals(contentType) || "image".equals(contentType);
    }

    // Only these three exact strings count as archives; null or any other value, including
    // different case, gives false.
    private boolean isArchive() {
        return "article".equals(contentType)
                || "indesign-article".equals(contentType)
                || "embedded-webviewer".equals(contentType);
    }

    /**
     * Packaged content is downloaded once its files are on disk; streamed content once its URL
     * is known.
     */
    public boolean isDownloaded(Context context) {
        // The archive check must come first, because archives are judged by their folder and
        // single files by zipPath.
        if (isPackaged()) {
            if (isArchive()) {
                // File.list returns null when the folder is missing or not a directory, so both
                // null and an empty folder mean not downloaded.
                String[] files = new File(localFolder(context)).list();
                return files != null && files.length > 0;
            }
            // Single packaged files (pdf, image) must exist at zipPath, for example
            // .../content.pdf for a pdf.
            return TWXFileKit.fileExists(zipPath(context));
        }
        // Streamed content has nothing on disk; only a non-empty URL is required.
        return contentUrlString != null && !contentUrlString.isEmpty();
    }

    public boolean isPurchased(Context context) {
        // As for collections: free items count as purchased, then the in-app purchase kit and the
        // purchases registered in preferences are asked.
        if (this.isFree)
            return true;
        // The purchase kit is asked before preferences, so preferences are only read when the kit
        // does not report the product as bought.
        if (TWXInAppPurchasesKit.productIdentiferIsPurchased(this.getProductIdentifier()))
            return true;
        // Falls back to purchases registered in preferences for the same product identifier.
        return TWXPreferences.isRegisteredAsPurchase(this.getProductIdentifier(), context);
    }

    /**
     * An item without a status, or with the status "published", is published.
     */
    public boolean isPublished() {
        // equalsIgnoreCase also accepts "Published" or "PUBLISHED"; any other value, such as
        // "draft", gives false.
        return status == null || status.isEmpty() || status.equalsIgnoreCase("published");
    }

    public String getFormattedStatus() {
        // The early return prevents substring(0, 1) from throwing on an empty status.
        if (status == null || status.isEmpty())
            return "";
        // Only the first character is upper-cased, using the default locale, and each hyphen
        // becomes a space: "in-review" becomes "In review", and "x" becomes "X".
        return status.substring(0, 1).toUpperCase() + status.substring(1).replace('-', ' ');
    }

    /**
     * Whether a tap on the item does anything: links and PDFs always open, other items only when
     * they are shown in the detail view.
     */
    public boolean isHighlightable() {
        // These three types return true whatever showInDetail holds.
        if ("weblink".equals(contentType) || "collection-link".equals(contentType) || "pdf".equals(contentType))
            return true;
        return showInDetail;
    }

    public String localFolder(Context context) {
        // Joins the local root, projectId and id; for example a root of /data/files, project p1
        // and id a7 give /data/files/p1/a7.
        return new File(TWXFileKit.localPath(context), projectId + File.separator + id).getPath();
    }

    public String localFolderPath(String file, Context context) {
        // Resolves a file name inside the item's folder: "index.html" with the folder above gives
        // /data/files/p1/a7/index.html.
        return new File(localFolder(context), file).getPath();
    }

    /**
     * Archives are unzipped into the item's folder; single files are the file itself.
     */
    public String localPath(Context context) {
        // Any type that is not an archive, streamed types included, gets zipPath.
        return isArchive() ? localFolder(context) : zipPath(context);
    }

    /**
     * The download is written next to the item's folder, so replacing the folder keeps it.
     */
    public String localTempPath(Context context) {
        // Plain string concatenation adds a suffix, so /data/files/p1/a7 becomes
        // /data/files/p1/a7.download.
        return localFolder(context) + ".download";
    }

    public String zipPath(Context context) {
        // image maps to jpg and movie to mp4; every other type, null included, maps to pdf. An
        // image item therefore lives at .../a7/content.jpg.
        String extension = "image".equals(contentType) ? "jpg" : ("movie".equals(contentType) ? "mp4" : "pdf");
        // The file name is always content plus the extension, so each item holds at most one such
        // file in its folder.
        return localFolderPath("content." + extension, context);
    }

    /**
     * The local file to open: index.html of an archive, or the downloaded file itself. Null for
     * streamed content.
     */
    public String localURL(Context context) {
        // Streamed types have no local file, so callers must handle null and open contentUrlString
        // instead.
        if (!isPackaged())
            return null;
        // pdf and image return the downloaded file itself.
        if (!isArchive())
            return zipPath(context);
        // An indesign-article returns its folder rather than an HTML entry page; article and
        // embedded-webviewer fall through to index.html.
        if ("indesign-article".equals(contentType))
            return localFolder(context);
        return localFolderPath("index.html", context);
    }

    /**
     * Null when the content can be shown, otherwise the message to show.
     */
    public String validationErrors(Context context) {
        // Only the download state is checked, so a downloaded but unpurchased or unpublished item
        // still gets null here.
        if (!isDownloaded(context))
            return context.getString(R.string.error_content_not_available);
        return null;
    }

    /**
     * Downloaded content is kept while its project keeps all data offline.
     */
    public boolean mayBeDeleted(Context context, TWXDatabase database) {
        // The DAO returns the project directly, so this query runs synchronously on the calling
        // thread.
        TWXProject project = database.projectsDao().getProjectById(projectId);
        // With no project row the result is true; otherwise either flag set makes it false, and
        // only both flags false allows deletion.
        return project == null || !(project.isKeepAllDataOffline() || project.isOfflineMode());
    }

    public void clearDiskCache(Context context) {
        // Removes the unzipped folder or the single downloaded file together with everything
        // inside it.
        TWXFileKit.deleteRecursive(localFolder(context));
        // The .download sibling sits outside the folder, so a separate call is needed to remove a
        // partial download.
        TWXFileKit.deleteRecursive(localTempPath(context));
    }

    public void updateDiskUsage(Context context) {
        // Only the item's folder is measured; a pending .download sibling is not counted.
        this.diskUsage = TWXFileKit.fileSize(localFolder(context));
    }

    /**
     * The cover URL sized for a view of width x height pixels; unsized when a side is unknown.
     */
    public String getCoverImageUrl(int width, int height) {
        // Null or a non-positive side returns the stored URL unchanged, so a view not yet measured
        // (0 x 0) still gets a usable URL, or null.
        if (coverImageUrl == null || width <= 0 || height <= 0)
            return coverImageUrl;
        return coverImageUrl + (coverImageUrl.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
    }

    // Every stored field takes part, so an adapter sees any change to a row.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because instanceof is used, a subclass instance with the same field values compares
        // equal.
        if (!(o instanceof TWXContentItem)) return false;
        TWXContentItem that = (TWXContentItem) o;
        // Primitives are compared first, before the Objects.equals checks on references, which
        // handle nulls on either side.
        return isFree == that.isFree
                && isMostRecent == that.isMostRecent
                && contentSize == that.contentSize
                && contentVersion == that.contentVersion
                && showInToc == that.showInToc
                && showInBrowse == that.showInBrowse
                && showInDetail == that.showInDetail
                && hasContent == that.hasContent
                && createdOn == that.createdOn
                && publishedOn == that.publishedOn
                && diskUsage == that.diskUsage
                && sortOrder == that.sortOrder
                && Objects.equals(id, that.id)
                && Objects.equals(projectId, that.projectId)
                && Objects.equals(collectionId, that.collectionId)
                && Objects.equals(cellStyleId, that.cellStyleId)
                && Objects.equals(targetContentItemId, that.targetContentItemId)
                && Objects.equals(targetCollectionId, that.targetCollectionId)
                && Objects.equals(name, that.name)
                && Objects.equals(title, that.title)
                && Objects.equals(author, that.author)
                && Objects.equals(category, that.category)
                && Objects.equals(tagline, that.tagline)
                && Objects.equals(articleUrl, that.articleUrl)
                && Objects.equals(status, that.status)
                && Objects.equals(sharingText, that.sharingText)
                && Objects.equals(productIdentifier, that.productIdentifier)
                && Objects.equals(lastVisit, that.lastVisit)
                && Objects.equals(coverImageUrl, that.coverImageUrl)
                && Objects.equals(tocImageUrl, that.tocImageUrl)
                && Objects.equals(contentData, that.contentData)
                && Objects.equals(contentUrlString, that.contentUrlString)
                && Objects.equals(contentType, that.contentType)
                && Objects.equals(contentTemplate, that.contentTemplate)
                && Objects.equals(titleText, that.titleText)
                && Objects.equals(subtitleText, that.subtitleText)
                && Objects.equals(tocTitleText, that.tocTitleText)
                && Objects.equals(tocSubtitleText, that.tocSubtitleText)
                && Objects.equals(purchaseTitle, that.purchaseTitle)
                && Objects.equals(purchaseInfo, that.purchaseInfo)
                && Objects.equals(coverImageUrlOffline, that.coverImageUrlOffline)
                && Objects.equals(searchTitleText, that.searchTitleText)
                && Objects.equals(searchSubtitleText, that.searchSubtitleText);
    }

    @Override
    public int hashCode() {
        // Must hash exactly the fields equals compares, or equal items could land in different
        // hash buckets; Objects.hash boxes the primitives and builds a new array on every call.
        return Objects.hash(id, projectId, collectionId, cellStyleId, targetContentItemId, targetCollectionId, name, title, author, category, tagline, articleUrl, status, sharingText, isFree, isMostRecent, productIdentifier, contentSize, contentVersion, lastVisit, showInToc, showInBrowse, showInDetail, coverImageUrl, tocImageUrl, hasContent, contentData, contentUrlString, contentType, contentTemplate, createdOn, publishedOn, diskUsage, sortOrder, titleText, subtitleText, tocTitleText, tocSubtitleText, purchaseTitle, purchaseInfo, coverImageUrlOffline, searchTitleText, searchSubtitleText);
    }

    // Parcellable stuff:
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    // Field order and types here must mirror the Parcel constructor exactly.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written with writeString, which also carries null, so a null field comes
        // back as null.
        dest.writeString(this.id);
        dest.writeString(this.projectId);
        dest.writeString(this.collectionId);
        dest.writeString(this.cellStyleId);
        dest.writeString(this.targetContentItemId);
        dest.writeString(this.targetCollectionId);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.category);
        dest.writeString(this.tagline);
        dest.writeString(this.articleUrl);
        dest.writeString(this.status);
        dest.writeString(this.sharingText);
        // Each boolean travels as one byte, 1 or 0, and the constructor reads it back in the same
        // position.
        dest.writeByte((byte) (this.isFree ? 1 : 0));
        dest.writeByte((byte) (this.isMostRecent ? 1 : 0));
        dest.writeString(this.productIdentifier);
        dest.writeLong(this.contentSize);
        dest.writeLong(this.contentVersion);
        // A missing date travels as -1.
        dest.writeLong(this.lastVisit != null ? this.lastVisit.getTime() : -1);
        dest.writeByte((byte) (this.showInToc ? 1 : 0));
        dest.writeByte((byte) (this.showInBrowse ? 1 : 0));
        dest.writeByte((byte) (this.showInDetail ? 1 : 0));
        dest.writeString(this.coverImageUrl);
        dest.writeString(this.tocImageUrl);
        dest.writeByte((byte) (this.hasContent ? 1 : 0));
        dest.writeString(this.contentData);
        dest.writeString(this.contentUrlString);
        dest.writeString(this.contentType);
        dest.writeString(this.contentTemplate);
        dest.writeLong(this.createdOn);
        dest.writeLong(this.publishedOn);
        dest.writeLong(this.diskUsage);
        dest.writeLong(this.sortOrder);
        dest.writeString(this.titleText);
        dest.writeString(this.subtitleText);
        dest.writeString(this.tocTitleText);
        dest.writeString(this.tocSubtitleText);
        dest.writeString(this.purchaseTitle);
        dest.writeString(this.purchaseInfo);
        dest.writeString(this.coverImageUrlOffline);
        dest.writeString(this.searchTitleText);
        dest.writeString(this.searchSubtitleText);
    }

    // Reads every value in the exact order writeToParcel wrote it; a single mismatch shifts every
    // later field.
    protected TWXContentItem(Parcel in) {
        this.id = in.readString();
        this.projectId = in.readString();
        this.collectionId = in.readString();
        this.cellStyleId = in.readString();
        this.targetContentItemId = in.readString();
        this.targetCollectionId = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.author = in.readString();
        this.category = in.readString();
        this.tagline = in.readString();
        this.articleUrl = in.readString();
        this.status = in.readString();
        this.sharingText = in.readString();
        // Any non-zero byte reads as true, so only 0 gives false.
        this.isFree = in.readByte() != 0;
        this.isMostRecent = in.readByte() != 0;
        this.productIdentifier = in.readString();
        this.contentSize = in.readLong();
        this.contentVersion = in.readLong();
        // The -1 written for a null lastVisit is mapped back to null; any other value becomes a
        // Date with those milliseconds.
        long tmpLastVisit = in.readLong();
        this.lastVisit = tmpLastVisit == -1 ? null : new Date(tmpLastVisit);
        this.showInToc = in.readByte() != 0;
        this.showInBrowse = in.readByte() != 0;
        this.showInDetail = in.readByte() != 0;
        this.coverImageUrl = in.readString();
        this.tocImageUrl = in.readString();
        this.hasContent = in.readByte() != 0;
        this.contentData = in.readString();
        this.contentUrlString = in.readString();
        this.contentType = in.readString();
        this.contentTemplate = in.readString();
        this.createdOn = in.readLong();
        this.publishedOn = in.readLong();
        this.diskUsage = in.readLong();
        this.sortOrder = in.readLong();
        this.titleText = in.readString();
        this.subtitleText = in.readString();
        this.tocTitleText = in.readString();
        this.tocSubtitleText = in.readString();
        this.purchaseTitle = in.readString();
        this.purchaseInfo = in.readString();
        this.coverImageUrlOffline = in.readString();
        this.searchTitleText = in.readString();
        this.searchSubtitleText = in.readString();
    }

    // The Android Parcelable machinery looks up this public static field named CREATOR to rebuild
    // items from a Parcel.
    public static final Creator<TWXContentItem> CREATOR = new Creator<TWXContentItem>() {
        @Override
        public TWXContentItem createFromParcel(Parcel source) {
            return new TWXContentItem(source);
        }

        @Override
        public TWXContentItem[] newArray(int size) {
            // Returns an array of the requested size with every slot null, to be filled by the
            // caller.
            return new TWXContentItem[size];
        }
    };
}
