/*
 * Lays out RecyclerView items at absolute rectangles from a list of layout data, one entry per
 * adapter position, and keeps its own scroll offsets. Each rectangle is read at the current scale
 * and shifted by the offsets and padding. The item is then measured exactly to that size, less its
 * decorations. Offsets stay between zero and a maximum set by the furthest item edge plus trailing
 * spacing, and stay at zero on an axis the direction does not scroll. Each change of scale,
 * direction or data reclamps the offsets and requests a layout.
 */
package com.allalin.pageslibrary.layoutManager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Places every item at its own rectangle: layout data (indexed by adapter position) times the
 * scale, less the scroll offset. Direction codes: 0 vertical, 1 horizontal, 2 both, 3 none. Items
 * without layout data yet are not shown; layout data may arrive after the items.
 */
public class TWXFreeFlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The canScroll checks test only 0, 1 and 2, so any other value, such as 3, scrolls neither
     * axis.
     */
    private int scrollDirection;
    private double scale = 1;
    private List<TWXLayoutData> layoutData = new ArrayList<>();
    private int spacingTop, spacingBottom, spacingLeft, spacingRight;
    /**
     * Pixels added on every side of the viewport when choosing which items to lay out, so nearby
     * items already exist before they scroll in.
     */
    private int extraRenderSpace;
    private int offsetX, offsetY;
    private final Rect insets = new Rect();

    public TWXFreeFlowLayoutManager(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public int getScrollDirection() {
        return scrollDirection;
    }

    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
        clampOffsets();
        requestLayout();
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
        clampOffsets();
        requestLayout();
    }

    /**
     * Changes the scale by dScale while the content point under the focus (fx, fy, in view
     * pixels) stays where it is.
     */
    public void rescale(double dScale, float fx, float fy) {
        double newScale = scale + dScale;
        // Returns without change for a non-positive result, which also keeps the division below
        // from dividing by zero.
        if (newScale <= 0 || scale <= 0) return;
        double factor = newScale / scale;
        // Keeps the content point (offset + f) / scale fixed. Example: scale 1 to 2, offsetX 100,
        // fx 50 gives 150 * 2 - 50 = 250, and (250 + 50) / 2 is again 150.
        offsetX = (int) Math.round((offsetX + fx) * factor - fx);
        offsetY = (int) Math.round((offsetY + fy) * factor - fy);
        scale = newScale;
        clampOffsets();
        requestLayout();
    }

    /**
     * Scrolls back to the origin.
     */
    public void reset() {
        offsetX = 0;
        offsetY = 0;
        requestLayout();
    }

    public void setExtraRenderSpace(int extraRenderSpace) {
        this.extraRenderSpace = extraRenderSpace;
    }

    public List<TWXLayoutData> getLayoutData() {
        return layoutData;
    }

    public void setLayoutData(List<TWXLayoutData> layoutData) {
        // A null list becomes empty, so the loops never meet a null list.
        this.layoutData = layoutData == null ? new ArrayList<>() : layoutData;
        clampOffsets();
        requestLayout();
    }

    public void setSpacing(int top, int bottom, int left, int right) {
        this.spacingTop = top;
        this.spacingBottom = bottom;
        this.spacingLeft = left;
        this.spacingRight = right;
        requestLayout();
    }

    public int getSpacingTop() {
        return spacingTop;
    }

    public int getSpacingBottom() {
        return spacingBottom;
    }

    public int getSpacingLeft() {
        return spacingLeft;
    }

    public int getSpacingRight() {
        return spacingRight;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollDirection == 1 || scrollDirection == 2;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollDirection == 0 || scrollDirection == 2;
    }

    // Edge queries, in view pixels (content position less the scroll offset).

    public int getFirstHeightItemTop() {
        // Returns 0 without data. Otherwise it scans every entry for the extreme edge and converts
        // it to view pixels, so a negative result means the content starts above the view.
        if (layoutData.isEmpty()) return 0;
        int min = Integer.MAX_VALUE;
        for (TWXLayoutData d : layoutData) min = Math.min(min, d.getTop(scale));
        return min + getPaddingTop() - offsetY;
    }

    public int getLastHeightItemBottom() {
        if (layoutData.isEmpty()) return 0;
        int max = Integer.MIN_VALUE;
        for (TWXLayoutData d : layoutData) max = Math.max(max, d.getBottom(scale));
        return max + getPaddingTop() - offsetY;
    }

    public int getFirstWidthItemLeft() {
        if (layoutData.isEmpty()) return 0;
        int min = Integer.MAX_VALUE;
        for (TWXLayoutData d : layoutData) min = Math.min(min, d.getLeft(scale));
        return min + getPaddingLeft() - offsetX;
    }

    public int getLastWidthItemRight() {
        if (layoutData.isEmpty()) return 0;
        int max = Integer.MIN_VALUE;
        for (TWXLayoutData d : layoutData) max = Math.max(max, d.getRight(scale));
        return max + getPaddingLeft() - offsetX;
    }

    public boolean isHorizontalBegin() {
        return offsetX <= 0;
    }

    public boolean isHorizontalEnd() {
        return offsetX >= getMaxOffsetX();
    }

    public boolean isVerticalBegin() {
        return offsetY <= 0;
    }

    public boolean isVerticalEnd() {
        return offsetY >= getMaxOffsetY();
    }

    private int getMaxOffsetX() {
        int contentRight = 0;
        for (TWXLayoutData d : layoutData) if (d != null) contentRight = Math.max(contentRight, d.getRight(scale));
        // Example: rightmost edge 1200, spacingRight 20, no padding, width 1000 gives 220. Content
        // narrower than the view gives 0, so it cannot scroll.
        return Math.max(0, contentRight + spacingRight + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private int getMaxOffsetY() {
        int contentBottom = 0;
        for (TWXLayoutData d : layoutData) if (d != null) contentBottom = Math.max(contentBottom, d.getBottom(scale));
        return Math.max(0, contentBottom + spacingBottom + getPaddingTop() + getPaddingBottom() - getHeight());
    }

    private void clampOffsets() {
        // Switching direction drops any old offset on an axis that no longer scrolls.
        offsetX = canScrollHorizontally() ? Math.max(0, Math.min(offsetX, getMaxOffsetX())) : 0;
        offsetY = canScrollVertically() ? Math.max(0, Math.min(offsetY, getMaxOffsetY())) : 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Reclamps here because the view's width and height may have changed since the offsets
        // were set.
        clampOffsets();
        fill(recycler, state);
    }

    /**
     * Lays out every item that meets the visible area widened by the extra render space, plus
     * every keep-on-screen item, and recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every child is scrapped and the needed ones are re-added, so each fill rebuilds the
        // whole layout. Whatever is not re-added is recycled at the end.
        detachAndScrapAttachedViews(recycler);

        // Only positions with both an adapter item and layout data are placed, so items whose data
        // has not arrived are not shown.
        int count = Math.min(state.getItemCount(), layoutData.size());
        int viewLeft = offsetX, viewTop = offsetY;
        int viewRight = offsetX + getWidth(), viewBottom = offsetY + getHeight();

        for (int i = 0; i < count; i++) {
            TWXLayoutData data = layoutData.get(i);
            if (data == null) continue;
            int left = data.getLeft(scale), top = data.getTop(scale);
            int right = data.getRight(scale), bottom = data.getBottom(scale);

            // visible uses the exact viewport, while inRange widens it. Example: viewport 0 to
            // 1000 and extra space 200 means an item from 1100 to 1300 is laid out but not
            // visible.
            data.setVisible(right > viewLeft && left < viewRight && bottom > viewTop && top < viewBottom);
            boolean inRange = right > viewLeft - extraRenderSpace && left < viewRight + extraRenderSpace
                    && bottom > viewTop - extraRenderSpace && top < viewBottom + extraRenderSpace;
            if (!inRange && !data.isKeepOnScreen()) continue;

            View view = recycler.getViewForPosition(i);
            addView(view);
            calculateItemDecorationsForChild(view, insets);
            // Decoration insets are taken out of the rectangle, never below zero, so the decorated
            // view covers exactly the item's rectangle.
            int width = Math.max(0, right - left - insets.left - insets.right);
            int height = Math.max(0, bottom - top - insets.top - insets.bottom);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            int x = left - offsetX + getPaddingLeft();
            int y = top - offsetY + getPaddingTop();
            layoutDecorated(view, x, y, x + width + insets.left + insets.right, y + height + insets.top + insets.bottom);
        }

        // Copied first, because recycling a view takes it out of the scrap list.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!canScrollHorizontally() || getChildCount() == 0 && layoutData.isEmpty()) return 0;
        // Returns only the part of dx that was used, which tells RecyclerView an edge was hit.
        // Example: offset 200, max 220, dx 50 gives 220 and returns 20.
        int newOffset = Math.max(0, Math.min(offsetX + dx, getMaxOffsetX()));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        if (consumed != 0) fill(recycler, state);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!canScrollVertically() || getChildCount() == 0 && layoutData.isEmpty()) return 0;
        int newOffset = Math.max(0, Math.min(offsetY + dy, getMaxOffsetY()));
        int consumed = newOffset - offsetY;
        offsetY = newOffset;
        if (consumed != 0) fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored. The item's top-left less the leading spacing becomes
        // the offset, and clamping may stop items near the end short of it.
        if (position < 0 || position >= layoutData.size()) return;
        TWXLayoutData data = layoutData.get(position);
        if (canScrollHorizontally()) offsetX = data.getLeft(scale) - spacingLeft;
        if (canScrollVertically()) offsetY = data.getTop(scale) - spacingTop;
        clampOffsets();
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getMaxOffsetX() + getWidth();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offsetY;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return getMaxOffsetY() + getHeight();
    }
}
