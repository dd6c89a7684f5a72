/*
 * Shows a cropped thumbnail for a page element, decoded on a background thread from a local file
 * given by the adapter's listener. The crop comes from the element's scaled start and size,
 * converted into the file's pixel space using the parent's scaled height. The bitmap is set on the
 * main thread, and IOExceptions go to the listener on the main thread.
 */
package com.allalin.pageslibrary.viewholders.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.widget.ImageView;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.background.TWXTumb;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;

import java.io.File;
import java.io.IOException;

import needle.Needle;

public class TWXTumbnailHolder extends TWXBaseArticleViewHolder<ImageView, TWXTumb> {


    /**
     * Options shared by every decode from this holder; one instance is reused across binds.
     */
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

    public TWXTumbnailHolder(Context context) {
        super(context, new ImageView(context));
        baseView.setScaleType(ImageView.ScaleType.FIT_XY);

        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // A sample size of 2 halves each dimension, quartering the pixel count.
        bitmapOptions.inSampleSize = 2;

        bitmapOptions.inJustDecodeBounds = true;
        // Sits below the background holder at -1, so the background covers the thumbnail once it
        // loads.
        baseView.setElevation(-2);
    }

    @Override
    public void onDestroy() {
        baseView.setImageDrawable(null);
    }

    @Override
    public boolean onBind(TWXTumb element, TWXArticleRecyclerPageAdapter adapter, boolean showDebugInfo) {

        // The file is read off the main thread; only the final setImageBitmap runs on the main
        // thread.
        Needle.onBackgroundThread().execute(new Runnable() {
            @Override
            public void run() {

                try {

                    File file = adapter.getListener().getTumbUrl(element, adapter.getScale());

                    // A missing file or zero scale ends the job quietly with no image.
                    if ( adapter.getScale() <= 0 || file == null || !file.exists() ) return;

                    BitmapRegionDecoder bitmapRegionDecoder = BitmapRegionDecoder.newInstance(file.getAbsolutePath(), true);
                    try {

                    double height = element.getHeight(adapter.getScale());
                    double width = element.getWidth(adapter.getScale());

                    double startY = element.getStartY(adapter.getScale());
                    double startX = 0;

                    // Maps screen pixels to file pixels: a 1000 px tall file for a parent 2000 px
                    // tall at this scale gives 0.5, so an element at y 400 and 200 high crops rows
                    // 200 to 300.
                    double newScale = ((double) bitmapRegionDecoder.getHeight()) / (element.getParent().getHeight(adapter.getScale()));

                    height *= newScale;
                    width *= newScale;
                    startX *= newScale;
                    startY *= newScale;

                    if ( width <= 0 || height <= 0 ) return;

                    // Math.ceil on the far edges keeps partial pixels inside the region.
                    final Bitmap bitmap = bitmapRegionDecoder.decodeRegion(new Rect((int) startX, (int) startY, (int) Math.ceil(startX + width), (int) Math.ceil(startY + height)), bitmapOptions);
                    Needle.onMainThread().execute(() -> baseView.setImageBitmap(bitmap));
                    } finally {
                        // Frees the decoder's native resources on both the success path and the
                        // early return.
                        bitmapRegionDecoder.recycle();
                    }

                } catch (IOException ex) {
                    Needle.onMainThread().execute(() -> adapter.getListener().onArticlePageException(ex));
                }

            }
        });

        return true;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStartRescale() {

    }

    @Override
    public void onBackgroundIsLoaded() {

    }

    @Override
    public void onReset(boolean self) {

    }

    @Override
    public void onEndRescale() {

    }

    @Override
    public void onUnBind() {
        // Clears the bitmap so a recycled holder shows nothing until the next decode sets one.
        baseView.setImageBitmap(null);
    }

    @Override
    public String getId() {
        return "thumb";
    }

    public interface Listener {
        /**
         * Returns the local thumbnail file for the element at the given scale.
         */
        File getTumbUrl(TWXTumb element, double scale);
    }

}
