package com.allalin.pageslibrary.models;

import com.allalin.pageslibrary.models.background.TWXBackgroundImage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An element with its own content (page, scrollable, state): it draws a background, split into
 * tiles, and holds child media whose frames are relative to its content.
 */
public abstract class TWXMediaHolder extends TWXTwixlElement implements Serializable {

    protected ArrayList<TWXBackgroundImage> backgroundImages = new ArrayList<>();
    protected ArrayList<TWXMovie> movies = new ArrayList<>();
    protected ArrayList<TWXSound> sounds = new ArrayList<>();
    protected ArrayList<TWXWebviewer> webviewers = new ArrayList<>();
    protected ArrayList<TWXImageSequence> imagessequences = new ArrayList<>();
    protected ArrayList<TWXButton> buttons = new ArrayList<>();

    public TWXMediaHolder(String id, double x, double y, double width, double height, boolean keepOnScreen) {
        super(id, x, y, width, height, keepOnScreen);
    }

    /**
     * Zero-based number of the page the background is taken from, in the file of getUrl().
     */
    public abstract int getNumber();

    public abstract int getContentW(double scale);

    public abstract int getContentH(double scale);

    /**
     * The background file, relative to the article folder.
     */
    public abstract String getUrl();

    /**
     * A new list on each call: backgrounds first, buttons last.
     */
    public ArrayList<TWXTwixlElement> getElements() {
        ArrayList<TWXTwixlElement> elements = new ArrayList<>();
        elements.addAll(backgroundImages);
        elements.addAll(movies);
        elements.addAll(sounds);
        elements.addAll(webviewers);
        elements.addAll(imagessequences);
        elements.addAll(buttons);
        return elements;
    }

    /**
     * Covers the content (contentWidth by contentHeight) with background tiles. A split axis is cut
     * into pieces as long as the content is wide (splitY) or high (splitX), so tiles stay about
     * square; both flags give a grid of squares of the shorter side, none a single tile.
     */
    protected void addBackgroundViews(double contentWidth, double contentHeight, boolean transparent, boolean splitY, boolean splitX) {
        if (contentWidth <= 0 || contentHeight <= 0) return;
        double tileW = contentWidth, tileH = contentHeight;
        if (splitX && splitY) {
            tileW = tileH = Math.min(contentWidth, contentHeight);
        } else if (splitY) {
            tileH = Math.min(contentWidth, contentHeight);
        } else if (splitX) {
            tileW = Math.min(contentWidth, contentHeight);
        }
        for (double y = 0; y < contentHeight; y += tileH) {
            for (double x = 0; x < contentWidth; x += tileW) {
                TWXBackgroundImage image = new TWXBackgroundImage("background_" + getId(), x, y,
                        Math.min(tileW, contentWidth - x), Math.min(tileH, contentHeight - y));
                image.setStartX(x);
                image.setStartY(y);
                image.setParent(this);
                image.setTransparent(transparent);
                backgroundImages.add(image);
            }
        }
    }

    public ArrayList<TWXButton> getButtons() {
        return buttons;
    }

    public void addButtons(ArrayList<TWXButton> buttons) {
        this.buttons.addAll(buttons);
    }

    public ArrayList<TWXMovie> getMovies() {
        return movies;
    }

    public void setMovies(ArrayList<TWXMovie> movies) {
        this.movies = movies;
    }

    public ArrayList<TWXSound> getSounds() {
        return sounds;
    }

    public void setSounds(ArrayList<TWXSound> sounds) {
        this.sounds = sounds;
    }

    public ArrayList<TWXWebviewer> getWebviewers() {
        return webviewers;
    }

    public void setWebviewers(ArrayList<TWXWebviewer> webviewers) {
        this.webviewers = webviewers;
    }

    public ArrayList<TWXImageSequence> getImagessequences() {
        return imagessequences;
    }

    public void setImagessequences(ArrayList<TWXImageSequence> imagessequences) {
        this.imagessequences = imagessequences;
    }

    /**
     * Clips this holder to its container, then its child media to this holder's content.
     */
    @Override
    public void updateData(double contentWidth, double contentHeight) {
        super.updateData(contentWidth, contentHeight);
        double ownW = getContentW(1), ownH = getContentH(1);
        for (TWXMovie movie : movies) movie.updateData(ownW, ownH);
        for (TWXSound sound : sounds) sound.updateData(ownW, ownH);
        for (TWXWebviewer webviewer : webviewers) webviewer.updateData(ownW, ownH);
        for (TWXImageSequence sequence : imagessequences) sequence.updateData(ownW, ownH);
        for (TWXButton button : buttons) button.updateData(ownW, ownH);
    }
}
