/*
 * Holds the state of one article download as it moves through the STAGE_ARTICLE_* stages. The tag,
 * offline flag and priority are set once by the constructor. Stage, priority, progress and error
 * are changed afterwards through setters. Each setter returns the same instance, so calls can be
 * chained, e.g. update.setStage(STAGE_ARTICLE_PROGRESS).setProgress(40).
 */
package com.allalin.articlelibrary.data.download.models;

import com.allalin.articlelibrary.data.room.models.TWXContentItem;

import java.io.Serializable;

public class TWXArticleUpdate implements Serializable {
    /**
     * The stage values are not contiguous: 3 is unused and the error stage is 112. Compare stages
     * for equality rather than by range or order.
     */
    public static int STAGE_ARTICLE_CREATED = 0;
    public static int STAGE_ARTICLE_ADDED = 1;
    public static int STAGE_ARTICLE_PROGRESS = 2;
    public static int STAGE_ARTICLE_COMPLETED = 4;
    public static int STAGE_ARTICLE_CANCELED = 5;
    public static int STAGE_ARTICLE_ERROR = 112;

    private final String tag;
    private final boolean offlineDownload;
    private int priority;
    private TWXContentItem item;
    private int stage; // one of the STAGE_ARTICLE_* values
    /**
     * Null unless setThrowable is called, because the constructor never sets it.
     */
    private Throwable throwable;
    /**
     * Starts at 0, and setProgress stores any int without a range check.
     */
    private int progress;

    /**
     * Progress starts at 0 and throwable at null; only the setters change them.
     */
    public TWXArticleUpdate(String tag, TWXContentItem item, boolean offlineDownload, int priority, int stage) {
        this.tag = tag;
        this.item = item;
        this.stage = stage;
        this.priority = priority;
        this.offlineDownload = offlineDownload;
    }

    public String getTag() {
        return tag;
    }

    public boolean isOfflineDownload() {
        return offlineDownload;
    }

    public int getPriority() {
        return priority;
    }

    public TWXArticleUpdate setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getStage() {
        return stage;
    }

    public TWXArticleUpdate setStage(int stage) {
        this.stage = stage;
        return this;
    }

    public TWXContentItem getItem() {
        return item;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public TWXArticleUpdate setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public TWXArticleUpdate setProgress(int progress) {
        this.progress = progress;
        return this;
    }
}
