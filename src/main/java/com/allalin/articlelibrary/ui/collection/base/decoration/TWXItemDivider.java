/*
 * Item decoration for a RecyclerView run by a TWXFreeFlowLayoutManager; it adds gaps between items
 * and can paint them. getItemOffsets gives each item an inset of value/2 on each inner side, left
 * and right for VERTICAL_DIVIDER and top and bottom otherwise, while sides on the outer edge of
 * the content get none. When draw is set, onDraw paints strips over those insets. Both read the
 * edges from the manager and treat anything within maxDifference of them as on the edge, and both
 * throw for any other layout manager.
 */
package com.allalin.articlelibrary.ui.collection.base.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allalin.pageslibrary.layoutManager.TWXFreeFlowLayoutManager;
import com.allalin.pageslibrary.layoutManager.TWXLayoutData;

public class TWXItemDivider extends RecyclerView.ItemDecoration
{
	public static final int VERTICAL_DIVIDER = 1;
	public static final int HORIZONTAL_DIVIDER = 0;

	/**
	 * Compared only with VERTICAL_DIVIDER, so any other value selects top and bottom dividers.
	 */
	private int direction;
	private int value;
	/**
	 * Tolerance for edge detection. It starts at 0, which means only items exactly at the outer
	 * edge lose their divider.
	 */
	private int maxDifference;
	private boolean draw;

	private TWXFreeFlowLayoutManager manager;
	/**
	 * Reused for every child. getDecoratedBoundsWithMargins overwrites it, so it includes the
	 * insets set in getItemOffsets.
	 */
	private final Rect mBounds = new Rect();
	private int color;

	public TWXItemDivider(int vertical, int value, int color, boolean draw)
	{
		maxDifference = 0;
		this.direction = vertical;
		this.value = value;
		this.draw = draw;
		this.color = color;
	}

	public int getMaxDifference()
	{
		return maxDifference;
	}

	public void setMaxDifference(int maxDifference)
	{
		this.maxDifference = maxDifference;
	}

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	public boolean isDraw()
	{
		return draw;
	}

	public void setDraw(boolean draw)
	{
		this.draw = draw;
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {

		if (parent.getLayoutManager() == null) {
			return;
		}

		if (!(parent.getLayoutManager() instanceof TWXFreeFlowLayoutManager)) {
			throw new RuntimeException("I ONLY WHANT TO WORK WITH A FREE FLOW MANAGER");
		}

		// Read again on every call, so the cached manager follows whatever the parent holds at
		// draw time.
		this.manager = (TWXFreeFlowLayoutManager) parent.getLayoutManager();

        if (draw)
        {
			if (direction == VERTICAL_DIVIDER) {
				drawVertical(canvas, parent);
			}
			else
			{
				drawHorizontal(canvas, parent);
			}
        }
    }

	private void drawVertical(Canvas c, RecyclerView parent)
	{
		c.save();
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = parent.getChildAt(i);
			parent.getDecoratedBoundsWithMargins(child, mBounds);
			final int right = mBounds.right;
			final int left = mBounds.left;

			// These are decorated bounds, which already include the insets, while getItemOffsets
			// tests scaled layout data. With maxDifference 0, an item whose left equals the first
			// item's left gets no left strip.
			boolean needRightLine = right < manager.getLastWidthItemRight() - maxDifference;
			boolean needLeftLine = left > manager.getFirstWidthItemLeft() + maxDifference;

			if (needLeftLine)
			{
				int leftStart = left;
				// The strip fills exactly the value/2 inset given on this side: value 10 gives a
				// band 5 wide starting at the decorated left edge.
				int leftEnd = leftStart + value/2;
				Paint paint = new Paint();
				paint.setColor(color);
				Rect rect = new Rect(leftStart, mBounds.top, leftEnd, mBounds.bottom);
				c.drawRect(rect, paint);
			}

			if (needRightLine)
			{
				int rightStart = right - value/2;
				int rightEnd = right;
				Paint paint = new Paint();
				int color2 = 0xffffff;
				color2 -= color;
				paint.setColor(color2);
				Rect rect = new Rect(rightStart, mBounds.top, rightEnd, mBounds.bottom);
				c.drawRect(rect, paint);

			}
		}
		c.restore();
	}

	private void drawHorizontal(Canvas c, RecyclerView parent)
	{
		c.save();
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			View child = parent.getChildAt(i);
			parent.getDecoratedBoundsWithMargins(child, mBounds);
			final int bottom = mBounds.bottom;
			final int top = mBounds.top;

			// Same test as drawVertical on the other axis: top and bottom edges against the
			// manager's first top and last bottom.
			boolean needBottomLine = bottom < manager.getLastHeightItemBottom() - maxDifference;
			boolean needTopLine = top > manager.getFirstHeightItemTop() + maxDifference;

			if (needTopLine)
			{
				int topStart = top;
				int topEnd = topStart + value/2;
				Paint paint = new Paint();
				paint.setColor(color);
				Rect rect = new Rect(mBounds.left, topStart, mBounds.right, topEnd);
				c.drawRect(rect, paint);

			}

			if (needBottomLine)
			{
				int botomStart = bottom - value/2;
				int bottomEnd = bottom;
				Paint paint = new Paint();
				int color2 = 0xffffff;
				color2 -= color;
				paint.setColor(color2);
				Rect rect = new Rect(mBounds.left, botomStart, mBounds.right, bottomEnd);
				c.drawRect(rect, paint);
			}
		}
		c.restore();
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
	{
		if (parent.getLayoutManager() == null) {
			return;
		}

		if (!(parent.getLayoutManager() instanceof TWXFreeFlowLayoutManager)) {
			throw new RuntimeException("I ONLY WHANT TO WORK WITH A FREE FLOW MANAGER");
		}

		this.manager = (TWXFreeFlowLayoutManager) parent.getLayoutManager();

		if (direction == VERTICAL_DIVIDER)
		{
			int position = parent.getChildAdapterPosition(view);

			// Layout data is indexed by adapter position and read at the manager's current scale.
			int itemRight =  manager.getLayoutData().get(position).getRight(manager.getScale());
			int itemLeft =  manager.getLayoutData().get(position).getLeft(manager.getScale());


			// With firstWidthItemLeft 0 and maxDifference 5, an item at left 3 gets no left inset
			// and one at 120 gets value/2, so the two halves of neighbouring items together make a
			// gap of value.
			boolean needLeftLine = ! (itemLeft <= manager.getFirstWidthItemLeft() + maxDifference);
			boolean needRightLine = !(itemRight >= manager.getLastWidthItemRight() - maxDifference);

			int top = 0;
			int right = 0;
			int bottom = 0;
			int left = 0;

			if (needLeftLine)
			{
				left = value/2;
			}

			if (needRightLine)
			{
				right = value/2;
			}

			outRect.set(left, top, right, bottom);
		}
		else
		{
			int position = parent.getChildAdapterPosition(view);

			int itemBottom = manager.getLayoutData().get(position).getBottom(manager.getScale());
			int itemTop =  manager.getLayoutData().get(position).getTop(manager.getScale());

			boolean needTopLine = ! (itemTop <= manager.getFirstHeightItemTop() + maxDifference);
			boolean needBottomLine = !(itemBottom >= manager.getLastHeightItemBottom() - maxDifference);

			int top = 0;
			int right = 0;
			int bottom = 0;
			int left = 0;

			if (needTopLine)
			{
				top = value/2;
			}

			if (needBottomLine)
			{
				bottom = value/2;
			}

			outRect.set(left, top, right, bottom);
		}
	}
}
