/*
 * Computes the frame of every cell in a browse collection on a background database task. Rows of a
 * layout cursor for the collection give each item's id, content type, row height and spans.
 * getDimensions sizes each cell from these and the available width and height. renderHorizontal or
 * renderVertical, chosen by the manager's scroll direction, places each cell after the previous
 * one, and spacing is then applied to the whole list. When the manager already holds layout data
 * whose first cell matches the new first row's size, that cell object is kept, and visibility
 * flags carry over by index. The finished list replaces the manager's layout data and
 * renewIsFinished is called.
 */
package com.allalin.articlelibrary.ui.collection.browse.calculator;

import android.content.Context;
import android.database.Cursor;

import com.allalin.articlelibrary.data.room.RoomCallback;
import com.allalin.articlelibrary.data.room.TWXDatabase;
import com.allalin.articlelibrary.data.room.TWXDatabaseHelper;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity;
import com.allalin.articlelibrary.ui.collection.base.calculator.TWXBaseCalculator;
import com.allalin.pageslibrary.layoutManager.TWXLayoutData;

import java.util.ArrayList;
import java.util.List;

public class TWXBrowseCalculator extends TWXBaseCalculator {

    // Private members.

    private String collectionId;

    // Constructor.

    public TWXBrowseCalculator(Context context, String collectionId) {
        super(context);
        this.collectionId = collectionId;
    }

    // Methods of this class.

    @Override
    public void layout(final int maxHeight, final int maxWidth, final int itemCount) {
        TWXDatabaseHelper.executeTask(context, new RoomCallback<List<TWXLayoutData>>() {
            @Override
            public List<TWXLayoutData> executeQuery(TWXDatabase database) {
                ArrayList<TWXLayoutData> layoutDataList = new ArrayList<>();
                // Counts cursor rows consumed, including failed ones, and indexes the previous
                // layout when copying visibility.
                int i = 0;

                try {
                    Cursor cursor = database.browseDao().getLayout(collectionId);

                    if (cursor.getCount() > 0) {
                        boolean isHorizontal = manager.canScrollHorizontally();
                        TWXLayoutData currentCell = null;

                        if (manager.getLayoutData() != null && manager.getLayoutData().size() > 0) { // Ensures that cell 0 is static (not overwritten by the same cell).
                            // Size of the existing first cell at the manager's current scale.
                            int cell0Width = manager.getLayoutData().get(0).getRight(manager.getScale()) - manager.getLayoutData().get(0).getLeft(manager.getScale());
                            int cell0Height = manager.getLayoutData().get(0).getBottom(manager.getScale()) - manager.getLayoutData().get(0).getTop(manager.getScale());

                            cursor.moveToFirst();
                            float row_height = cursor.getFloat(cursor.getColumnIndex("row_height"));
                            float col_span = cursor.getFloat(cursor.getColumnIndex("col_span"));
                            float row_span = cursor.getFloat(cursor.getColumnIndex("row_span"));

                            // No previous cell is passed, since the first row has no predecessor.
                            int[] newCell0 = getDimensions(null, col_span, row_span, row_height, maxWidth, maxHeight, isHorizontal);

                            // Element 0 of getDimensions' result is compared with height and
                            // element 1 with width; on a mismatch the cursor stays on row 0 and
                            // the loop lays out every row from scratch.
                            if (newCell0[0] == cell0Height && newCell0[1] == cell0Width) {
                                currentCell = manager.getLayoutData().get(0);
                                layoutDataList.add(0, currentCell);

                                // A single-row collection is complete with the reused cell, so the
                                // cursor is closed here before the early return.
                                if (cursor.getCount() == 1) {
                                    cursor.close();
                                    return layoutDataList;
                                }

                                // Layout continues from row 1, placed after the reused cell.
                                cursor.moveToNext();
                                i = 1;
                            }
                        } else {
                            cursor.moveToFirst();
                        }

                        do {
                            // A row that fails is dropped from the list, but i still advances, so
                            // later rows keep their visibility index.
                            try {
                                String id = cursor.getString(cursor.getColumnIndex("id"));
                                String contenttype = cursor.getString(cursor.getColumnIndex("content_type"));
                                float row_height = cursor.getFloat(cursor.getColumnIndex("row_height"));
                                float col_span = cursor.getFloat(cursor.getColumnIndex("col_span"));
                                float row_span = cursor.getFloat(cursor.getColumnIndex("row_span"));
                                int[] cellSize = getDimensions(currentCell, col_span, row_span, row_height, maxWidth, maxHeight, isHorizontal);

                                // Returns placed collection view cell.
                                if (isHorizontal)
                                    currentCell = renderHorizontal(id, currentCell, cellSize[0], cellSize[1], maxWidth, maxHeight, contenttype.contains("webviewer"));
                                else
                                    currentCell = renderVertical(id, currentCell, cellSize[0], cellSize[1], maxWidth, maxHeight, contenttype.contains("webviewer"));

                                // Set visibility.
                                if (i < manager.getLayoutData().size())
                                    currentCell.setVisible(manager.getLayoutData().get(i).isVisible());

                                layoutDataList.add(currentCell);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            i++;
                        } while (cursor.moveToNext());

                        // Spacing is applied once all cells are placed.
                        applySpacing(layoutDataList, isHorizontal);
                    }

                    cursor.close(); // Close the cursor!
                } catch (Exception e) {
                    // Failures are always logged; in debug mode they are also shown when the
                    // context is a collection activity.
                    if (TWXDebugKit.isDebugMode() && context instanceof TWXBaseCollectionActivity)
                        ((TWXBaseCollectionActivity) context).displayError(e.getMessage());

                    TWXLogger.error(e);
                }

                // Cells collected before any failure are still returned and applied.
                return layoutDataList;
            }

            @Override
            public void onResult(List<TWXLayoutData> result) {
                // Runs with the task's result and replaces the manager's layout data, even when
                // the list is empty, then signals the base calculator.
                manager.setLayoutData(result);
                renewIsFinished();
            }
        });
    }

}
