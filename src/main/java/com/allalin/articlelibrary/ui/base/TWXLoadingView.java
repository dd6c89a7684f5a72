/*
 * Overlay that dims its area with a translucent black backdrop and centers a rounded card holding
 * a progress bar above a caption. It starts out gone. The text-only show fades it in over 200 ms;
 * the progress form sets text, max and current without fading. hide fades it out and sets it to
 * gone only when the fade ends. Each method returns the view, so calls can be chained.
 */
package com.allalin.articlelibrary.ui.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.pdflibrary.R;

public class TWXLoadingView extends FrameLayout {

    private LinearLayout linearLayout;
    private ProgressBar progressBar;
    private TextView textView;

    /**
     * The attribute and style arguments are ignored, so every constructor builds the same view as
     * the context-only one.
     */
    public TWXLoadingView(Context context, AttributeSet attrs) {
        this(context);
    }

    public TWXLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context);
    }

    public TWXLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context);
    }

    public TWXLoadingView(Context context) {
        super(context);

        linearLayout = new LinearLayout(context);

        progressBar = new ProgressBar(context);
        textView = new TextView(context);

        linearLayout.setBackground(getResources().getDrawable(R.drawable.roundedcornertoc));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Elevation exists from API 21 on; a high value keeps the overlay above sibling views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // or any other elevation values
            this.setElevation(100);
        }

        textView.setText("LOADING...");

        linearLayout.addView(progressBar);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TWXPixelKit.setScaledMargins(textViewParams, 10, 20, 10, 10, context);
        linearLayout.addView(textView, textViewParams);
        linearLayout.setGravity(Gravity.CENTER);
        // The card is fixed at 200 by 150 scaled units and centered in the frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(TWXPixelKit.scaledPixel(200, context), TWXPixelKit.scaledPixel(150, context), Gravity.CENTER);
        this.addView(linearLayout, params);

        // The backdrop color is black with alpha 0x88 (136 of 255), about half opaque.
        this.setBackgroundColor(TWXColorKit.parseColor("#88000000"));

        // It starts hidden, so nothing shows until show is called.
        this.setVisibility(GONE);
    }

    public TWXLoadingView show(final String text) {
        this.setVisibility(View.VISIBLE);
        AlphaAnimation a = new AlphaAnimation(0f, 1f);
        a.setDuration(200);
        this.startAnimation(a);
        textView.setText(text);

        return this;
    }

    public TWXLoadingView show(final String text, int current, int max) {
        this.setVisibility(View.VISIBLE);
        textView.setText(text);
        progressBar.setMax(max);
        // From API 24 the move to the new value is animated; on earlier releases it is set
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(current, true);
        } else {
            progressBar.setProgress(current);
        }

        return this;
    }

    public TWXLoadingView hide() {
        AlphaAnimation a = new AlphaAnimation(1f, 0f);
        a.setDuration(200);
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only after the fade, so the view stays on screen while it
                // fades out.
                TWXLoadingView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(a);

        return this;
    }


}
