package com.allalin.pageslibrary.helper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allalin.pageslibrary.views.viewpager.TWXViewPager;

/**
 * Touch helpers shared by the page views: which way a drag goes, and keeping scrolling parents
 * from taking over a drag.
 */
public final class TWXViewHelper {

    /** Distance in dp a finger must move before a direction is decided. */
    private static final float TOUCH_SLOP_DP = 8;

    private TWXViewHelper() {
    }

    /**
     * True when the drag from (startX, startY) is more vertical than horizontal, false when not,
     * null while it is still shorter than the touch slop.
     */
    public static Boolean isScrollingVertically(float density, float startY, float startX, MotionEvent event) {
        float dx = Math.abs(event.getX() - startX);
        float dy = Math.abs(event.getY() - startY);
        if (Math.max(dx, dy) < TOUCH_SLOP_DP * density) return null;
        return dy > dx;
    }

    public static Boolean isScrollingHorizontally(float density, float startY, float startX, MotionEvent event) {
        float dx = Math.abs(event.getX() - startX);
        float dy = Math.abs(event.getY() - startY);
        if (Math.max(dx, dy) < TOUCH_SLOP_DP * density) return null;
        return dx > dy;
    }

    /**
     * Asks the horizontally scrolling parents (pagers, lists, scroll views) not to intercept.
     */
    public static void requestDisallowHorizontalViews(View view, boolean disallow) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (scrolls(p, true)) p.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Asks the vertically scrolling parents not to intercept.
     */
    public static void requestDissalowVerticalViews(View view, boolean disallow) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (scrolls(p, false)) p.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * Asks every parent not to intercept.
     */
    public static void requestDissalowViews(View view, boolean disallow) {
        if (view.getParent() != null) view.getParent().requestDisallowInterceptTouchEvent(disallow);
    }

    private static boolean scrolls(ViewParent p, boolean horizontal) {
        if (p instanceof TWXViewPager) {
            return (((TWXViewPager) p).getOrientation() == TWXViewPager.ORIENTATION_HORIZONTAL) == horizontal;
        }
        if (p instanceof ViewPager || p instanceof HorizontalScrollView) return horizontal;
        if (p instanceof ScrollView) return !horizontal;
        if (p instanceof RecyclerView && ((RecyclerView) p).getLayoutManager() != null) {
            RecyclerView.LayoutManager lm = ((RecyclerView) p).getLayoutManager();
            return horizontal ? lm.canScrollHorizontally() : lm.canScrollVertically();
        }
        return false;
    }
}
