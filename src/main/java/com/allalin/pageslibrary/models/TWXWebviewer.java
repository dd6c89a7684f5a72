/*
 * Holds a web view element's settings over the frame geometry from TWXTwixlElement: its URL and
 * display flags for interaction, transparency, fit scaling, scrollbars, inline links and the
 * loading indicator. The URL is kept as given and URL-decoded as UTF-8 each time getUrl is called.
 * firsttimeloadedcomplete is a plain flag that callers set and read; nothing in this class changes
 * it.
 */
package com.allalin.pageslibrary.models;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TWXWebviewer extends TWXTwixlElement implements Serializable {

    private String url;
    /**
     * All flags start false until their setter is called.
     */
    private boolean userInteractionAllowed;
    private boolean transparent;
    private boolean scaleToFit;
    private boolean showScrollbars;
    private boolean openLinksInline;
    private boolean showLoadingIndicator;

    private boolean firsttimeloadedcomplete;


    public TWXWebviewer(String id, double x, double y, double w, double h) {
        super(id, x, y, w, h, true);
    }

    public String getUrl() {
        // Decodes on every read, so '+' becomes a space and %XX sequences become characters.
        // Passing the result back to setUrl and reading again decodes a second time. A null url or
        // a malformed % sequence is returned as stored.
        if (this.url == null) {
            return null;
        }
        try {
            // For example, a stored "a%20b+c" reads back as "a b c".
            return URLDecoder.decode(this.url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return this.url;
        }
    }

    public void setUrl(String url) {
        // Stores the value unchanged and undecoded; null is accepted and later returned as null by
        // getUrl.
        this.url = url;
    }

    public boolean isUserInteractionAllowed() {
        return userInteractionAllowed;
    }

    public void setUserInteractionAllowed(boolean userInteractionAllowed) {
        this.userInteractionAllowed = userInteractionAllowed;
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public boolean isScaleToFit() {
        return scaleToFit;
    }

    public void setScaleToFit(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
    }

    public boolean isShowScrollbars() {
        return showScrollbars;
    }

    public void setShowScrollbars(boolean showScrollbars) {
        this.showScrollbars = showScrollbars;
    }

    public boolean isOpenLinksInline() {
        return openLinksInline;
    }

    public void setOpenLinksInline(boolean openLinksInline) {
        this.openLinksInline = openLinksInline;
    }

    public boolean isShowLoadingIndicator() {
        return showLoadingIndicator;
    }

    public void setShowLoadingIndicator(boolean showLoadingIndicator) {
        this.showLoadingIndicator = showLoadingIndicator;
    }

    public boolean isFirsttimeloadedcomplete() {
        return firsttimeloadedcomplete;
    }

    public void setFirsttimeloadedcomplete(boolean firsttimeloadedcomplete) {
        this.firsttimeloadedcomplete = firsttimeloadedcomplete;
    }

    /**
     * Ignores secret and resourceDir; only the inherited width/height check decides the result.
     */
    public boolean isValid(String secret, File resourceDir) {
        if(isValidWidthHeight()==false){
            return false;
        }
        return true;
    }
}
