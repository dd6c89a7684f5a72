/*
 * Hosts a RecyclerView, a centred ProgressBar and, when the longer constructor is used, an error
 * view with a button, all stacked in one RelativeLayout, and switches which of them is visible.
 * Callers set it up through configureWithCollection or search. Each creates its adapter only on
 * the first call, then applies the collection style through setLayoutManager before passing data
 * to the adapter. setLayoutManager keeps the last style and layout manager, so later calls reuse
 * the manager unless the scroll direction changes, and it only updates the two item dividers after
 * creating them. showLoading and onSizeResize then toggle between list, spinner and error view.
 */
package com.allalin.articlelibrary.ui.collection;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.room.models.TWXCellStyle;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity;
import com.allalin.articlelibrary.ui.collection.base.adapter.TWXBaseCollectionAdapter;
import com.allalin.articlelibrary.ui.collection.base.animator.TWXItemAnimator;
import com.allalin.articlelibrary.ui.collection.base.decoration.TWXItemDivider;
import com.allalin.articlelibrary.ui.collection.browse.adapter.TWXCollectionViewLayoutAdapter;
import com.allalin.articlelibrary.ui.collection.search.adapter.TWXSearchViewLayoutAdapter;
import com.allalin.articlelibrary.ui.error.TWXErrorWithButtonView;
import com.allalin.pageslibrary.layoutManager.TWXFreeFlowLayoutManager;

import java.util.Random;

/**
 * A Relative layout that can aggregate error information if data is not present
 */

public class TWXCollectionView extends RelativeLayout {
    /**
     * Inflated without being attached, then added as the first child, so the spinner and error
     * view added later draw above it.
     */
    protected final RecyclerView recyclerView;
    private final ProgressBar progressBar;

    /**
     * Passed to each adapter this view creates, which hands it back through onNewSize.
     */
    protected String tag;
    protected TWXBaseCollectionAdapter adapter;
    protected final AppCompatActivity activity;
    /**
     * Set only by the constructor that takes string resources and a callback; otherwise it stays
     * null, which is why every use checks it.
     */
    protected TWXErrorWithButtonView emptyView;
    private TWXItemDivider vdecoration;
    private TWXItemDivider hdecoration;
    /**
     * The last style applied by setLayoutManager, compared with the next style to decide whether
     * the layout manager must be rebuilt.
     */
    private TWXCollectionStyle style;
    private TWXFreeFlowLayoutManager manager;

    public TWXCollectionView(String tag, final AppCompatActivity activity, TWXProject project, @StringRes int titleResource,
                             @StringRes int messageResource, @StringRes int buttonResource, final TWXCallback callback) {
        // The list and spinner are built first, so the error view added here sits on top of both
        // in drawing order.
        this(tag, activity, project);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView = new TWXErrorWithButtonView(activity, titleResource, messageResource, buttonResource, callback);
        emptyView.setBackgroundColor(Color.TRANSPARENT);
        // Starts hidden; onSizeResize makes it visible when the reported size is zero or less.
        emptyView.setVisibility(View.INVISIBLE);
        this.addView(emptyView, layoutParams);
    }

    public TWXCollectionView(String tag, final AppCompatActivity activity, TWXProject project) {
        super(activity);
        this.activity = activity;
        this.recyclerView = (RecyclerView) LayoutInflater.from(activity).inflate(R.layout.vertical_recycler_view, this, false);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setItemAnimator(new TWXItemAnimator());

        this.addView(recyclerView, layoutParams);

        // The spinner is a 50 by 50 scaled-pixel square, centred, and visible from the start until
        // onSizeResize sets it to GONE.
        LayoutParams progressPars = new LayoutParams(
                TWXPixelKit.scaledPixel(50, activity),
                TWXPixelKit.scaledPixel(50, activity)
        );
        progressPars.addRule(RelativeLayout.CENTER_IN_PARENT);

        progressBar = new ProgressBar(activity);
        this.addView(progressBar, progressPars);

        this.tag = tag;
    }

    @Nullable
    public TWXBaseCollectionAdapter getAdapter() {
        return adapter;
    }

    /**
     * Does nothing when the view was built without the error view; the three resources are
     * resolved to strings before being passed on.
     */
    public void configureWithError(@StringRes int titleResource, @StringRes int messageResource, @StringRes int buttonResource) {
        if (emptyView != null) {
            emptyView.configureWithError(getResources().getString(titleResource), getResources().getString(messageResource),
                    getResources().getString(buttonResource));
        }
    }

    /**
     * Returns early on a null style, leaving colours, manager and dividers as they were. Otherwise
     * it applies background and text colours, builds or reuses the layout manager, sets padding,
     * scrollbars and divider spacing, and finally remembers the style.
     */
    protected void setLayoutManager(Context context,
                                    String collectionId,
                                    @Nullable TWXCollectionStyle style,
                                    TWXCellStyle cellStyle) {

        if (style == null) return;

        // Debug drawing is only possible when the hosting activity is a TWXBaseCollectionActivity;
        // any other activity keeps it off.
        boolean showDebugPadding = false;
        if (this.activity instanceof TWXBaseCollectionActivity) {
            showDebugPadding = ((TWXBaseCollectionActivity) this.activity).isShowDebugInfo();
        }

        boolean firstTime = true;
        if (style == null) {
            return;
        }

        // In debug mode the list gets a random tint with alpha 80 and each channel drawn from 0 to
        // 254, and the outer layout's background is not touched. Without a style colour both
        // layers become white; otherwise both get the parsed style colour.
        if (showDebugPadding) {
            Random rnd = new Random();
            this.recyclerView.setBackgroundColor(Color.argb(80, rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255)));
        } else if (style.getBackgroundColor() == null) {
            this.recyclerView.setBackgroundColor(Color.WHITE);
            this.setBackgroundColor(Color.WHITE);
        } else {
            this.setBackgroundColor(TWXColorKit.parseColor(style.getBackgroundColor()));
            this.recyclerView.setBackgroundColor(TWXColorKit.parseColor(style.getBackgroundColor()));
        }

        if (this.emptyView != null) {
            this.emptyView.setForegroundTextColor(TWXColorKit.parseColor(style.getTextColor()));
        }

        // firstTime stays true when there is no earlier manager or style. Otherwise the manager is
        // rebuilt only if the direction string differs: vertical then horizontal rebuilds, while
        // vertical then vertical reuses the existing manager.
        if (manager != null && this.style != null) {
            firstTime = !style.getScrollDirection().equals(this.style.getScrollDirection());
        }

        if (firstTime) {
            // Only the exact string "horizontal" gives orientation 1, because equals is
            // case-sensitive; any other value, including "Horizontal", gives 0.
            manager = new TWXFreeFlowLayoutManager(style.getScrollDirection().equals("horizontal") ? 1 : 0);
            this.recyclerView.setLayoutManager(manager);
        }
        // Style paddings are converted to scaled pixels and passed in top, bottom, left, right
        // order.
        manager.setSpacing(
                TWXPixelKit.scaledPixel(style.getPaddingTop(), context),
                TWXPixelKit.scaledPixel(style.getPaddingBottom(), context),
                TWXPixelKit.scaledPixel(style.getPaddingLeft(), context),
                TWXPixelKit.scaledPixel(style.getPaddingRight(), context));
        manager.setSpacing(
                TWXPixelKit.scaledPixel(style.getPaddingTop(), context),
                TWXPixelKit.scaledPixel(style.getPaddingBottom(), context),
                TWXPixelKit.scaledPixel(style.getPaddingLeft(), context),
                TWXPixelKit.scaledPixel(style.getPaddingRight(), context));

        this.recyclerView.setHorizontalScrollBarEnabled(style.isShowScrollbars());
        this.recyclerView.setVerticalScrollBarEnabled(style.isShowScrollbars());

        // The spacing axes swap with the scroll direction. Example: a vertical scroll with
        // spacingHorizontal 8 and spacingVertical 4 gives horizontalValue 4 for the orientation-0
        // divider and verticalValue 8 for the orientation-1 divider. A horizontal scroll would
        // give the reverse.
        int horizontalValue = manager.canScrollHorizontally() ? style.getSpacingHorizontal() : style.getSpacingVertical();
        int verticalValue = manager.canScrollHorizontally() ? style.getSpacingVertical() : style.getSpacingHorizontal();

        // Each divider is created and attached once, so repeated calls do not stack extra
        // decorations on the RecyclerView.
        if (hdecoration == null) {
            hdecoration = new TWXItemDivider(
                    1,
                    TWXPixelKit.scaledPixel(verticalValue, context),
                    Color.argb(125, 0, 255, 255),
                    showDebugPadding);
            this.recyclerView.addItemDecoration(hdecoration);
        }

        if (vdecoration == null) {
            vdecoration = new TWXItemDivider(
                    0,
                    TWXPixelKit.scaledPixel(horizontalValue, context),
                    Color.argb(125, 255, 255, 0),
                    showDebugPadding);
            this.recyclerView.addItemDecoration(vdecoration);
        }


        // These updates run on every call, so a new style's spacing, debug flag and column count
        // replace the values given when the divider was created.
        vdecoration.setValue(TWXPixelKit.scaledPixel(horizontalValue, context));
        vdecoration.setDraw(showDebugPadding);
        vdecoration.setMaxDifference(style.getNumberOfColumns());

        hdecoration.setValue(TWXPixelKit.scaledPixel(verticalValue, context));
        hdecoration.setDraw(showDebugPadding);
        hdecoration.setMaxDifference(style.getNumberOfColumns());

        // Stored last, so the direction check above compared against the previous style.
        this.style = style;
    }

    /**
     * The adapter is created once and then cast to TWXCollectionViewLayoutAdapter, so a given view
     * should be driven through this method or through search, not both.
     */
    public void configureWithCollection(final Context context, final LifecycleOwner lifecycleOwner, final TWXProject project,
                                        final TWXCollection collection, TWXCollectionStyle collectionStyle,
                                        TWXBaseCollectionAdapter.CollectionAdapterListener listener) {

        if (this.adapter == null) {
            adapter = new TWXCollectionViewLayoutAdapter(tag, project, context, listener);
            recyclerView.setAdapter(adapter);
        }

        setLayoutManager(context, collection.getId(), collectionStyle, null);
        ((TWXCollectionViewLayoutAdapter) this.adapter).updateCollectionAndStyle(lifecycleOwner, collection, collectionStyle);
    }

    /**
     * Mirrors configureWithCollection but creates a TWXSearchViewLayoutAdapter and passes the cell
     * style and query text through to it.
     */
    public void search(final Context context,
                       LifecycleOwner lifecycleOwner,
                       @Nullable TWXCollectionStyle style,
                       final TWXProject project,
                       TWXCellStyle cellStyle, final String search, TWXBaseCollectionAdapter.CollectionAdapterListener listener) {

        if (this.adapter == null) {
            adapter = new TWXSearchViewLayoutAdapter(tag, project, context, listener);
            recyclerView.setAdapter(adapter);
        }

        setLayoutManager(context, null, style, cellStyle);
        ((TWXSearchViewLayoutAdapter) this.adapter).search(lifecycleOwner, style, cellStyle, search);
    }

    /**
     * Returns the layout manager's adapter position for child 0, the first laid-out child. It
     * returns 0 when there are no children or no layout manager.
     */
    public int getCurrentItem() {
        if (recyclerView == null || recyclerView.getChildCount() <= 0) {
            return 0;
        }
        View firstVisibleView = this.recyclerView.getChildAt(0);
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null)
            return layoutManager.getPosition(firstVisibleView);

        return 0;
    }

    /**
     * Has no effect until setLayoutManager has installed a manager.
     */
    public void setCurrentItem(int nr) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            if (layoutManager != null)
                layoutManager.scrollToPosition(nr);
        }
    }

    /**
     * Hides the list as INVISIBLE rather than GONE, so it keeps its size while the spinner shows.
     */
    public void showLoading() {
        recyclerView.setVisibility(View.INVISIBLE);
        if (emptyView != null) emptyView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only acts when visible is true; with visible false nothing changes. A positive size shows
     * the list and removes the spinner; zero or less shows the error view instead and keeps the
     * list INVISIBLE.
     */
    public void onSizeResize(int size, boolean visible) {
        if (size > 0) {
            if (visible) {
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (emptyView != null) emptyView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (visible) {
                recyclerView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
