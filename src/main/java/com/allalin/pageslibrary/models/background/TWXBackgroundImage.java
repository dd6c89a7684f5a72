/*
 * Background image element for a page: stores its own start offsets, which setStartX and setStartY
 * fill in, a media-holder parent and a transparency flag. The background view holder reads the
 * flag to choose bitmap format and load priority.
 */
package com.allalin.pageslibrary.models.background;

import com.allalin.pageslibrary.models.TWXMediaHolder;
import com.allalin.pageslibrary.models.TWXTwixlElement;

public class TWXBackgroundImage extends TWXTwixlElement {


    private TWXMediaHolder parent;
    private double startY, startX;
    private boolean isTransparent;

    public TWXBackgroundImage(String id, double startX, double startY, double width, double height) {
        super(id, startX, startY, width, height, false);
    }

    /**
     * The offset stored by setStartY is multiplied by the scale and rounded to the nearest int,
     * e.g. 100.4 at scale 2 gives 200.8, which becomes 201; before any setter call the field is 0,
     * so the result is 0.
     */
    public int getStartY(double scale) {
        return (int) Math.round(startY * scale);
    }

    public void setStartY(double startY) {
        this.startY = startY;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public int getStartX(double scale) {
        return (int) Math.round(startX * scale);
    }

    public TWXMediaHolder getParent() {
        return parent;
    }

    public void setParent(TWXMediaHolder parent) {
        this.parent = parent;
    }

    /**
     * The background view holder loads transparent images as ARGB_8888 and opaque ones as RGB_565.
     */
    public boolean isTransparent() {
        return isTransparent;
    }

    public void setTransparent(boolean transparent) {
        isTransparent = transparent;
    }


}
