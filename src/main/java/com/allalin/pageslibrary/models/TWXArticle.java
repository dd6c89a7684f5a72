package com.allalin.pageslibrary.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The pages of one article for both orientations; a null list means the other orientation's pages
 * are used.
 */
public class TWXArticle implements Serializable {

    private ArrayList<TWXPage> portraitPages;
    private ArrayList<TWXPage> landscapePages;

    public ArrayList<TWXPage> getPortraitPages() {
        return portraitPages;
    }

    public void setPortraitPages(ArrayList<TWXPage> portraitPages) {
        this.portraitPages = portraitPages;
    }

    public ArrayList<TWXPage> getLandscapePages() {
        return landscapePages;
    }

    public void setLandscapePages(ArrayList<TWXPage> landscapePages) {
        this.landscapePages = landscapePages;
    }
}
