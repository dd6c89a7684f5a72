/*
 * An abstract view pager that can be switched off, can page vertically, and reports each page it
 * settles on. Vertical paging works by installing a vertical page transformer and feeding the base
 * pager events whose X and Y are swapped and rescaled to the view's size. Intercepting is gated by
 * scrollDetected, which is worked out from the ACTION_DOWN point and stays true for the rest of
 * the gesture once set, until ACTION_UP or ACTION_CANCEL clears it. onPageScrolled calls the
 * subclass hook onNewPage and then the optional listener whenever scrolling comes to rest on a
 * page other than the last one reported.
 */
package com.allalin.pageslibrary.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.allalin.pageslibrary.helper.TWXViewHelper;
import com.allalin.pageslibrary.views.viewpager.transformer.TWXVerticalPageTransformer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A custom viewpager to disable paging when needed.
 * Also holds an 'onNewPage' listener, triggered whenever the user stops on a page.
 */
public abstract class TWXViewPager extends ViewPager {

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    @IntDef({ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {}

    public interface onNewPageListener {
        void onNewPage(int oldPage, int newPage);
    }

    /** Used to track when the user stops on a new page **/
    private int lastPage = -1;
    /**
     * Screen density, passed to the scroll-direction helpers.
     */
    private final float density;

    protected boolean isPagingEnabled = true;

    private onNewPageListener onNewPageListener;

    /**
     * Whether the current gesture has been judged a scroll along the paging axis; null is treated
     * the same as false everywhere it is read.
     */
    @Nullable
    private Boolean scrollDetected = false;

    private float startx;
    private float starty;

    private int orientation = ORIENTATION_HORIZONTAL;

    public TWXViewPager(@NonNull Context context) {
        this(context, null, ORIENTATION_HORIZONTAL);
    }

    public TWXViewPager(@NonNull Context context, int orientation) {
        this(context, null, orientation);
    }

    public TWXViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, ORIENTATION_HORIZONTAL);
    }

    public TWXViewPager(@NonNull Context context, @Nullable AttributeSet attrs, @Orientation int orientation) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(orientation);
    }

    /** The page last reported to the listeners, or -1 before the first report. */
    public int getLastPage() {
        return lastPage;
    }

    public TWXViewPager.onNewPageListener getOnNewPageListener() {
        return onNewPageListener;
    }

    public void setOnNewPageListener(TWXViewPager.onNewPageListener onNewPageListener) {
        this.onNewPageListener = onNewPageListener;
    }

    public @TWXViewPager.Orientation int getOrientation() {
        return orientation;
    }

    public void setOrientation(@Orientation int orientation) {
        // Only the vertical case changes anything besides the field: it installs the vertical
        // transformer with reversed drawing order and turns off over-scroll effects. Choosing
        // horizontal afterwards leaves both as they are.
        if(orientation == ORIENTATION_VERTICAL) {
            setPageTransformer(true, new TWXVerticalPageTransformer());
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        this.orientation = orientation;
    }

    public void enable() {
        isPagingEnabled = true;
    }

    public void disable() {
        isPagingEnabled = false;
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Fires only when position differs from the last report and the offset is exactly 0 px,
        // that is, when the pager is at rest. During a swipe from page 2 to 3, the frames at
        // position 2 with a nonzero offset are ignored until position 3 lands with offset 0.
        if(position != lastPage) {
            if(positionOffsetPixels == 0) {
                onNewPage(lastPage, position);

                if(onNewPageListener != null) {
                    onNewPageListener.onNewPage(lastPage, position);
                }

                // Updated after both callbacks so they receive the previous page as oldPage; the
                // first report passes -1.
                lastPage = position;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is the reference for judging the drag direction on later events.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            startx = ev.getX();
            starty = ev.getY();
        }
        // Once a scroll has been detected, it is not re-evaluated until the gesture ends. Vertical
        // pagers test for vertical movement and horizontal pagers for horizontal movement; any
        // other orientation value never sets the flag.
        if (scrollDetected != null && scrollDetected || orientation != ORIENTATION_HORIZONTAL) {
            if ((scrollDetected == null || !scrollDetected) && orientation == ORIENTATION_VERTICAL) {
                scrollDetected = TWXViewHelper.isScrollingVertically(density, starty, startx, ev);
            }
        } else {
            scrollDetected = TWXViewHelper.isScrollingHorizontally(density, starty, startx, ev);
        }

        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Reset before the MOVE check so the next gesture starts undetected; the up or
                    // cancel itself still goes on to the base pager below.
                    scrollDetected = false;
                    break;
            }
            switch (ev.getAction()) {
                //When orientation is horizontal, but vertical motion is detected, don't do anything.
                case MotionEvent.ACTION_MOVE:
                    // Move events never reach the base pager's intercept. Once a scroll is
                    // detected, the pager takes over the gesture if paging is enabled; otherwise
                    // children keep it.
                    if (scrollDetected != null && scrollDetected) {
                        return isPagingEnabled;
                    } else
                        return false;
            }

            if (orientation == ORIENTATION_VERTICAL) {
                boolean lastEvent = super.onInterceptTouchEvent(swapXY(ev));
                swapXY(ev); // return touch coordinates to original reference frame for any child views
                return isPagingEnabled && lastEvent;
            } else {
                if (isPagingEnabled && super.onInterceptTouchEvent(ev)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            // Any failure inside the base pager's intercept is reduced to intercepting exactly
            // when paging is enabled.
            return isPagingEnabled;
        }
        return false;
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Maps the same fraction along one axis onto the other. On a 1000 x 2000 view, a touch at
        // (100, 1500) becomes (750, 200): 75% of the way down becomes 75% across. The event is
        // changed in place, so applying the swap twice restores the original point.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            scrollDetected = false;
        }

        //Calculate gallery so it moves in the same direction as the events;
        if(orientation == ORIENTATION_VERTICAL) {
            // With paging disabled, the base pager never sees the event and the method reports it
            // as unhandled.
            return isPagingEnabled && super.onTouchEvent(swapXY(event));
        } else {
            return isPagingEnabled && super.onTouchEvent(event);
        }
    }

    /**
     * In case this class requires looking at the page change, the implementing class should make good use of this.
     * @param oldPage The previously active page
     * @param newPage The currently active page
     */
    protected abstract void onNewPage(int oldPage, int newPage);

}
