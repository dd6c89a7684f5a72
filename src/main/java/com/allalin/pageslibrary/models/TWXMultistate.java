/*
 * Describes a slideshow element on a frame from TWXTwixlElement: its list of states, which one
 * shows first, and the timing, transition and indicator settings. updateData clips the
 * multistate's own frame to its container and then passes the clipped width and height to each
 * state, so states are sized to the multistate rather than to the page. isValid checks only the
 * multistate's own size, not its states.
 */
package com.allalin.pageslibrary.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A slideshow of states shown one at a time in its frame. Times are in milliseconds; colours are
 * hex strings (the '#' is optional).
 */
public class TWXMultistate extends TWXTwixlElement implements Serializable {

    /**
     * Starts as an empty list; setStates replaces the list, and getStates returns this same list
     * rather than a copy, so changes made through it show up here.
     */
    private ArrayList<TWXState> states = new ArrayList<>();
    /**
     * String fields default to "" and transitionStyle to "none", so none of them is null unless a
     * setter is given null.
     */
    private String initialSlide = "";
    private boolean autoPlay;
    private long delay;
    private long interval;
    private long transitionDuration;
    private String transitionStyle = "none";
    private boolean loop;
    private boolean tapPlayPause;
    private boolean showFullscreen;
    private boolean userInteractionAllowed;
    private boolean showScrollViewIndicator;
    /**
     * Defaults to 0.0, as every unset number here starts at zero and every flag at false.
     */
    private double scrollViewIndicatorOpacity;
    private String scrollViewIndicatorActiveColor = "";
    private String scrollViewIndicatorInactiveColor = "";
    private String scrollViewIndicatorBackgroundColor = "";

    /**
     * keepOnScreen is false, so the layout data does not ask to keep the multistate attached
     * outside the visible area.
     */
    public TWXMultistate(String id, double x, double y, double width, double height) {
        super(id, x, y, width, height, false);
    }

    public List<TWXState> getStates() {
        return states;
    }

    public void setStates(ArrayList<TWXState> states) {
        this.states = states;
    }

    public String getInitialSlide() {
        return initialSlide;
    }

    public void setInitialSlide(String initialSlide) {
        this.initialSlide = initialSlide;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getTransitionDuration() {
        return transitionDuration;
    }

    public void setTransitionDuration(long transitionDuration) {
        this.transitionDuration = transitionDuration;
    }

    /**
     * crossfade, curl, flip, push or none.
     */
    public String getTransitionStyle() {
        return transitionStyle;
    }

    public void setTransitionStyle(String transitionStyle) {
        this.transitionStyle = transitionStyle;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isTapPlayPause() {
        return tapPlayPause;
    }

    public void setTapPlayPause(boolean tapPlayPause) {
        this.tapPlayPause = tapPlayPause;
    }

    public boolean isShowFullscreen() {
        return showFullscreen;
    }

    public void setShowFullscreen(boolean showFullscreen) {
        this.showFullscreen = showFullscreen;
    }

    public boolean isUserInteractionAllowed() {
        return userInteractionAllowed;
    }

    public void setUserInteractionAllowed(boolean userInteractionAllowed) {
        this.userInteractionAllowed = userInteractionAllowed;
    }

    public boolean isShowScrollViewIndicator() {
        return showScrollViewIndicator;
    }

    public void setShowScrollViewIndicator(boolean showScrollViewIndicator) {
        this.showScrollViewIndicator = showScrollViewIndicator;
    }

    public double getScrollViewIndicatorOpacity() {
        return scrollViewIndicatorOpacity;
    }

    public void setScrollViewIndicatorOpacity(double scrollViewIndicatorOpacity) {
        this.scrollViewIndicatorOpacity = scrollViewIndicatorOpacity;
    }

    public String getScrollViewIndicatorActiveColor() {
        return scrollViewIndicatorActiveColor;
    }

    public void setScrollViewIndicatorActiveColor(String scrollViewIndicatorActiveColor) {
        this.scrollViewIndicatorActiveColor = scrollViewIndicatorActiveColor;
    }

    public String getScrollViewIndicatorInactiveColor() {
        return scrollViewIndicatorInactiveColor;
    }

    public void setScrollViewIndicatorInactiveColor(String scrollViewIndicatorInactiveColor) {
        this.scrollViewIndicatorInactiveColor = scrollViewIndicatorInactiveColor;
    }

    public String getScrollViewIndicatorBackgroundColor() {
        return scrollViewIndicatorBackgroundColor;
    }

    public void setScrollViewIndicatorBackgroundColor(String scrollViewIndicatorBackgroundColor) {
        this.scrollViewIndicatorBackgroundColor = scrollViewIndicatorBackgroundColor;
    }

    /**
     * Clips the frame to its container, then each state to the multistate's own size.
     */
    @Override
    public void updateData(double contentWidth, double contentHeight) {
        // The order matters: getWidth and getHeight below are read after super.updateData has set
        // the clipped bounds. For example, a multistate at x 900 with width 300 in a 1024-wide
        // container is clipped to left 900 and right 1024, so each state is given a width of 124.
        super.updateData(contentWidth, contentHeight);
        for (TWXState state : states) {
            state.updateData(getWidth(), getHeight());
        }
    }

    /**
     * Only the frame is checked; an empty states list still passes.
     */
    public boolean isValid(String secret, java.io.File resourceDir) {
        return isValidWidthHeight();
    }
}
