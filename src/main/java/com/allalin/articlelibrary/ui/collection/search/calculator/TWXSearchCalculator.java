/*
 * Computes the layout of search result cells, one per result, all sized from the same cell style.
 * When the manager's current first cell already has the size the style now gives, that cell is
 * kept and the rest follow it. Each other cell is placed after the previous one, horizontally or
 * vertically depending on the scroll direction. Visibility carries over by index from the old
 * layout, spacing is applied, and the new list replaces the manager's layout data.
 */
package com.allalin.articlelibrary.ui.collection.search.calculator;

import android.content.Context;

import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.ui.collection.base.calculator.TWXBaseCalculator;
import com.allalin.pageslibrary.layoutManager.TWXLayoutData;

import java.util.ArrayList;

public class TWXSearchCalculator extends TWXBaseCalculator {
    /**
     * style of the search cell
     */
    private TWXCellStyle cellStyle;

    /**
     * Construct a search cell calculator
     *
     * @param context the current UI context
     * @param style   the search cell style
     */
    public TWXSearchCalculator(Context context, TWXCellStyle style) {
        super(context);
        this.cellStyle = style;
    }

    @Override
    public void layout(int parentHeight, int parentWidth, int count) {
        TWXLayoutData previous = null;
        ArrayList<TWXLayoutData> layout = new ArrayList<>();

        if (count > 0) {
            int start = 0;
            boolean isHorizontal = manager.canScrollHorizontally();

            // we need an initial row, let's check if it's same as current structure
            if (manager.getLayoutData() != null && manager.getLayoutData().size() > 0) {
                // Size of the current first cell at the manager's scale, compared below to decide
                // whether it can be kept.
                int origWidth = manager.getLayoutData().get(0).getRight(manager.getScale()) - manager.getLayoutData().get(0).getLeft(manager.getScale());
                int origHeight = manager.getLayoutData().get(0).getBottom(manager.getScale()) - manager.getLayoutData().get(0).getTop(manager.getScale());
                // get right width of first cell for this layout
                try {
                    int[] initial = getDimensions(null, cellStyle.getColSpan(), cellStyle.getRowSpan(), cellStyle.getRowHeight(), parentWidth, parentHeight, isHorizontal);
                    // getDimensions gives height first and width second, so a cell 300 high and
                    // 200 wide matches only when initial is {300, 200}.
                    if (initial[0] == origHeight && initial[1] == origWidth) {
                        previous = manager.getLayoutData().get(0); // we have a first cell
                        layout.add(previous);

                        // With a single result the kept cell is the whole layout, so spacing and
                        // renewIsFinished are skipped.
                        if (count == 1) {
                            manager.setLayoutData(layout);
                            return;
                        }
                        start = 1;
                    }
                } catch (Exception e) {
                    // Any failure during the check falls back to building every cell from scratch.
                    start = 0;
                }
            }


            for (int i = start; i < count; i++) {
                // A null previous marks the first cell; otherwise this cell is sized and placed
                // relative to the previous one.
                int[] dimensions = getDimensions(previous, cellStyle.getColSpan(), cellStyle.getRowSpan(), cellStyle.getRowHeight(), parentWidth, parentHeight, isHorizontal);

                if (isHorizontal)
                    previous = renderHorizontal(cellStyle.getId(), previous, dimensions[0], dimensions[1], parentWidth, parentHeight, false);
                else
                    previous = renderVertical(cellStyle.getId(), previous, dimensions[0], dimensions[1], parentWidth, parentHeight, false);

                // The old layout may be shorter than count, so only indexes it still has keep
                // their visibility.
                if (i < manager.getLayoutData().size())
                    previous.setVisible(manager.getLayoutData().get(i).isVisible());

                layout.add(previous);
            }

            applySpacing(layout, isHorizontal);
            manager.setLayoutData(layout);

            renewIsFinished();
        }
    }
}
