/*
 * Thumbnail element for a page region: keeps a media-holder parent and its own start offsets. The
 * thumbnail view holder uses the parent's scaled height and this element's scaled start to crop
 * the thumbnail file.
 */
package com.allalin.pageslibrary.models.background;

import com.allalin.pageslibrary.models.TWXMediaHolder;
import com.allalin.pageslibrary.models.TWXTwixlElement;

public class TWXTumb extends TWXTwixlElement {


    private TWXMediaHolder parent;
    private double startY, startX;

    public TWXTumb(String id, double startX, double startY, double width, double height) {
        super(id, startX, startY, width, height, false);
    }

    public TWXMediaHolder getParent() {
        return parent;
    }

    public void setParent(TWXMediaHolder parent) {
        this.parent = parent;
    }

    /**
     * Rounds the stored offset times the scale, e.g. 50.25 at scale 2 gives 101; the offset is
     * only set through setStartY and is 0 until then.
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
}
