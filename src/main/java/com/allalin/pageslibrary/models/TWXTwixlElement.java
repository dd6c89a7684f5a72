package com.allalin.pageslibrary.models;

import android.webkit.URLUtil;

import com.allalin.pageslibrary.layoutManager.TWXLayoutData;

import java.io.Serializable;

/**
 * Base of every page element: an id and a frame (x, y, width, height) in the publication's
 * reference units, relative to the element's container. The frame is kept as layout data, so
 * element lists can be handed to the TWXFreeFlowLayoutManager as they are.
 */
public abstract class TWXTwixlElement extends TWXLayoutData implements Serializable {

    public TWXTwixlElement(String id, double x, double y, double width, double height, boolean keepOnScreen) {
        super(id, y, y + height, x, x + width, keepOnScreen);
    }

    public double getWidth() {
        return getRight() - getLeft();
    }

    public double getHeight() {
        return getBottom() - getTop();
    }

    public int getWidth(double scale) {
        return (int) Math.round(getWidth() * scale);
    }

    public int getHeight(double scale) {
        return (int) Math.round(getHeight() * scale);
    }

    /**
     * Only negative sizes are rejected.
     */
    public boolean isValidWidthHeight() {
        return getWidth() >= 0 && getHeight() >= 0;
    }

    /**
     * Clips the frame to the container's content area (0, 0, contentWidth, contentHeight), so an
     * element reaching past its page does not widen the page's scroll range.
     */
    @Override
    public void updateData(double contentWidth, double contentHeight) {
        if (contentWidth <= 0 || contentHeight <= 0) return;
        double left = Math.max(0, Math.min(getLeft(), contentWidth));
        double right = Math.max(left, Math.min(getRight(), contentWidth));
        double top = Math.max(0, Math.min(getTop(), contentHeight));
        double bottom = Math.max(top, Math.min(getBottom(), contentHeight));
        setBounds(top, bottom, left, right);
    }

    /**
     * True for an http or https address.
     */
    public static boolean isValidWebUrl(String url) {
        return url != null && URLUtil.isNetworkUrl(url);
    }
}
