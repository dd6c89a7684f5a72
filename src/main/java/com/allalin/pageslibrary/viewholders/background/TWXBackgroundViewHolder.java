/*
 * Shows a page background image that Picasso fetches from a URL supplied by the adapter's
 * listener. onBind records the element and loads only when the page is visible and the element has
 * a size; onResume and onEndRescale reload the stored element, and onPause and onReset clear the
 * image while the page is hidden. An optional Picasso callback is told of success or failure.
 */
package com.allalin.pageslibrary.viewholders.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.allalin.pageslibrary.R;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.background.TWXBackgroundImage;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;

public class TWXBackgroundViewHolder extends TWXBaseArticleViewHolder<ImageView, TWXBackgroundImage> {


    private TWXBackgroundImage image;
    private boolean showDebugInfo;
    private TWXArticleRecyclerPageAdapter adapter;
    private Callback callback;

    public TWXBackgroundViewHolder(Context context, Callback callback) {
        super(context, new ImageView(context));
        // FIT_XY stretches the bitmap to the view bounds, and the negative elevation places it
        // below siblings with default elevation but above the thumbnail at -2.
        baseView.setScaleType(ImageView.ScaleType.FIT_XY);
        baseView.setElevation(-1);
        this.callback = callback;
    }

    public TWXBackgroundViewHolder(Context context) {
        super(context, new ImageView(context));
        baseView.setScaleType(ImageView.ScaleType.FIT_XY);
        baseView.setElevation(-1);
    }

    @Override
    public void onDestroy() {
        baseView.setImageDrawable(null);

    }

    @Override
    public void onUnBind() {

    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onBind(TWXBackgroundImage element, TWXArticleRecyclerPageAdapter adapter, boolean showDebugInfo) {

        this.adapter = adapter;
        // A different element clears the old picture so it does not show while the new one loads.
        if (this.image != element) baseView.setImageDrawable(null);

        this.showDebugInfo = showDebugInfo;

        // With no size or a hidden page the element is still stored, so onResume or onEndRescale
        // can load it later.
        if ( ( element.getWidth() <= 0 || element.getHeight() <= 0 ) || !adapter.isPageVisible() ) {
            this.image = element;
            return true;
        }

        // NO_CACHE and NO_STORE make Picasso skip reading and writing its disk cache for this
        // request.
        RequestCreator requestCreator = Picasso.get().load(adapter.getListener().getBackgroundUrl(element, adapter.getScale())).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        // Opaque images use RGB_565 at two bytes per pixel; transparent ones need ARGB_8888 to
        // keep alpha.
        if ( !element.isTransparent() ) requestCreator.config(Bitmap.Config.RGB_565).priority(Picasso.Priority.HIGH);
        else requestCreator.config(Bitmap.Config.ARGB_8888).priority(Picasso.Priority.NORMAL);

        // Rebinding the same element, as after a rescale, keeps the current picture as placeholder
        // so the view does not blank.
        if ( element == this.image ) requestCreator.placeholder(baseView.getDrawable());
        else requestCreator.placeholder(R.drawable.empty_drawable);

        ColorDrawable errorDrawable = new ColorDrawable();
        errorDrawable.setColor(Color.TRANSPARENT);

        // The raw size can be positive while the scaled size rounds to zero; then the callback
        // gets an error and nothing loads.
        if ( element.getHeight( adapter.getScale() ) > 0 && element.getWidth( adapter.getScale() ) > 0 ){
            requestCreator.error(errorDrawable).resize(element.getWidth( adapter.getScale() ), element.getHeight( adapter.getScale() ));
        } else {
            if ( this.callback != null ) this.callback.onError(new RuntimeException("HEIGHT OR WIDTH IS NULL"));
            this.image = element;
            return true;
        }

        if ( this.callback != null ) requestCreator.into(baseView, callback);
        else requestCreator.into(baseView);

        this.image = element;

        return true;

    }

    @Override
    public void onResume() {

        // Nothing is loaded before the first bind, and a hidden page waits until it becomes
        // visible.
        if ( image == null || !adapter.isPageVisible() ) return;
        onBind(image, adapter, showDebugInfo);

    }

    @Override
    public void onPause() {

        if (!adapter.isPageVisible()) {
            baseView.setImageDrawable(null);
        }

    }

    @Override
    public void onStartRescale() {


    }

    @Override
    public void onBackgroundIsLoaded() {

    }

    @Override
    public void onReset(boolean self) {

        if (!adapter.isPageVisible()) {
            baseView.setImageDrawable(null);
        }

    }

    @Override
    public void onEndRescale() {

        // Reloads at the new scale from the adapter; resize uses the new scaled width and height.
        if ( image != null ) onBind(image, adapter, showDebugInfo);

    }

    @Override
    public String getId() {
        return "background";
    }

    public interface Listener {

        /**
         * Returns the image URL for the element at the given scale.
         */
        String getBackgroundUrl(TWXBackgroundImage image, double scale);

    }

}
