package com.allalin.pageslibrary.layoutManager;

import java.io.Serializable;

/**
 * One rectangle placed by the TWXFreeFlowLayoutManager, in unscaled units. The scaled getters
 * multiply by the layout scale and round to whole pixels.
 */
public class TWXLayoutData implements Serializable {

    private String id;
    private double top;
    private double bottom;
    private double left;
    private double right;
    private boolean keepOnScreen;
    private boolean visible;

    public TWXLayoutData(String id, double top, double bottom, double left, double right, boolean keepOnScreen) {
        this.id = id;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.keepOnScreen = keepOnScreen;
    }

    public String getId() {
        return id;
    }

    public double getTop() {
        return top;
    }

    public double getBottom() {
        return bottom;
    }

    public double getLeft() {
        return left;
    }

    public double getRight() {
        return right;
    }

    public int getTop(double scale) {
        return (int) Math.round(top * scale);
    }

    public int getBottom(double scale) {
        return (int) Math.round(bottom * scale);
    }

    public int getLeft(double scale) {
        return (int) Math.round(left * scale);
    }

    public int getRight(double scale) {
        return (int) Math.round(right * scale);
    }

    /**
     * Keeps the item attached even while it lies outside the visible area.
     */
    public boolean isKeepOnScreen() {
        return keepOnScreen;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Grows the rectangle by the given width and height (negative values shrink it); the top-left
     * corner stays in place.
     */
    public void updateData(double width, double height) {
        this.right += width;
        this.bottom += height;
    }

    /**
     * Replaces the rectangle, used by subclasses that clip or move themselves.
     */
    protected void setBounds(double top, double bottom, double left, double right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }
}
