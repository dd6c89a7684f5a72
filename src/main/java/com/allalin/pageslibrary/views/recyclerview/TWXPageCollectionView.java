/*
 * A RecyclerView that lays out one page's elements through a free-flow layout manager and adds
 * pinch scaling, tap and double-tap callbacks, and optional snapping in steps of the view height.
 * On a touch, onInterceptTouchEvent and onTouchEvent record the start point on down. On move,
 * requestTouch asks surrounding views to leave the gesture alone while this view can still scroll
 * that way. Up or cancel clears the per-gesture flags. The adapter and the layout manager share
 * the element list: setAdapter, setElements, refreshPage and clearAdapter each hand the manager a
 * fresh copy. Toward IPageViewHolder the view reports a single page at index 0.
 */
package com.allalin.pageslibrary.views.recyclerview;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.allalin.pageslibrary.R;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.helper.TWXViewHelper;
import com.allalin.pageslibrary.layoutManager.TWXFreeFlowLayoutManager;
import com.allalin.pageslibrary.models.TWXPage;
import com.allalin.pageslibrary.models.TWXTwixlElement;
import com.allalin.pageslibrary.models.interfaces.IPageViewHolder;
import com.allalin.pageslibrary.viewholders.base.TWXBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TWXPageCollectionView extends RecyclerView implements IPageViewHolder {

  private TWXArticleRecyclerPageAdapter adapter;
  private ScaleGestureDetector scaleDetector;
  private OnDoubleTapListener onDoubleTapListener;
  private OnClickListener clickListener;
  /**
   * Scale factor seen at the previous scale callback, so each onScale applies only the change
   * since then.
   */
  private double lastscaleFactor;

  /**
   * Both bounds start at 1.0, so at scale 1.0 no pinch passes the checks in onScale: 1.0 > 1.0 +
   * 0.05 is false, and so is 1.0 < 1.0 - 0.05.
   */
  private double maxScale = 1.0;
  private double minScale = 1.0;
  private int activeItem = 0;
  /**
   * Touch-down position; requestTouch, the direction tests and the paging step measure movement
   * from it.
   */
  private float startScrollX = 0.0f;
  private float startScrollY = 0.0f;
  private boolean start = true;
  // if this collection view is enables and touch events are allowed
  private boolean touchEnabled = true;
  private boolean isScaleBussy = false;
  private boolean isPagingEnabled = false;
  /**
   * Make each disallow request go out at most once per gesture; up and cancel clear them.
   */
  private boolean horizontalRequestCalled = false;
  private boolean verticalRequestCalled = false;

  private final TWXFreeFlowLayoutManager manager;
  private final GestureDetector gestureDetector;
  /**
   * Lets the inner listener and the helper calls pass this view.
   */
  private final TWXPageCollectionView me;

  public TWXPageCollectionView(@NonNull Context context) {
    this(context, null);
  }

  /**
   * Views built from XML get scroll direction 0.
   */
  public TWXPageCollectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TWXPageCollectionView(@NonNull Context context, final int scrollDirection) {
    this(context, null, scrollDirection);
  }

  /**
   * The direction goes into the manager's constructor and is set again through setScrollDirection.
   */
  public TWXPageCollectionView(@NonNull Context context, @Nullable AttributeSet attrs, int scrollDirection) {
    super(context, attrs);
    manager = new TWXFreeFlowLayoutManager(scrollDirection);
    gestureDetector = new GestureDetector(context, new PageCollectionListener());
    me = this;

    setLayoutManager(manager);
    setScrollDirection(scrollDirection);
  }

  public double getScale() {
    return manager.getScale();
  }

  public void setScale(double scale) {
    manager.setScale(scale);
  }

  public View.OnClickListener getOnClickListener() {
    return clickListener;
  }

  @Override
  public void setOnClickListener(@Nullable OnClickListener l) {
    this.clickListener = l;
  }

  public boolean isPagingEnabled() {
    return isPagingEnabled;
  }

  public void setPagingEnabled(boolean pagingEnabled) {
    isPagingEnabled = pagingEnabled;
  }

  public void enable() {
    touchEnabled = true;
  }

  /**
   * Scrolling stops while disabled, but onTouchEvent still feeds the gesture detector, so taps and
   * double taps still fire.
   */
  public void disable() {
    touchEnabled = false;
  }

  public double getMaxScale() {
    return maxScale;
  }

  public void setMaxScale(double maxScale) {
    this.maxScale = maxScale;
  }

  public double getMinScale() {
    return minScale;
  }

  public void setMinScale(double minScale) {
    this.minScale = minScale;
  }

  public void setScrollDirection(final int scrollDirection) {
    manager.setScrollDirection(scrollDirection);
  }

  @NonNull
  @Override
  public TWXFreeFlowLayoutManager getLayoutManager() {
    return manager;
  }

  public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
    this.onDoubleTapListener = onDoubleTapListener;
  }

  /**
   * Sets the adapter and the extra render space of the layout manager.
   *
   * @param adapter Adapter containing all the views that should be displayed by this view.
   */
  public void setAdapter(@Nullable final TWXArticleRecyclerPageAdapter adapter) {
    super.setAdapter(adapter);
    this.adapter = adapter;

    // The render space is chosen only when an adapter is set; a later change of scale does not
    // recompute it.
    ActivityManager am = (ActivityManager)getContext().getSystemService(Context.ACTIVITY_SERVICE);
    boolean isLowRAMDevice = am.isLowRamDevice();

    if (isLowRAMDevice) {
      // low memory devices use the small render space
      manager.setExtraRenderSpace(getResources().getDimensionPixelSize(R.dimen.render_space_low_memory));
    } else {
      // A TWXPage media holder gets its width at the current scale as render space; any other
      // holder, or a null adapter, gets the low-memory dimension.
      if (adapter != null && adapter.getMediaHolder() instanceof TWXPage) {
        manager.setExtraRenderSpace(adapter.getMediaHolder().getWidth(manager.getScale()));
      } else {
        manager.setExtraRenderSpace(getResources().getDimensionPixelSize(R.dimen.render_space_low_memory));
      }
    }

    if (adapter != null) {
      // The manager gets its own list, so adding to or removing from the adapter's list later
      // leaves the layout data unchanged.
      manager.setLayoutData(new ArrayList<>(adapter.getElements()));
    }
  }

  /**
   * Takes away the currently set adapter from this pager
   */
  public void clearAdapter() {
    // Cleared before the detach, so getItemViewHolder, onResume and the refresh methods find no
    // adapter from here on.
    adapter = null;
    super.setAdapter(null);
    // update empty pages
    manager.setLayoutData(new ArrayList<>());
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    // getAction keeps pointer-index bits, so secondary-pointer events land in the default branch.
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startScrollX = e.getX();
        startScrollY = e.getY();
        return touchEnabled && super.onInterceptTouchEvent(e);
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        verticalRequestCalled = false;
        horizontalRequestCalled = false;
        start = true;
        return touchEnabled && super.onInterceptTouchEvent(e);
      case MotionEvent.ACTION_MOVE:
        // If touch is disabled or scroll direction is none (3), then the event is not intercepted
        if (!touchEnabled || manager.getScrollDirection() == 3) {
          return false;
        }

        // Runs before the decision below, so surrounding views are told to keep out even when this
        // view does not intercept.
        requestTouch(e);

        // Always called, so RecyclerView sees every move even in the cases where its answer is
        // ignored.
        final boolean intercepted = super.onInterceptTouchEvent(e);

        Log.i("TOUCH INTERCEPTED", "BY PAGE COLLECTION VIEW :" + intercepted);

        switch (manager.getScrollDirection()) {
          case 0: {
            // A null result counts as not vertical; when a scale detector exists it sees the event
            // first, and both must be true to intercept.
            final Boolean isVertical = TWXViewHelper.isScrollingVertically(getResources().getDisplayMetrics().density, startScrollY, startScrollX, e);
            if (scaleDetector != null) {
              return scaleDetector.onTouchEvent(e) && isVertical != null && isVertical;
            } else {
              return isVertical != null && isVertical;
            }
          }
          case 1: {
            final Boolean isHorizontal = TWXViewHelper.isScrollingHorizontally(getResources().getDisplayMetrics().density, startScrollY, startScrollX, e);
            if (scaleDetector != null) {
              return scaleDetector.onTouchEvent(e) && isHorizontal != null && isHorizontal;
            } else {
              return isHorizontal != null && isHorizontal;
            }
          }
          default:
            // Any other direction falls back to RecyclerView's own decision.
            return touchEnabled && intercepted;
        }
      default:
        return touchEnabled && super.onInterceptTouchEvent(e);
    }
  }

  private void requestTouch(MotionEvent event) {
    // Start minus current: a finger moving from x 300 to x 250 gives moveX 50, which asks only if
    // the manager is not at its horizontal end.
    final float moveX = startScrollX - event.getX();
    final float moveY = startScrollY - event.getY();

    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
      return;
    }

    // While this view can still scroll in the swipe direction, ask the surrounding views not to take the touches.

    if (manager.canScrollHorizontally() && !horizontalRequestCalled) {
      // Negative movement needs room back toward the beginning, positive movement room toward the
      // end.
      if (moveX < 0 && !manager.isHorizontalBegin() || moveX > 0 && !manager.isHorizontalEnd()) {
        TWXViewHelper.requestDisallowHorizontalViews(me, true);
        horizontalRequestCalled = true;
      }
    }

    if (manager.canScrollVertically() && !verticalRequestCalled) {
      if (moveY < 0 && !manager.isVerticalBegin() || moveY > 0 && !manager.isVerticalEnd()) {
        TWXViewHelper.requestDissalowVerticalViews(me, true);
        verticalRequestCalled = true;
      }
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event == null) {
      return false;
    }

    // If touch is disabled or scroll direction is none (3), then the event is not handled as a scroll, this does
    // not apply to tap events because they need to get captured in order to make clicking work.
    if (!touchEnabled || manager.getScrollDirection() == 3) {
      // only detect tap or double tap events
      return gestureDetector.onTouchEvent(event);
    }

    // Runs before the switch, so an up or cancel event sees the old flags; requestTouch returns
    // early on those.
    requestTouch(event);

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Recorded here as well for gestures whose down event did not come through
        // onInterceptTouchEvent.
        startScrollX = event.getX();
        startScrollY = event.getY();
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        verticalRequestCalled = false;
        horizontalRequestCalled = false;

        if (isPagingEnabled) {
          // paging logic in order to make sure the main view does not always scroll smoothly
          // but in steps of their own height and also partially
          int yOffset = 0;
          float moveY = startScrollY - event.getY();

          // With height 1000 and a first item top of -2300, -2300 % 1000 is -300, so yOffset is
          // -300; a drag with moveY 400, above 1000 / 4 = 250, adds 1000 and gives 700.
          yOffset = -Math.abs(manager.getFirstHeightItemTop() % this.getHeight());
          // A drag up of more than a quarter height, or a drag down of less than a quarter, adds
          // one full height to the step.
          if (moveY > 0 && Math.abs(moveY) > getHeight() / 4) {
            yOffset += getHeight();
          } else if (moveY < 0 && Math.abs(moveY) < getHeight() / 4) {
            yOffset += getHeight();
          }

          // The three-argument RecyclerView overload is used because this class's two-argument
          // smoothScrollBy does nothing.
          super.smoothScrollBy(manager.getFirstWidthItemLeft(), yOffset, new AccelerateDecelerateInterpolator());
          // Returns here, so RecyclerView and the scale detector never see this up event.
          return gestureDetector.onTouchEvent(event);
        }
        // default code is executed if the condition above is not satisfied
      }
      default:
        break;
    }

    if (scaleDetector != null) {
      // Later calls run only when the gesture detector returns false; onDown returns true, so a
      // down event stops there. The scale detector runs only after RecyclerView accepts the event.
      return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event) && scaleDetector.onTouchEvent(event);
    } else {
      return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
  }

  @Override
  public void showNextPage(boolean animated) {
  }

  @Override
  public void showPage(int index, boolean animated) {
  }

  @Override
  public void showPreviousPage(boolean animated) {
  }

  /**
   * The single page counts as always visible, whatever the index.
   */
  @Override
  public boolean isPageVisible(int index) {
    return true;
  }

  @Override
  public void setLayoutParams(RelativeLayout.LayoutParams params) {
    super.setLayoutParams(params);
  }

  @Override
  public TWXBaseViewHolder getItemViewHolder(String id) {
    if (adapter == null) {
      return null;
    }
    return adapter.getItemViewHolder(id);
  }

  @Override
  public int getCurrentPage() {
    return 0;
  }

  @Override
  public int getPagesCount() {
    return 1;
  }

  @Override
  public void onReset(boolean animated) {
    // Scrolls to the top while the manager still holds its current offsets; manager.reset runs
    // after.
    goToTopOfPage(animated);
    showPage(0, animated);
    manager.reset();
    if (adapter != null) {
      adapter.onReset(animated);
    }
  }

  @Override
  public boolean areTheSamePages(List<TWXPage> pages) {
    if (adapter != null) {
      return this.adapter.areTheSamePages(pages);
    }
    return false;
  }

  /**
   * Only the first page is used; an empty list clears the layout, and without an adapter nothing
   * changes.
   */
  @Override
  public void refreshPages(List<TWXPage> pages) {
    // we are only in need of the first page for this implementation
    if (adapter != null) {
      if (pages.size() > 0) {
        refreshPage(pages.get(0));
      } else {
        manager.setLayoutData(new ArrayList<>());
      }
    }
  }

  public void refreshPage(TWXPage page) {
    if (adapter != null) {
      // The layout data is replaced before the adapter refreshes, so both see the same elements.
      manager.setLayoutData(new ArrayList<>(page.getElements()));
      adapter.refreshPage(page);
    }
  }

  @Override
  public void goToTopOfPage(boolean animated) {
    if (animated) {
      // Scrolls by the first item's left and top offsets, treating them as the distance back to
      // the origin.
      super.smoothScrollBy(manager.getFirstWidthItemLeft(), manager.getFirstHeightItemTop());
    } else {
      scrollBy(manager.getFirstWidthItemLeft(), manager.getFirstHeightItemTop());
    }
  }

  @Override
  public void goToBottomOfPage(boolean animated) {
    if (animated) {
      super.smoothScrollBy(manager.getLastWidthItemRight(), manager.getLastHeightItemBottom());
    } else {
      scrollBy(manager.getLastWidthItemRight(), manager.getLastHeightItemBottom());
    }
  }

  /**
   * Two-argument smooth scroll requests from callers are dropped; code in this class reaches
   * RecyclerView's version through super.
   */
  @Override
  public void smoothScrollBy(int dx, int dy) {

  }

  @Override
  public void onResume() {
    if (adapter != null) {
      this.adapter.onResume();
    }
  }

  @Override
  public void onPause() {
    if (adapter != null) {
      this.adapter.onPause();
    }
  }

  /**
   * Needs an adapter: with none set, the first call throws a NullPointerException.
   */
  public void setElements(ArrayList<TWXTwixlElement> elements) {
    this.adapter.setElements(elements);
    manager.setLayoutData(new ArrayList<>(elements));
  }

  public boolean isScalable() {
    return scaleDetector != null;
  }

  /**
   * Passing false drops the detector, which also makes isScalable return false.
   */
  public void setScalable(final boolean isScalable) {
    if (isScalable) {
      scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
          if (adapter != null) {
            // Called on every scale step, not only once per pinch; onEndRescale follows when the
            // pinch ends.
            adapter.onStartRescale();
          }

          // With lastscaleFactor 1.0 and a factor of 1.05, dScale is 0.05; at scale 1.2 with max
          // 2.0, 2.0 > 1.25 holds, so the manager rescales by 0.05 around the focus point.
          final double dScale = scaleGestureDetector.getScaleFactor() - lastscaleFactor;
          if (manager != null && (dScale > 0 && maxScale > manager.getScale() + dScale || dScale < 0 && minScale < manager.getScale() + dScale)) {
            manager.rescale(dScale, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
          }
          lastscaleFactor = scaleGestureDetector.getScaleFactor();
          // Returning false makes ScaleGestureDetector keep accumulating, so getScaleFactor stays
          // relative to the pinch start and the subtraction above yields the increment.
          return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
          lastscaleFactor = scaleGestureDetector.getScaleFactor();
          isScaleBussy = true;
          // Returning true lets the detector go on to deliver onScale for this pinch.
          return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
          isScaleBussy = false;
          if (adapter != null) {
            adapter.onEndRescale();
          }
        }
      });
    } else {
      scaleDetector = null;
    }
  }

  /**
   * Turns taps and double taps into the two listener callbacks, passing this view.
   */
  public class PageCollectionListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDown(MotionEvent event) {
      // GestureDetector needs true on down to go on reporting taps and double taps for the
      // gesture.
      return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      if (clickListener != null) {
        clickListener.onClick(me);
      }
      return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
      if (onDoubleTapListener != null) {
        onDoubleTapListener.onDoubleTap(me);
      }
      return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
      // Flings are not consumed here, so onTouchEvent goes on to RecyclerView.
      return false;
    }
  }

  private static boolean between(float i, float minValueInclusive, float maxValueInclusive) {
    return i >= minValueInclusive && i <= maxValueInclusive;
  }

  /**
   * Callback for a double tap on this view, set through setOnDoubleTapListener.
   */
  public interface OnDoubleTapListener {
    void onDoubleTap(View v);
  }

}
