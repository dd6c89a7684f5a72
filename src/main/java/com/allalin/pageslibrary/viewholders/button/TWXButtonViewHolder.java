/*
 * Shows a button as an image that switches to a pressed image while touched and, on click, sends
 * each of the button's actions to the adapter's listener. onBind stores the adapter and element,
 * asks the listener for the normal and pressed image URLs at the adapter's current scale, and
 * loads the normal image into the view while fetching the pressed one into a Target that does not
 * display it. onTouch and onClick read the button and adapter fields, so they depend on onBind
 * having run first. onEndRescale binds the same element again so both images are reloaded at the
 * new scale.
 */
package com.allalin.pageslibrary.viewholders.button;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.allalin.pageslibrary.R;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXAction;
import com.allalin.pageslibrary.models.TWXButton;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;

public class TWXButtonViewHolder extends TWXBaseArticleViewHolder<ImageView, TWXButton> implements View.OnTouchListener, View.OnClickListener {
    private TWXButton button;
    private String normalFile, clickFile;
    private boolean showDebugInfo;
    private Target target;

    public TWXButtonViewHolder(Context ctx) {
        super(ctx, new ImageView(ctx));

        // A higher elevation draws this view above sibling views that have a lower elevation.
        baseView.setElevation(50);

        // Loads the pressed-state image ahead of time without displaying it
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // clickFile is null when the listener gives no URL or the button has no normal
                // image; the current drawable is used as placeholder so the view does not go blank
                // while the pressed image loads.
                if (clickFile != null) {
                    if (button.getWidth() > 0 && button.getHeight() > 0)
                        Picasso.get().load(clickFile).placeholder(baseView.getDrawable()).resize(button.getWidth(adapter.getScale()), button.getHeight(adapter.getScale())).into(baseView);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL is handled like ACTION_UP so the normal image comes back when a
                // gesture is taken over by a parent.
                if (normalFile != null) {
                    if (button.getWidth() > 0 && button.getHeight() > 0)
                        Picasso.get().load(normalFile).placeholder(baseView.getDrawable()).resize(button.getWidth(adapter.getScale()), button.getHeight(adapter.getScale())).into(baseView);
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own handling still runs and
        // onClick still fires.
        return false;
    }

    /**
     * Set on every onBind and null before the first bind; onTouch and onClick use it.
     */
    private TWXArticleRecyclerPageAdapter adapter;

    @Override
    public void onClick(View v) {
        if (button.getActions() == null)
            return;

        // Actions are sent one by one in list order; an empty list sends nothing.
        for (TWXAction action : button.getActions()) {
            adapter.getListener().onButtonClicked(action);
        }
    }

    @Override
    public String getId() {
        return button.getId();
    }

    @Override
    public boolean onBind(TWXButton e, TWXArticleRecyclerPageAdapter adapter, boolean showDebugInfo) {
        this.adapter = adapter;
        e.reset();
        // true when the same instance is bound again, for example from onEndRescale; the current
        // image then serves as placeholder to avoid a flash, while a new element clears the view
        // so the previous button's image does not show.
        boolean sameElement = button == e;

        if (button != e) {
            baseView.setImageDrawable(null);
        }

        button = e;
        this.showDebugInfo = showDebugInfo;

        // An empty normal name means the button has no image, so both URLs are cleared and touch
        // then changes nothing.
        if (!button.getNormal().equals("")) {
            normalFile = this.adapter.getListener().getButtonNormalUrl(button, this.adapter.getScale());
            clickFile = this.adapter.getListener().getButtonClickUrl(button, this.adapter.getScale());

            RequestCreator normalIS = null;
            RequestCreator clickIS = null;

            if (normalFile != null) normalIS = Picasso.get().load(normalFile);
            if (clickFile != null) clickIS = Picasso.get().load(clickFile);

            // Without a normal URL or a positive size, the view is left empty.
            if (normalIS != null && button.getWidth() > 0 && button.getHeight() > 0) {
                normalIS.resize(button.getWidth(this.adapter.getScale()), button.getHeight(this.adapter.getScale()));
                if (sameElement) {
                    normalIS.placeholder(baseView.getDrawable());
                } else {
                    normalIS.placeholder(R.drawable.empty_drawable);
                }
                normalIS.into(baseView);
            } else {
                baseView.setImageDrawable(null);
            }

            if (clickIS != null) {
                if (button.getWidth() > 0 && button.getHeight() > 0) {
                    clickIS.resize(button.getWidth(this.adapter.getScale()), button.getHeight(this.adapter.getScale()));
                    if (sameElement) {
                        clickIS.placeholder(baseView.getDrawable());
                    } else {
                        clickIS.placeholder(R.drawable.empty_drawable);
                    }
                    clickIS.into(target);
                }
            }
        } else {
            normalFile = null;
            clickFile = null;
            baseView.setImageDrawable(null);
        }

        if (!button.getNormal().equals("")) {
            baseView.setTag(button.getNormal());
        }

        itemView.setOnTouchListener(this);
        itemView.setOnClickListener(this);

        return false;
    }

    @Override
    public void onUnBind() {
        baseView.setImageDrawable(null);
    }

    @Override
    public void onDestroy() {
        baseView.setImageDrawable(null);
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

    /**
     * sameElement is true in this call, so the current image stays visible until the rescaled one
     * is loaded.
     */
    @Override
    public void onEndRescale() {
        if (button != null)
            onBind(button, adapter, showDebugInfo);
    }

    /**
     * Callbacks reached through adapter.getListener(): click actions, plus image URLs for a given
     * scale, where a null URL skips that image.
     */
    public interface Listener {
        void onButtonClicked(TWXAction action);
        String getButtonNormalUrl(TWXButton button, double currentScale);
        String getButtonClickUrl(TWXButton button, double currentScale);
    }
}
