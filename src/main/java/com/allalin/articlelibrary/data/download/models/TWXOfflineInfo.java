package com.allalin.articlelibrary.data.download.models;

/**
 * What taking a project or collection offline would download: the number of articles and cover
 * images still missing, the bytes still to fetch, the bytes already stored and the size limit
 * (0 or less when there is none). A throwable is set when the check failed.
 */
public class TWXOfflineInfo {

    private final String id;
    private final int articleCount;
    private final long toDownload;
    private final long totalSize;
    private final long maxSize;
    private final int imageCount;
    private Throwable throwable;

    public TWXOfflineInfo(String id, int articleCount, long toDownload, long totalSize, long maxSize, int imageCount) {
        this.id = id;
        this.articleCount = articleCount;
        this.toDownload = toDownload;
        this.totalSize = totalSize;
        this.maxSize = maxSize;
        this.imageCount = imageCount;
    }

    public String getId() {
        return id;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public long getToDownload() {
        return toDownload;
    }

    /** The bytes already stored for downloaded content. */
    public long getTotalSize() {
        return totalSize;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public int getImageCount() {
        return imageCount;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public TWXOfflineInfo setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }
}
