package com.allalin.articlelibrary.ui.detail.article.model;

import com.allalin.articlelibrary.ui.detail.article.util.TWXPublicationUtil;

import java.io.Serializable;

/**
 * Publication-wide settings read from the publication XML: which layout file was used, whether the
 * status bar is shown, and the orientations allowed ("portrait", "landscape" or any other value
 * for both).
 */
public class TWXPublication implements Serializable {

    private TWXPublicationUtil.XmlTypes publicationXml;
    private boolean showStatusBar;
    private String bothOrientations = "";

    public TWXPublicationUtil.XmlTypes getPublicationXml() {
        return publicationXml;
    }

    public void setPublicationXml(TWXPublicationUtil.XmlTypes publicationXml) {
        this.publicationXml = publicationXml;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public String getBothOrientations() {
        return bothOrientations;
    }

    public void setBothOrientations(String bothOrientations) {
        this.bothOrientations = bothOrientations == null ? "" : bothOrientations;
    }
}
