/*
 * Hosts a nested page collection for a scrollable element, driven by its own child adapter that is
 * built from that element, inside the parent article recycler. onBind chooses the scroll
 * direction, sets the zoom limits from the element's content and viewport sizes, creates the child
 * adapter and schedules a scroll to the element's starting content offset. Lifecycle and rescale
 * callbacks are forwarded to the view or to the child adapter. A double tap animates between the
 * two zoom limits that onBind stored, so it relies on onBind having run.
 * setBackgroundedLoadedListener must be called before onBind for the new child adapter to receive
 * the listener.
 */
package com.allalin.pageslibrary.viewholders.scrollable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXScrollable;
import com.allalin.pageslibrary.models.interfaces.OnBackgroundedLoadedListener;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView;

public class TWXScrollableHolder extends TWXBaseArticleViewHolder<TWXPageCollectionView, TWXScrollable> implements TWXPageCollectionView.OnDoubleTapListener{

    private OnBackgroundedLoadedListener backgroundedLoadedListener;
    private TWXArticleRecyclerPageAdapter myAdapter;
    /**
     * fullZoomIn and fullZoomOut are only assigned when the bound element enables zooming.
     */
    private double fullZoomIn;
    private double fullZoomOut;
    private TWXScrollable scrollable;

    public TWXScrollableHolder(Context context, RecyclerView.RecycledViewPool pool) {
        super(context, new TWXPageCollectionView(context, 3));
        baseView.setRecycledViewPool(pool);
        baseView.getLayoutManager().setSpacing(0, 0, 0, 0);
    }

    public void setBackgroundedLoadedListener(OnBackgroundedLoadedListener backgroundedLoadedListener){
        this.backgroundedLoadedListener = backgroundedLoadedListener;
    }

    @Override
    public boolean onBind(TWXScrollable element, TWXArticleRecyclerPageAdapter adapter, boolean screenshot) {
        baseView.setOnClickListener(adapter.getRecyclerView().getOnClickListener());

        scrollable = element;
        // This branch is taken when zoom is off and the viewport covers at least 95% of the
        // content on at least one axis. Direction 1 is chosen when the horizontal overflow is
        // larger, otherwise 0; all other cases get 2. Example: width 1000, contentW 3000, height
        // 800, contentH 800 gives a height ratio of 1, overflows of 2000 against 0, so direction
        // 1.
        if (!element.isEnableZooming() && (!((element.getWidth() / element.getContentW()) < 0.95) || !((element.getHeight() / element.getContentH()) < 0.95))) {
            if ((element.getContentW() - element.getWidth()) > (element.getContentH() - element.getHeight())) {
                baseView.setScrollDirection(1);
            } else {
                baseView.setScrollDirection(0);
            }
        } else {
            baseView.setScrollDirection(2);
        }

        baseView.setPagingEnabled(element.isEnablePaging());

        if (element.isEnableZooming()) {
            baseView.setScalable(true);
            baseView.setOnDoubleTapListener(this);

            // The larger content-to-viewport ratio sets the minimum scale. Example: adapter scale
            // 1, content 2000x1500 in a 1000x1000 viewport gives ratios 2 and 1.5, so fullZoomOut
            // is 0.5; with a fullVisibleScale of 1, fullZoomIn is 0.5 + 1 = 1.5.
            double fitScaleX = element.getContentW() / element.getWidth();
            double fitScaleY = element.getContentH() / element.getHeight();

            double bestFitScale;
            if (fitScaleX > fitScaleY) {
                bestFitScale = fitScaleX;
            } else {
                bestFitScale = fitScaleY;
            }

            fullZoomOut = adapter.getScale() / bestFitScale;
            fullZoomIn = fullZoomOut + (adapter.getScale() * element.getFullVisibleScale());

            baseView.setMinScale(fullZoomOut);
            baseView.setMaxScale(fullZoomIn);

            // Zoomable content starts fully zoomed out.
            baseView.setScale(fullZoomOut);
        } else {
            baseView.setScalable(false);
            baseView.setScale(adapter.getScale());
        }

        // A fresh child adapter is made on every bind, sharing the parent's listener and page
        // number.
        myAdapter = new TWXArticleRecyclerPageAdapter(context, element, adapter.getListener(), adapter.getPageNumber());
        myAdapter.setBackgroundedLoadedListener(backgroundedLoadedListener);
        baseView.setTag("CHILD SCROLLABLE");
        // The posted scroll runs after this method returns, and so after setAdapter below has
        // installed the child adapter.
        baseView.post(new Runnable() {
            @Override
            public void run() {
                baseView.scrollTo(element.getContentX(adapter.getScale()), element.getContentY(adapter.getScale()));
            }
        });

        baseView.setAdapter(myAdapter);

        return true;
    }

    @Override
    public String getId() {
        // Every instance returns the same fixed id.
        return "scroller";
    }

    @Override
    public void onUnBind() {
        baseView.clearAdapter();
    }

    public TWXArticleRecyclerPageAdapter getAdapter() {
        return myAdapter;
    }

    @Override
    public void onBackgroundIsLoaded() { }

    @Override
    public void onReset(boolean wipe) {
        baseView.onReset(wipe);
    }

    @Override
    public void onDestroy() {
        baseView.clearAdapter();
    }

    @Override
    public void onPause() {
        baseView.onPause();
    }

    @Override
    public void onResume() {
        baseView.onResume();
    }

    @Override
    public void onStartRescale() {
        if (myAdapter != null){
            myAdapter.onStartRescale();
        }
    }

    @Override
    public void onEndRescale() {
        if (myAdapter != null) {
            myAdapter.onEndRescale();
        }
    }


    @Override
    public void onDoubleTap(View v) {
        if (scrollable.isEnableZooming()) {
            // The target is fullZoomOut only when the current scale equals fullZoomIn compared as
            // floats; any other scale, including one in between, animates to fullZoomIn.
            ValueAnimator zoomAnimator = ValueAnimator.ofFloat((float) baseView.getScale(), (float) baseView.getScale() == (float) fullZoomIn ? (float) fullZoomOut : (float) fullZoomIn);
            zoomAnimator.addUpdateListener(animation -> {
                float scale = (float) animation.getAnimatedValue();
                baseView.setScale(scale);
            });

            // Wrapping the animation in the rescale callbacks notifies the child adapter before
            // and after the scale changes.
            zoomAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    onStartRescale();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    onEndRescale();
                }
            });

            zoomAnimator.start();
        }
    }
}
