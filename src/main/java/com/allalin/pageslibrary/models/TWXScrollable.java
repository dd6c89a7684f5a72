/*
 * Models a scrollable region whose content (contentX/Y/W/H) can be larger than its visible frame.
 * It holds media like other holders and adds background views lazily, the first time getElements
 * is called. The scale overloads turn content size and offset into rounded pixel values.
 * getFullVisibleScale gives a zoom factor when zooming is enabled, and isValid rejects negative
 * content sizes on top of the inherited frame check.
 */
package com.allalin.pageslibrary.models;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class TWXScrollable extends TWXMediaHolder implements Serializable {
    private String file;
    private double contentX;
    private double contentY;
    private double contentW;
    private double contentH;
    private boolean showScrollbars;
    private boolean enablePaging;
    private boolean enableZooming;
    /**
     * Starts as an empty string, so the getter returns null only after setAnalyticsName(null).
     */
    private String analyticsName = "";

    public TWXScrollable(String id, double x, double y, double width, double height) {
        super(id, x, y, width, height,true);
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public ArrayList<TWXTwixlElement> getElements() {
        // Background views are created only while none exist, so repeated calls don't add them
        // twice. Zooming, or a frame under 95% of the content on both axes, uses the flags true,
        // false, false; otherwise the axis with more overflow picks the flags. Example: frame
        // 500×400 with content 1200×410 gives 0.42 and 0.98, so the else branch runs, and 700 of
        // horizontal overflow against 10 of vertical selects true, false, true.
        if(backgroundImages.size()<=0){
            if(isEnableZooming() || ((this.getWidth() / this.getContentW()) < 0.95 && (this.getHeight() / this.getContentH()) < 0.95)){
                this.addBackgroundViews(this.getContentW(),this.getContentH(),true,false,false);
            }else{
                if((this.getContentW()-this.getWidth()) > (this.getContentH()-this.getHeight())){
                    this.addBackgroundViews(this.getContentW(),this.getContentH(),true, false,true);
                }else{
                    this.addBackgroundViews(this.getContentW(),this.getContentH(),true, true,false);
                }
            }
        }
        return super.getElements();
    }

    public double getContentX() {
        // Returns the magnitude of the stored offset; the pageScale overload below keeps the sign.
        return this.contentX < 0 ? -this.contentX : this.contentX;
    }

    /**
     * Takes a float that is widened to double when stored; the other content setters do the same.
     */
    public void setContentX(float contentX) {
        this.contentX = contentX;
    }

    public double getContentY() {
        return this.contentY < 0 ? -this.contentY : this.contentY;
    }

    public void setContentY(float contentY) {
        this.contentY = contentY;
    }

    public double getContentW() {
        return contentW;
    }

    public void setContentW(float contentW) {
        this.contentW = contentW;
    }

    @Override
    public int getContentW(double scale) {
        // Rounds to the nearest int: contentW 1024 at scale 0.75 gives 768.
        return (int) Math.round(this.contentW * scale);
    }

    @Override
    public int getContentH(double scale) {
        return (int) Math.round(this.contentH * scale);
    }

    public double getContentH() {
        return contentH;
    }

    public void setContentH(float contentH) {
        this.contentH = contentH;
    }

    public boolean isShowScrollbars() {
        return showScrollbars;
    }

    public void setShowScrollbars(boolean showScrollbars) {
        this.showScrollbars = showScrollbars;
    }

    public boolean isEnablePaging() {
        return enablePaging;
    }

    public void setEnablePaging(boolean enablePaging) {
        this.enablePaging = enablePaging;
    }

    public boolean isEnableZooming() {
        return enableZooming;
    }

    public void setEnableZooming(boolean enableZooming) {
        this.enableZooming = enableZooming;
    }

    @Override
    public ArrayList<TWXWebviewer> getWebviewers() {
        return this.webviewers;
    }

    @Override
    public void setWebviewers(ArrayList<TWXWebviewer> webviewers) {
        this.webviewers = webviewers;
    }

    @Override
    public String getUrl() {
        return this.getFile();
    }

    public boolean isValid(String secret, File resourceDir) {
        if(isValidWidthHeight()==false){
            return false;
        }
        // A content size of zero passes; only negative values fail.
        if(this.getContentW()<0 || this.getContentH()<0){
            return false;
        }
        return true;
    }

    public float getFullVisibleScale() {
        if (!isEnableZooming()) {
            return 1f;
        }
        // Takes the smaller of the two frame/content ratios and returns its square root. With a
        // 500×400 frame and 2000×800 content the ratios are 0.25 and 0.5, so the result is
        // sqrt(0.25) = 0.5.
        float fViewScalew = (float)(getWidth() / getContentW());
        float fViewScaleh = (float)(getHeight() / getContentH());
        return (float)Math.sqrt((fViewScalew < fViewScaleh) ? fViewScalew : fViewScaleh);
    }
    public String getAnalyticsName() {
        return analyticsName;
    }
    public void setAnalyticsName(String name) {
        this.analyticsName = name;
    }
    public int getContentX(double pageScale) {
        // Uses the raw stored contentX, so a negative offset stays negative here, unlike in
        // getContentX().
        return (int) Math.round(this.contentX * pageScale);
    }
    public int getContentY(double pageScale) {
        return (int) Math.round(this.contentY * pageScale);
    }
    @Override
    public int getNumber() {
        return 0;
    }
}
