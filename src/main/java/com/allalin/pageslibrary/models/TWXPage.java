/*
 * Models a page: the constructor cuts the page into full-width tiles, and the class keeps typed
 * child lists (scrollables and multistates here, plus the movies, sounds, web viewers, image
 * sequences, buttons and background images held by TWXMediaHolder). getElements flattens all of
 * these into one list for callers, and updateData pushes new content dimensions to the superclass
 * and then to each child list. The page number is stored as a one-based string but reported
 * zero-based. Equality depends on the text fields, longPage and the scrollable and multistate
 * lists, not on id or geometry.
 */
package com.allalin.pageslibrary.models;

import com.allalin.pageslibrary.models.background.TWXTumb;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class TWXPage extends TWXMediaHolder implements Serializable {

    private String full;
    private boolean longPage;
    private String number;
    private String title;

    /**
     * Each list starts empty so getElements and updateData can iterate at once; the setters below
     * store the caller's list itself, so later changes to that list show here.
     */
    private ArrayList<TWXScrollable> scrollables = new ArrayList<TWXScrollable>();
    private ArrayList<TWXMultistate> multistates = new ArrayList<TWXMultistate>();
    /**
     * Filled once in the constructor; getElements puts these tiles first, but updateData does not
     * visit them itself.
     */
    private ArrayList<TWXTumb> tumbs = new ArrayList<TWXTumb>();

    public TWXPage(String id, double x, double y, double width, double height) {
        super(id, x, y, width, height,false);
        // contentH takes the width and contentW the height, and the two are passed in that order
        // to addBackgroundViews at the end of the constructor.
        double contentH = this.getWidth();
        double contentW = this.getHeight();
        double contentTileH = this.getWidth();

        // split the page height into square tiles of page width, plus a final partial tile
        if (contentTileH > 0) {
            // Example with width 768 and height 2000: 2000/768 ≈ 2.604, so two full tiles at y 0
            // and 768, and lastH = 0.604 × 768 ≈ 464 for a tile at 1536; when height is an exact
            // multiple of width, lastH is 0 and no partial tile is made.
            double tileYCount = Math.floor(this.getHeight() / contentTileH);
            double lastH = (this.getHeight() / contentTileH % 1) * this.getWidth();

            for (int row = 0; row < tileYCount; row++) {
                // Every tile gets the same id, built from the page id, and its startY equals its
                // y.
                TWXTumb twxTumb = new TWXTumb("tumb_" + this.getId(), 0, row * contentTileH,
                        this.getWidth(), contentTileH);
                twxTumb.setStartY(row * contentTileH);
                twxTumb.setParent(this);
                tumbs.add(twxTumb);
            }
            if (lastH > 0) {
                double lastStart = contentTileH * tileYCount;
                TWXTumb twxTumb = new TWXTumb("tumb_" + this.getId(), 0, lastStart,
                        this.getWidth(), lastH);
                // Unlike the full tiles, the partial tile's startY is set one unit above its y.
                twxTumb.setStartY(lastStart - 1);
                twxTumb.setParent(this);
                tumbs.add(twxTumb);
            }
        }
        this.addBackgroundViews(contentH,contentW,false,true,false);
    }

    @Override
    public ArrayList<TWXTwixlElement> getElements() {
        // Builds a new list on each call, so callers can change it without touching the page's own
        // lists.
        ArrayList<TWXTwixlElement> arrayList = new ArrayList<>();
        arrayList.addAll(tumbs);
        arrayList.addAll(backgroundImages);
        arrayList.addAll(movies);
        arrayList.addAll(sounds);
        arrayList.addAll(webviewers);
        arrayList.addAll(imagessequences);
        arrayList.addAll(scrollables);
        arrayList.addAll(multistates);
        arrayList.addAll(buttons);
        return arrayList;
    }

    @Override
    public int getNumber() {
        // The stored string is one-based, so "7" gives 6; a null or non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(number)-1;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public int getContentH(double scale) {
        return this.getHeight(scale);
    }

    @Override
    public int getContentW(double scale) {
        return this.getWidth(scale);
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<TWXScrollable> getScrollables() {
        return scrollables;
    }

    public void setScrollables(ArrayList<TWXScrollable> scrollables) {
        this.scrollables = scrollables;
    }

    public ArrayList<TWXMultistate> getMultistates() {
        return multistates;
    }

    public void setMultistates(ArrayList<TWXMultistate> multistates) {
        this.multistates = multistates;
    }

    @Override
    public ArrayList<TWXButton> getButtons() {
        return this.buttons;
    }

    public void setButtons(ArrayList<TWXButton> buttons) {
        this.buttons = buttons;
    }

    @Override
    public String getUrl() {
        // The page's URL is its full value, so it is null until setFull is called.
        return this.getFull();
    }

    public boolean isLongPage() {
        return longPage;
    }

    public void setLongPage(boolean longPage) {
        this.longPage = longPage;
    }

    @Override
    public void updateData(double contentWidth, double contentHeight) {
        // The superclass update runs first, then each child list receives the same content width
        // and height.
        super.updateData(contentWidth, contentHeight);

        for (TWXScrollable scroll : scrollables) {
            scroll.updateData(contentWidth, contentHeight);
        }
        for (TWXMultistate scroll : multistates) {
            scroll.updateData(contentWidth, contentHeight);
        }
        for (TWXButton but : buttons) {
            but.updateData(contentWidth, contentHeight);
        }
        for (TWXMovie mov : movies) {
            mov.updateData(contentWidth, contentHeight);
        }
        for (TWXSound snd : sounds) {
            snd.updateData(contentWidth, contentHeight);
        }
        for (TWXWebviewer web : webviewers) {
            web.updateData(contentWidth, contentHeight);
        }
        for (TWXImageSequence img : imagessequences) {
            img.updateData(contentWidth, contentHeight);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TWXPage twxPage = (TWXPage) o;
        // Buttons, tiles, media lists, id and geometry are left out; hashCode uses the same six
        // fields, so pages that are equal also hash alike.
        return longPage == twxPage.longPage &&
                Objects.equals(title, twxPage.title) &&
                Objects.equals(number, twxPage.number) &&
                Objects.equals(full, twxPage.full) &&
                Objects.equals(scrollables, twxPage.scrollables) &&
                Objects.equals(multistates, twxPage.multistates);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, number, full, longPage, scrollables, multistates);
    }

    /**
     * Ignores both arguments and always returns true.
     */
    public boolean isValid(String secretKey, File projectsResourcesDirectory) {
        return true;
    }
}
