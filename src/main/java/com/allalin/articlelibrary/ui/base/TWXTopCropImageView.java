package com.allalin.articlelibrary.ui.base;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.allalin.articlelibrary.kits.core.TWXLogger;

/*
    This class is used to make a top-crop on imageView
 */
public class TWXTopCropImageView extends AppCompatImageView {

    public TWXTopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX the image matrix is ignored and no top crop happens.
        setScaleType(ScaleType.MATRIX); //required
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        recomputeImgMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs before the new frame is applied, so the sizes read here are still the old ones;
        // onLayout recomputes with the final size.
        recomputeImgMatrix();
        return super.setFrame(l, t, r, b);
    }

    private void recomputeImgMatrix() {
        try {
            if (getDrawable() == null) return;
            final Matrix matrix = getImageMatrix();
            final float scaleFactor;
            // Scales to cover the padded area, keeping the aspect ratio. Since there is no
            // translation, the top-left corner stays fixed and any overflow is cut at the bottom
            // or right. Example: a 100x200 image in a 300x300 view gives 100*300 < 200*300, so the
            // scale is 300/100 = 3; the image becomes 300x600 and its lower 300 pixels are cut.
            final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            final int drawableWidth = getDrawable().getIntrinsicWidth();
            final int drawableHeight = getDrawable().getIntrinsicHeight();

            // Cross-multiplying compares the two aspect ratios without dividing.
            if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
                //image is wider than view so the height will definitely match,
                //so calculate the scale factor as a proportion of the height to obtain
                //the scaled drawable width
                scaleFactor = (float) viewHeight / (float) drawableHeight;
            } else {
                //similarly
                scaleFactor = (float) viewWidth / (float) drawableWidth;
            }

            matrix.setScale(scaleFactor, scaleFactor);
            setImageMatrix(matrix);
        } catch (Exception e) {
            TWXLogger.error("recomputeImgMatrix", e);
        }
    }

}
