/*
 * Computes item rectangles for a free-flow layout manager and adjusts them for spacing. start
 * checks for items, a manager and non-zero usable space inside the manager's spacing, then hands
 * the height and width to a subclass's layout. That layout can place items one after another with
 * renderVertical or renderHorizontal. applySpacing trims gutters out of a finished list, and
 * getDimensions turns fractional sizes into pixels. A flag blocks any new layout until the
 * subclass calls renewIsFinished.
 */
package com.allalin.articlelibrary.ui.collection.base.calculator;

import android.content.Context;

import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.pageslibrary.layoutManager.TWXFreeFlowLayoutManager;
import com.allalin.pageslibrary.layoutManager.TWXLayoutData;

import java.util.ArrayList;

public abstract class TWXBaseCalculator
{
	protected final Context context;
	protected int spacing;
	/**
	 * Must be set before start or the render methods. start skips work while it is null, but
	 * renderVertical and renderHorizontal read it without a check.
	 */
	protected TWXFreeFlowLayoutManager manager;
	protected long numberOfColumns;
	/**
	 * Set by start just before layout runs, and cleared only by renewIsFinished, so a start call
	 * made while it is set is dropped, not queued.
	 */
	private boolean isRenewDataHappening;

	public TWXBaseCalculator(Context context)
	{
		this.context = context;
	}

	public void setSpacing (int spacing)
	{
		this.spacing = spacing;
	}

	public void setNumberOfColumns (long numberOfColumns)
	{
		this.numberOfColumns = numberOfColumns;
	}

	/**
	 * Fills rows left to right. TWXLayoutData takes id, top, bottom, left, right. The first item
	 * sits at the top-left spacing corner. A later item wraps to a new row below the previous one
	 * once its right edge, measured from spacingLeft, would pass maxWidth. With spacingLeft
	 * 10 and itemWidth 100 in a row 250 wide, an item after right 210 wraps, because 210 +
	 * 100 - 10 = 300.
	 */
	protected TWXLayoutData renderVertical(String itemId, TWXLayoutData previousRect, int itemHeight, int itemWidth, int maxWidth, int maxHeight, boolean keepOnScreen)
	{
		TWXLayoutData layoutData;
		if (previousRect == null)
		{
			int top = manager.getSpacingTop();
			layoutData = new TWXLayoutData(itemId, top, top + itemHeight, manager.getSpacingLeft(), manager.getSpacingLeft() + itemWidth, keepOnScreen);
		}
		else
		{
			if (previousRect.getRight() + itemWidth - manager.getSpacingLeft() > maxWidth)
			{
				layoutData = new TWXLayoutData(itemId, previousRect.getBottom(), previousRect.getBottom() + itemHeight, manager.getSpacingLeft(), manager.getSpacingLeft() + itemWidth, keepOnScreen);
			}
			else
			{
				// Staying in the row copies the previous top and bottom, so itemHeight is ignored
				// and the row keeps the height of its first item.
				layoutData = new TWXLayoutData(itemId, previousRect.getTop(), previousRect.getBottom(), previousRect.getRight(), previousRect.getRight() +  itemWidth, keepOnScreen);
			}
		}
		return layoutData;
	}

	/**
	 * Column-wise counterpart: it stacks items downward and starts a new column at spacingTop,
	 * right of the previous item, when the next bottom would pass maxHeight.
	 */
	protected TWXLayoutData renderHorizontal(String itemId, TWXLayoutData previousRect, int itemHeight, int itemWidth, int maxWidth, int maxHeight, boolean keepOnScreen)
	{
		TWXLayoutData layoutData;
		if (previousRect == null)
		{
			int top = manager.getSpacingTop();
			layoutData = new TWXLayoutData(itemId, top, top + itemHeight, manager.getSpacingLeft(), manager.getSpacingLeft() + itemWidth, keepOnScreen);
		}
		else
		{
			if (previousRect.getBottom() + itemHeight - manager.getSpacingTop() > maxHeight)
			{
				layoutData = new TWXLayoutData(itemId, manager.getSpacingTop(), manager.getSpacingTop() + itemHeight, previousRect.getRight(), previousRect.getRight() + itemWidth, keepOnScreen);
			}
			else
			{
				// Staying in the column copies the previous left and right, so itemWidth is
				// ignored and the column keeps the width of its first item.
				layoutData = new TWXLayoutData(itemId, previousRect.getBottom(), previousRect.getBottom() + itemHeight, previousRect.getLeft(), previousRect.getRight(), keepOnScreen);
			}
		}
		return layoutData;
	}

	public void applySpacing(ArrayList<TWXLayoutData> mLayoutData, boolean vertical)
	{
		// Needs a non-empty list, since get(0) below throws on an empty one. Half the spacing is
		// cut from one axis only: width when vertical, height otherwise.
		if (spacing == 0){return;}

		int h = vertical ? 0 : spacing / 2;
		int w = vertical ? spacing / 2 : 0;

		double topItemTop = mLayoutData.get(0).getTop();
		double firstItemLeft = mLayoutData.get(0).getLeft();

		for (int i = 0; i < mLayoutData.size(); i++)
		{
			TWXLayoutData itemPosition = mLayoutData.get(i);
			// Items in the first column (vertical) or the first row get a shrunken copy, and all
			// others go to updateData with the negated half-spacing. With spacing 10 and vertical,
			// a first-column item 100 wide becomes 95.
			if (itemPosition.getLeft() <= firstItemLeft && vertical || !vertical && itemPosition.getTop() <= topItemTop)
			{
				double height = itemPosition.getBottom() - itemPosition.getTop() - h;
				double width = itemPosition.getRight() - itemPosition.getLeft();

				// Inserting and then removing keeps size and indices unchanged. The copy takes
				// index i, and remove(Object) drops the first element equal to the original, which
				// now sits at i+1.
				mLayoutData.add(i, new TWXLayoutData(itemPosition.getId(),itemPosition.getTop(), itemPosition.getTop() + height, itemPosition.getLeft(), itemPosition.getLeft() + (width - w), itemPosition.isKeepOnScreen()));
				mLayoutData.remove(itemPosition);
			}
			else
			{
				itemPosition.updateData(-w, -h);
			}
		}

		boolean itsFirst = true;
		int itemCount = mLayoutData.size();

		double topItemBottom = mLayoutData.get(mLayoutData.size() - 1).getBottom();
		double lastItemRight = mLayoutData.get(mLayoutData.size() - 1).getRight();

		// Walks back from the last item while items share its right edge (vertical) or its bottom
		// (horizontal), trimming them the same way. The first item that does not match ends the
		// loop.
		for (int i = itemCount - 1; itsFirst && i >= 0; i--)
		{
			TWXLayoutData itemPosition = mLayoutData.get(i);
			if (vertical && itemPosition.getRight() == lastItemRight || !vertical && itemPosition.getBottom() == topItemBottom)
			{
				double height = itemPosition.getBottom() - itemPosition.getTop() - h;
				double width = itemPosition.getRight() - itemPosition.getLeft();

				mLayoutData.add(i, new TWXLayoutData(itemPosition.getId(),itemPosition.getTop(), itemPosition.getTop() + height,
														 itemPosition.getLeft(), itemPosition.getLeft() + (width - w),
														 itemPosition.isKeepOnScreen()));
				mLayoutData.remove(itemPosition);
			}
			else
			{
				itsFirst = false;
			}
		}
	}

	public int[] getDimensions(TWXLayoutData position, float rectWidth, float rectHeight, float configItemSize, int width, int height, boolean vertical)
	{
		int minRowExtent = TWXPixelKit.scaledPixel(configItemSize, context) + this.spacing;

		if (vertical)
		{
			// Vertical returns {column extent, row extent} and horizontal the reverse. With height
			// 400 and 4 columns the unit is 100, and rectWidth 2 gives 200, which is below 400 and
			// kept.
			float columnUnit = height / (float)numberOfColumns;
			return new int[]{
					getColumnValue(rectWidth * columnUnit, height),
					getRowValue(minRowExtent, rectHeight * columnUnit + this.spacing)
			};
		}
		else
		{
			float columnUnit = width / (float)numberOfColumns;
			int firstValue = getRowValue(minRowExtent, rectHeight * columnUnit + this.spacing);
			int secondValue = getColumnValue(rectWidth * columnUnit, width);

			return new int[]{firstValue, secondValue};
		}
	}

	protected void renewIsFinished()
	{
	    this.isRenewDataHappening = false;
    }

	public TWXFreeFlowLayoutManager getManager() {
		return manager;
	}

	public void setManager(TWXFreeFlowLayoutManager manager) {
		this.manager = manager;
	}

    public void start(int itemCount) {
        if (itemCount <= 0) {
            return;
        }

        if (manager == null) {
            return;
        }

        int height = manager.getHeight()- manager.getSpacingTop() -manager.getSpacingBottom();
        int width = manager.getWidth()- manager.getSpacingLeft() -manager.getSpacingRight();

        if (height == 0 || width == 0) {
            return;
        }

        if (!isRenewDataHappening) {
            isRenewDataHappening = true;
            layout(height, width, itemCount);
        }
    }

    public abstract void layout(int height, int width, int itemCount);

	/**
	 * Returns the floor of the first positive value below the last argument, else of the last one,
	 * which acts as a cap: (250.7, 400) gives 250 and (500, 400) gives 400.
	 */
	public int getColumnValue(float... columnValue)
	{
		for (int i = 0; i < columnValue.length; i++)
		{
			if (columnValue[i] > 0 && columnValue[i] < columnValue[columnValue.length - 1])
			{
				return (int) Math.floor(columnValue[i]);
			}
		}
		return (int) Math.floor(columnValue[columnValue.length - 1]);
	}

	/**
	 * Returns the floor of the first value greater than spacing, or 0 if there is none. With
	 * spacing 10, (60, 160.5) gives 60 and (8, 9) gives 0, so in getDimensions the minimum extent
	 * wins whenever it exceeds spacing.
	 */
	public int getRowValue(float... rowValue)
	{
		for (int i = 0; i < rowValue.length; i++)
		{
			if (rowValue[i] > spacing)
			{
				return (int) Math.floor(rowValue[i]);
			}
		}
		return 0;
	}
}
