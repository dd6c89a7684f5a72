/*
 * Carries a movie's source and playback flags on a frame from TWXTwixlElement; validity needs a
 * non-negative size and a non-empty url.
 */
package com.allalin.pageslibrary.models;

import java.io.Serializable;

/**
 * A movie element; url is relative to the article folder or an http(s) address.
 */
public class TWXMovie extends TWXTwixlElement implements Serializable {

    private String url;
    private boolean autoplay;
    private boolean loop;
    private boolean showControls;
    private boolean playFullscreen;

    /**
     * keepOnScreen is true, unlike the button, image sequence and multistate, so the layout data
     * keeps a movie attached while it lies outside the visible area.
     */
    public TWXMovie(String id, double x, double y, double width, double height) {
        super(id, x, y, width, height, true);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public void setShowControls(boolean showControls) {
        this.showControls = showControls;
    }

    public boolean isPlayFullscreen() {
        return playFullscreen;
    }

    public void setPlayFullscreen(boolean playFullscreen) {
        this.playFullscreen = playFullscreen;
    }

    /**
     * url starts as null, so an unset url fails here just as an empty one does; only emptiness is
     * checked, not whether the url is an http(s) address.
     */
    public boolean isValid(String secret, java.io.File resourceDir) {
        return isValidWidthHeight() && url != null && !url.isEmpty();
    }
}
