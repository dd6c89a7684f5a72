/*
 * A pager that pages vertically by default and forwards the adapter-related page-holder calls it
 * implements to its adapter. When the adapter is not of the expected type, these calls do nothing
 * or return null, false or 0. Page changes reported by the base class through onNewPage resume the
 * page view at the new index and reset every other cached page view. Touch handling records the
 * finger's Y on ACTION_DOWN. On release it decides by itself whether to move one page forward, one
 * back or snap back, and a gesture detector turns single taps into calls on the stored click
 * listener.
 */
package com.allalin.pageslibrary.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.adapter.TWXArticleViewPagerAdapter;
import com.allalin.pageslibrary.models.TWXPage;
import com.allalin.pageslibrary.models.interfaces.IPageViewAdapter;
import com.allalin.pageslibrary.models.interfaces.IPageViewHolder;
import com.allalin.pageslibrary.viewholders.base.TWXBaseViewHolder;
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView;

import java.util.List;

public class TWXArticlePageViewPager extends TWXViewPager implements IPageViewHolder {

    /**
     * Reference handed to the click listener as the clicked view by the inner gesture listener.
     */
    private final TWXArticlePageViewPager me = this;
    /**
     * Y of the last ACTION_DOWN in the view's own coordinates; it is set in both
     * onInterceptTouchEvent and onTouchEvent because a down that a child consumes reaches only the
     * intercept method.
     */
    private float prevScrollY;
    private final GestureDetector gestureDetector;
    private View.OnClickListener onClickListener;

    public TWXArticlePageViewPager(@NonNull Context context) {
        this(context, null);
    }

    public TWXArticlePageViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Views inflated from layout XML page vertically here, whereas the base class's
        // two-argument constructor uses horizontal.
        this(context, attrs, ORIENTATION_VERTICAL);
    }

    public TWXArticlePageViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int orientation) {
        super(context, attrs, orientation);
        gestureDetector = new GestureDetector(context, new GestureDetectorListener());
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Keeps the listener in a field without passing it on to View, so clicks are delivered only
     * through the gesture detector's single-tap callback.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setScale(double scale) {
        if(getAdapter() instanceof TWXArticleViewPagerAdapter) {
            ((TWXArticleViewPagerAdapter) getAdapter()).setScale(scale);
        }
    }

    @Override
    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
    }

    @Override
    public TWXBaseViewHolder getItemViewHolder(@NonNull String pageID) {
        if(getAdapter() instanceof TWXArticleViewPagerAdapter) {
            // The lookup is scoped to the page currently shown.
            return ((TWXArticleViewPagerAdapter) getAdapter()).getItemViewHolder(pageID, getCurrentPage());
        } else
            return null;
    }

    @Override
    public void onReset(boolean completely) {
        // Returns to the first page, animating only for a complete reset, before the adapter
        // resets its own state.
        showPage(0, completely);
        if(getAdapter() instanceof IPageViewAdapter) {
            ((IPageViewAdapter) getAdapter()).onReset(completely);
        }
    }

    @Override
    public boolean areTheSamePages(List<TWXPage> pages) {
        if(getAdapter() instanceof IPageViewAdapter) {
            return ((IPageViewAdapter) getAdapter()).areTheSamePages(pages);
        } else
            return false;
    }

    @Override
    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        if(getAdapter() instanceof TWXArticleViewPagerAdapter) {
            ((TWXArticleViewPagerAdapter) getAdapter()).setRecyclePool(recycledViewPool);
        }
    }

    @Override
    public void refreshPages(List<TWXPage> pages) {
        if(getAdapter() instanceof TWXArticleViewPagerAdapter) {
            ((TWXArticleViewPagerAdapter) getAdapter()).refreshPages(pages);
        }
    }

    @Override
    public void showNextPage(boolean animated) {
        setCurrentItem(getCurrentItem()+1, animated);
    }

    @Override
    public void showPreviousPage(boolean animated) {
        setCurrentItem(getCurrentItem()-1, animated);
    }

    @Override
    public void showPage(int page, boolean animated) {
        setCurrentItem(page, animated);
    }

    @Override
    public int getPagesCount() {
        if(getAdapter() instanceof TWXArticleViewPagerAdapter) {
            return getAdapter().getCount();
        } else
            return 0;
    }

    @Override
    public void goToTopOfPage(boolean animated) {
        if(getAdapter() instanceof TWXArticleViewPagerAdapter) {
            TWXPageCollectionView pageCollectionView = ((TWXArticleViewPagerAdapter) getAdapter()).getView(getCurrentItem());
            if(pageCollectionView != null) {
                pageCollectionView.goToTopOfPage(animated);
            }
        }
    }

    @Override
    public void goToBottomOfPage(boolean animated) {
        if(getAdapter() instanceof TWXArticleViewPagerAdapter) {
            TWXPageCollectionView pageCollectionView = ((TWXArticleViewPagerAdapter) getAdapter()).getView(getCurrentItem());
            if(pageCollectionView != null) {
                pageCollectionView.goToBottomOfPage(animated);
            }
        }
    }

    @Override
    public boolean isPageVisible(int page) {
        if(getAdapter() instanceof TWXArticleViewPagerAdapter) {
            // Only the current item counts as visible; neighbouring pages that the pager keeps
            // laid out are reported as not visible.
            return page == getCurrentItem();
        } else
            return false;
    }

    @Override
    public int getCurrentPage() {
        return getCurrentItem();
    }

    @Override
    public void onResume() {
        if(getAdapter() instanceof IPageViewAdapter) {
            ((IPageViewAdapter) getAdapter()).onResume();
        }
    }

    @Override
    public void onPause() {
        if(getAdapter() instanceof IPageViewAdapter) {
            ((IPageViewAdapter) getAdapter()).onPause();
        }
    }

    @Override
    public void onNewPage(int oldPage, int newPage) {
        if(!(getAdapter() instanceof TWXArticleViewPagerAdapter)) return;
        TWXArticleViewPagerAdapter adapter = (TWXArticleViewPagerAdapter) getAdapter();
        // Called by the base class once scrolling settles on a page. Walks every cached page view
        // by its page index: the one at newPage has its adapter resumed and all others are reset
        // non-completely, so only the shown page stays active.
        for(int i = 0; i < adapter.getPagesViews().size(); i++) {
            TWXPageCollectionView view = adapter.getPagesViews().valueAt(i);
            int pageIndex = adapter.getPagesViews().keyAt(i);
            if(view != null && view.getAdapter() != null) {
                if(pageIndex == newPage) {
                    ((TWXArticleRecyclerPageAdapter) view.getAdapter()).onResume();
                } else {
                    ((TWXArticleRecyclerPageAdapter) view.getAdapter()).onReset(false);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Captures the down position from the unswapped event, so prevScrollY is measured along
        // the view's own vertical axis.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            prevScrollY = event.getY();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so a tap still reaches the click listener even
        // though release events are rewritten below.
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Positive when the finger moved up, which advances to the next page. With a
                // height of 1200 px the threshold is 1200/12 = 100 px: a 150 px upward drag goes
                // to the next page, and a 60 px drag snaps back to the current one.
                float offsetY = prevScrollY-event.getY();
                if(offsetY > 0 && Math.abs(offsetY) > getHeight()/12) { // Scroll down
                    setCurrentItem(getCurrentItem()+1, true);
                } else if(offsetY < 0 && Math.abs(offsetY) > getHeight()/12) { // Scroll up
                    setCurrentItem(getCurrentItem()-1, true);
                } else { // Scroll back (not enough to change page)
                    // Re-selecting the current item animates the partly dragged page back into
                    // place.
                    setCurrentItem(getCurrentItem(), true);
                }
                // Passing the release on as a cancel lets the base pager end its drag without
                // treating it as a release of its own, so the page chosen above stands.
                event.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(event); // Redo event with new action to resolve native press before scroll
                return true;
            // Falls through to the default branch after recording the start Y, so the base pager
            // still receives the down event.
            case MotionEvent.ACTION_DOWN:
                prevScrollY = event.getY();
            default:
                return super.onTouchEvent(event);
        }
    }

    private class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Fires with the pager itself as the view; the tap is not consumed here, since the
            // superclass returns false.
            if(onClickListener != null) {
                onClickListener.onClick(me);
            }
            return super.onSingleTapUp(event);
        }
    }
}
