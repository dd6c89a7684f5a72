/*
 * Plays a series of frame images in an ImageView, either on a timer or by mapping a horizontal
 * drag to a frame index. onBind loads the first frame (the last one when reverse) with Picasso and
 * builds a Runnable that steps the index and posts itself again on the Handler; runAutoPlay and
 * stopAutoPlay start and cancel that chain, from a tap or from the lifecycle callbacks.
 * renderImageSequence decodes the frame file returned by the listener into one reused Bitmap, but
 * only when the index differs from the last drawn one. Touch events go to a GestureDetector, whose
 * scroll callback moves the index, and each move then redraws.
 */
package com.allalin.pageslibrary.viewholders.imageSequence;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.helper.TWXViewHelper;
import com.allalin.pageslibrary.models.TWXImageSequence;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;

import java.io.File;
import java.io.FileInputStream;

public class TWXImageSequenceViewHolder extends TWXBaseArticleViewHolder<ImageView, TWXImageSequence> implements View.OnTouchListener {
    /**
     * Created without a Looper, it uses the constructing thread's Looper, so the frame steps run
     * on that thread.
     */
    private final Handler refresh = new Handler();
    private Runnable runnable;
    private Bitmap bBitmap;

    private BitmapFactory.Options mBitmapOptions;
    private GestureDetector mGestureDetector;

    private TWXImageSequence sequence;
    /**
     * Drag position in pixels along the sequence width; the frame index is this value divided by
     * the width of one frame.
     */
    private double totalX = 0;
    /**
     * image is the frame to show and previousImage is the frame last drawn; equal values mean
     * there is nothing to redraw.
     */
    private int image = 0, previousImage = 0;
    private TWXArticleRecyclerPageAdapter adapter;

    public TWXImageSequenceViewHolder(Context ctx) {
        super(ctx, new ImageView(ctx));

        GestureListener mGestureListener = new GestureListener();
        mGestureDetector = new GestureDetector(ctx, mGestureListener, null, true);
        baseView.setOnTouchListener(this);
    }

    public void renderImageSequence() {
        if (image != previousImage) {
            // Updated before loading, so a frame that fails is not tried again until the index
            // changes.
            previousImage = image;

            try {
                loadImageFromSD(false, adapter.getListener().getImageSequenceUrl(sequence, image, adapter.getScale()));

                baseView.setImageBitmap(bBitmap);
            } catch (Exception e) {
                adapter.getListener().onArticlePageException(e);
            }
        }
    }

    @Override
    public String getId() {
        return sequence.getId();
    }

    @Override
    public boolean onBind(TWXImageSequence e, TWXArticleRecyclerPageAdapter adapter, boolean showDebugInfo) {
        sequence = e;
        this.adapter = adapter;

        File imageSequenceFile = this.adapter.getListener().getImageSequenceUrl(sequence, e.isReverse() ? e.getCount() - 1 : 0, this.adapter.getScale());

        Picasso.get().load(imageSequenceFile).into(baseView);

        if (e.isReverse()) {
            // Starts at the far end of the drag range: width 1000 and count 3 give 1000/3 = 333
            // (integer division), then 333*3 - 1 = 998, the same maximum onScroll uses.
            totalX = ((int) e.getWidth() / e.getCount() * e.getCount()) - 1;
            image = e.getCount() - 1;
            previousImage = e.getCount() - 1;
        } else {
            totalX = 0;
            image = 0;
            previousImage = 0;
        }

        // Steps one frame in the play direction per run; with loop the index wraps at either end,
        // and without it the chain stops once the index leaves 0..count-1, for example count 4
        // forward draws 1, 2, 3 and then stops at 4.
        runnable = new Runnable() {
            @Override
            public void run() {
                int lastIndex = e.getCount() - 1;

                if (e.isReverse()) {
                    image--;
                } else {
                    image++;
                }

                if (e.isLoop()) {
                    if (image > lastIndex) {
                        image = 0;
                    } else if (image < 0) {
                        image = lastIndex;
                    }

                    renderImageSequence();

                    refresh.postDelayed(runnable, e.getInterval());
                } else {
                    if (image <= lastIndex && image >= 0) {
                        renderImageSequence();

                        refresh.postDelayed(runnable, e.getInterval());
                    }
                }
            }
        };

        return true;
    }

    @Override
    public void onUnBind() {
        // With bBitmap null, the next reuse decode sets inBitmap to null, so BitmapFactory
        // allocates a new bitmap.
        bBitmap = null;
    }

    @Override
    public void onDestroy() {
        // Removes any pending frame step so it cannot run after the view has been released.
        refresh.removeCallbacks(runnable);

        baseView.setImageBitmap(null);
    }

    @Override
    public void onPause() {
        stopAutoPlay();
    }

    @Override
    public void onReset(boolean isForPause) {
        stopAutoPlay();
    }

    @Override
    public void onBackgroundIsLoaded() {

    }

    @Override
    public void onResume() {
        runAutoPlay();
    }

    @Override
    public void onStartRescale() {

    }

    @Override
    public void onEndRescale() {

    }

    // Decodes into the reused bitmap; allocates a new one on the first call or when reuse fails
    private void loadImageFromSD(boolean forceNewBitmap, File filename) {
        try {

            // First pass decodes only the bounds to learn the frame size, allocates a mutable
            // ARGB_8888 bitmap of that size, and then decodes into it through inBitmap; each pass
            // opens a new stream because a decode reads the stream to its end.
            if (mBitmapOptions == null || forceNewBitmap) {
                mBitmapOptions = new BitmapFactory.Options();
                mBitmapOptions.inJustDecodeBounds = true;

                FileInputStream fis = new FileInputStream(filename);
                BitmapFactory.decodeStream(fis, null, mBitmapOptions);
                fis.close();

                bBitmap = Bitmap.createBitmap(mBitmapOptions.outWidth, mBitmapOptions.outHeight, Bitmap.Config.ARGB_8888);

                mBitmapOptions.inJustDecodeBounds = false;
                mBitmapOptions.inBitmap = bBitmap;
                // A sample size of 1 with scaling off keeps the decoded size equal to the
                // allocated bitmap, which reuse through inBitmap needs.
                mBitmapOptions.inSampleSize = 1;
                mBitmapOptions.inScaled = false;
                mBitmapOptions.inPurgeable = true;

                fis = new FileInputStream(filename);
                BitmapFactory.decodeStream(fis, null, mBitmapOptions);
                fis.close();


            } else {
                // BitmapFactory throws IllegalArgumentException when a frame cannot be decoded
                // into the existing bitmap, for example when it is larger; the retry then
                // allocates a fresh bitmap.
                mBitmapOptions.inBitmap = bBitmap;

                try {
                    FileInputStream fis = new FileInputStream(filename);
                    try {
                        bBitmap = BitmapFactory.decodeStream(fis, null, mBitmapOptions);
                    } finally {
                        fis.close();
                    }
                } catch (IllegalArgumentException e) {
                    loadImageFromSD(true, filename);
                }

            }
        } catch (Exception e) {
            // Read and decode errors go to the listener rather than being thrown, so a bad frame
            // leaves the previous image on screen.
            adapter.getListener().onArticlePageException(e);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector go on delivering scroll events for the rest
            // of the gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!sequence.isAutoPlay()) {
                // Example: width 1000 and count 3 give drawWidth 333 and total 998, so totalX /
                // drawWidth never exceeds 2, the last index.
                int drawWidth = (int) sequence.getWidth() / sequence.getCount();

                int total = drawWidth * sequence.getCount() - 1;

                // distanceX is the previous x minus the current x, so dragging left moves forward;
                // reverse flips this.
                if (sequence.isReverse()) {
                    distanceX = -distanceX;
                }

                // With loop, passing either end jumps to the other end, so from 990 plus 20 the
                // value goes to 0; without loop it is held at 998.
                if (sequence.isLoop()) {
                    if (totalX + distanceX > total) {
                        totalX = 0;
                    } else if (totalX + distanceX < 0){
                        totalX = total;
                    } else {
                        totalX += distanceX;
                    }
                } else {
                    if (totalX + distanceX > total) {
                        totalX = total;
                    } else if (totalX + distanceX < 0){
                        totalX = 0;
                    } else {
                        totalX += distanceX;
                    }
                }

                // Only the index changes here; the frame is drawn by renderImageSequence from
                // onTouch on ACTION_MOVE.
                image = (int) (totalX / drawWidth);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (autoplayTriggered) {
                stopAutoPlay();
            } else {
                runAutoPlay();
            }

            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Prevents runAutoPlay from posting a second chain while one is running.
     */
    private boolean autoplayTriggered = false;

    public void runAutoPlay() {
        if (sequence.isAutoPlay() && !autoplayTriggered) {
            autoplayTriggered = true;

            // The first step waits for the start delay plus one interval.
            refresh.postDelayed(runnable, sequence.getDelay() + sequence.getInterval());
        }
    }

    public void stopAutoPlay() {
        autoplayTriggered = false;

        refresh.removeCallbacks(runnable);
    }

    /**
     * The direction decision is made once per gesture and reset on up or cancel; the start point
     * is recorded on down for that decision.
     */
    private boolean requestDissalow = false;
    private float startScrollX = 0;
    private float startScrollY = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Swiping uses the full handling; otherwise, for autoplay with tap play/pause, the
        // detector is fed only so that onSingleTapConfirmed can start or stop playback.
        if (sequence.isAllowSwiping()) {

            boolean result = this.mGestureDetector.onTouchEvent(event);

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    TWXViewHelper.requestDisallowHorizontalViews(baseView, true);

                    startScrollX = event.getX();
                    startScrollY = event.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    Boolean scrollingHorizontally = TWXViewHelper.isScrollingHorizontally(adapter.getDensity(), startScrollY, startScrollX, event);

                    // A null result means the direction is not yet known, so the decision waits
                    // for a later move.
                    if (!requestDissalow && scrollingHorizontally != null) {
                        if (scrollingHorizontally) {
                            TWXViewHelper.requestDissalowVerticalViews(baseView, true);
                        } else {
                            TWXViewHelper.requestDissalowVerticalViews(baseView, false);
                        }

                        requestDissalow = true;
                    }

                    // Redraws on each move because onScroll only updates the index.
                    renderImageSequence();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    requestDissalow = false;

                    break;
            }

            return result;
        } else if (sequence.isAutoPlay() && sequence.isTapPlayPause()) {
            return this.mGestureDetector.onTouchEvent(event);
        }

        return false;
    }

    /**
     * Gives the frame file for an index at the adapter's scale; it is called for the first frame
     * in onBind and for each frame change.
     */
    public interface Listener {
        File getImageSequenceUrl(TWXImageSequence sequence, int image, double currentScale);
    }
}
