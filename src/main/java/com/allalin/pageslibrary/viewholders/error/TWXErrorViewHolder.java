/*
 * Placeholder holder that shows a centered text message on a half-transparent grey background for
 * an element that cannot be displayed. A message passed to the constructor is shown as it is;
 * otherwise the text names the element's class. Every lifecycle callback does nothing, and getId
 * returns the same fixed id for every instance.
 */
package com.allalin.pageslibrary.viewholders.error;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXTwixlElement;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;

public class TWXErrorViewHolder extends TWXBaseArticleViewHolder<TextView, TWXTwixlElement> {

    private String errorMessage;

    public TWXErrorViewHolder(Context ctx) {
        super(ctx, new TextView(ctx));

        itemView.setBackgroundColor(Color.argb(125, 125, 125, 125));
        baseView.setGravity(Gravity.CENTER);
    }

    public TWXErrorViewHolder(Context ctx, String errorMessage) {
        super(ctx, new TextView(ctx));

        this.errorMessage = errorMessage;

        itemView.setBackgroundColor(Color.argb(125, 125, 125, 125));
        baseView.setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onBind(TWXTwixlElement e, TWXArticleRecyclerPageAdapter adapter, boolean showDebugInfo) {
        if (errorMessage != null) {
            baseView.setText(errorMessage);
        } else {
            // For an element of class TWXButton this shows "TWXButton holder does not exist".
            baseView.setText(e.getClass().getSimpleName() + " holder does not exist");
        }

        return true;
    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReset(boolean isForPause) {

    }

    @Override
    public void onBackgroundIsLoaded() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStartRescale() {

    }

    @Override
    public void onEndRescale() {

    }

    @Override
    public String getId() {
        return "ERROR";
    }
}
