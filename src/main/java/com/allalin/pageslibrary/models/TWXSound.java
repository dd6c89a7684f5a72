/*
 * Holds one sound element's playback settings (source URL, autoplay, looping, start delay and
 * analytics name) on top of the frame geometry from TWXTwixlElement. The string constants name
 * playback actions. The class only stores values, and isValid checks nothing beyond the inherited
 * width/height test.
 */
package com.allalin.pageslibrary.models;

import java.io.File;
import java.io.Serializable;

public class TWXSound extends TWXTwixlElement implements Serializable {
    public static final String PLAY = "play";
    public static final String PLAY_RESUME = "playResume";
    public static final String PAUSE = "pause";
    public static final String RESUME = "resume";
    public static final String STOP = "stop";

    private String url;
    private boolean isAuto;
    private boolean isLoop;
    /**
     * Zero by default, so a sound that never gets setDelay reports a delay of 0; analyticsName, by
     * contrast, starts null.
     */
    private float delay = 0f;
    private String analyticsName;

    public TWXSound(String id, double x, double y, double width, double height) {
        super(id, x, y, width, height, true);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    public float getDelay() {
        return delay;
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    public void setAnalyticsName(String analyticsName) {
        this.analyticsName = analyticsName;
    }

    /**
     * Ignores secret and resourceDir; the result is whatever isValidWidthHeight returns.
     */
    public boolean isValid(String secret, File resourceDir) {

        if(isValidWidthHeight()==false){
            return false;
        }
        return true;
    }
}
