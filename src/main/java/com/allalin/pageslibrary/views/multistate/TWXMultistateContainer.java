/*
 * A RelativeLayout that layers a full-size TWXMultistateView under a horizontal row of indicator
 * dots pinned to the bottom. setMultistate passes the model to the inner view, sizes and centres
 * it after the layout pass, reads the indicator colours and builds one dot per state. The inner
 * view reports page changes through onNewPage, which recolours the dots so that only the dot at
 * the current index uses the active colour.
 */
package com.allalin.pageslibrary.views.multistate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.allalin.pageslibrary.R;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXMultistate;

public class TWXMultistateContainer extends RelativeLayout implements TWXMultistateView.OnNewPageListener {
    public final TWXMultistateView multistateView;
    /**
     * Its children are the dot ImageViews, in the same order as the states, so child index equals
     * page index.
     */
    private final LinearLayout indicatorBar;

    /**
     * Both colours are parsed in setMultistate and reused by every onNewPage call.
     */
    private int inactiveColor;
    private int activeColor;

    public TWXMultistateContainer(Context context) {
        super(context);
        multistateView = new TWXMultistateView(context);

        indicatorBar = new LinearLayout(context);
        indicatorBar.setGravity(Gravity.CENTER);
        indicatorBar.setOrientation(LinearLayout.HORIZONTAL);
        multistateView.setNewPageListener(this);

        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);

        addView(multistateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the multistate view, so the dots are drawn on top of it.
        addView(indicatorBar, indicatorParams);
    }

    public void setMultistate(TWXMultistate multistate, TWXArticleRecyclerPageAdapter.AdapterListener adapterListener, int padding, double scaleX) {
        multistateView.setMultistate(multistate, adapterListener, padding);

        multistateView.setScale(scaleX);

        // set margins to center the view, after the layout pass
        post(() -> {

            // With n = floor(W / w), this is (W - n*w) + (n - 1)*w, which simplifies to W - w. For
            // W=1080 and w=500: n=2, so (1080-1000)+500 = 580, and half of that (290) goes to each
            // side, centring the 500-wide view. It runs in post() because getWidth() is 0 before
            // layout.
            int rightMargin = (getWidth() - ((int) Math.floor((double) getWidth() / multistate.getWidth(scaleX)) * multistate.getWidth(scaleX))) +
                    (((int) Math.floor((double) getWidth() / multistate.getWidth(scaleX)) - 1) * multistate.getWidth(scaleX));
            // The same formula applied vertically gives H - h for the top and bottom margins.
            int bottomMargin = (getHeight() - ((int) Math.floor((double) getHeight() / multistate.getHeight(scaleX)) * multistate.getHeight(scaleX))) +
                    (((int) Math.floor((double) getHeight() / multistate.getHeight(scaleX)) - 1) * multistate.getHeight(scaleX));

            LayoutParams params = new LayoutParams(multistate.getWidth(scaleX), multistate.getHeight(scaleX));
            params.topMargin = params.bottomMargin = bottomMargin / 2;
            params.rightMargin = params.leftMargin = rightMargin / 2;

            multistateView.setLayoutParams(params);
        });


        // Opacity is expected as a fraction; it becomes the alpha byte in parseColor(String,
        // double).
        double backgroundOpacity = multistate.getScrollViewIndicatorOpacity();
        inactiveColor = parseColor(multistate.getScrollViewIndicatorInactiveColor());
        activeColor = parseColor(multistate.getScrollViewIndicatorActiveColor());
        indicatorBar.setBackgroundColor(parseColor(multistate.getScrollViewIndicatorBackgroundColor(), backgroundOpacity));

        // Clearing first keeps repeated setMultistate calls from piling up dots.
        indicatorBar.removeAllViews();

        // The number of dots equals getStates().size(). When the indicator is turned off, the bar
        // is GONE but still gets its background colour.
        if (multistate.isShowScrollViewIndicator()) {
            for (int i = 0; i < multistate.getStates().size(); i++) {
                ImageView iv = new ImageView(getContext());
                iv.setLayerType(View.LAYER_TYPE_NONE, null);
                ShapeDrawable oval = new ShapeDrawable(new OvalShape());
                int dotDiameter = getResources().getDimensionPixelSize(R.dimen.dot_diameter);
                oval.getPaint().setColor(inactiveColor);
                oval.setIntrinsicHeight(dotDiameter);
                oval.setIntrinsicWidth(dotDiameter);

                iv.setImageDrawable(oval);
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(dotDiameter, dotDiameter);
                parms.leftMargin = getResources().getDimensionPixelSize(R.dimen.padding_indicator);
                parms.rightMargin = getResources().getDimensionPixelSize(R.dimen.padding_indicator);
                parms.bottomMargin = getResources().getDimensionPixelSize(R.dimen.padding_indicator);
                parms.topMargin = getResources().getDimensionPixelSize(R.dimen.padding_indicator);
                indicatorBar.addView(iv, parms);
            }
            indicatorBar.setVisibility(VISIBLE);
        } else {
            indicatorBar.setVisibility(GONE);
        }
    }

    /**
     * Replaces the colour's alpha with opacity*255, truncated. For example, 0.5 gives alpha 127
     * and "#FF0000" becomes 0x7FFF0000. If parsing fails, the result is fully transparent.
     */
    private int parseColor(String color, double opacity) {
        try {
            int c = parseColor(color);
            return Color.argb((int) (opacity * 255), Color.red(c), Color.green(c), Color.blue(c));
        } catch (Exception e) {
            return Color.argb(0x00, 0x00, 0x00, 0x00);
        }
    }

    /**
     * Null or empty gives transparent; a missing "#" is added, so "00FF00" becomes "#00FF00";
     * unparsable strings also give transparent.
     */
    private int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }

        String strColor = color.startsWith("#") ? color : "#" + color;

        // A bare "0" or "#0" is mapped to white.
        if (strColor.equals("#0"))
            strColor = "#FFFFFF";

        try {
            return Color.parseColor(strColor);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * Passes a shared pool to the inner view so that its item views can be reused across
     * containers.
     */
    public void setRecycledViewPool(RecyclerView.RecycledViewPool pool){
        multistateView.setRecycledViewPool(pool);
    }

    @Override
    public void onNewPage(int page) {
        for (int i = 0; i < indicatorBar.getChildCount(); i++) {
            View v = indicatorBar.getChildAt(i);
            if (v instanceof ImageView) {
                ShapeDrawable oval = new ShapeDrawable(new OvalShape());
                int dotDiameter = getResources().getDimensionPixelSize(R.dimen.dot_diameter);
                oval.setIntrinsicHeight(dotDiameter);
                oval.setIntrinsicWidth(dotDiameter);

                if (page == i) {
                    oval.getPaint().setColor(activeColor);
                } else {
                    oval.getPaint().setColor(inactiveColor);
                }

                ((ImageView) v).setImageDrawable(oval);
            }
        }
    }
}
