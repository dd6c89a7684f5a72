/*
 * Holds the settings for a frame animation on top of the frame kept by TWXTwixlElement: where its
 * images are found, how many there are, and when and how they play; isValid accepts it only with a
 * non-negative size and at least one frame.
 */
package com.allalin.pageslibrary.models;

import java.io.Serializable;

/**
 * A frame animation of count images named basepath_000.format, basepath_001.format, ... Times
 * are in milliseconds.
 */
public class TWXImageSequence extends TWXTwixlElement implements Serializable {

    /**
     * Unlike the image names of a button, basepath and format start as null, not "", until their
     * setters are called.
     */
    private String basepath;
    private String format;
    private int count;
    private long interval;
    private long delay;
    private boolean autoPlay;
    private boolean loop;
    private boolean reverse;
    private boolean allowSwiping;
    private boolean tapPlayPause;

    /**
     * keepOnScreen is false, so the layout data does not ask to keep the sequence attached outside
     * the visible area; x, y, width and height become left, top, right and bottom as in
     * TWXTwixlElement.
     */
    public TWXImageSequence(String id, double x, double y, double width, double height) {
        super(id, x, y, width, height, false);
    }

    public String getBasepath() {
        return basepath;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public boolean isAllowSwiping() {
        return allowSwiping;
    }

    public void setAllowSwiping(boolean allowSwiping) {
        this.allowSwiping = allowSwiping;
    }

    public boolean isTapPlayPause() {
        return tapPlayPause;
    }

    public void setTapPlayPause(boolean tapPlayPause) {
        this.tapPlayPause = tapPlayPause;
    }

    /**
     * A count of zero or less fails, as does a negative width or height; a zero-sized frame with
     * at least one frame still passes.
     */
    public boolean isValid(String secret, java.io.File resourceDir) {
        return isValidWidthHeight() && count > 0;
    }
}
