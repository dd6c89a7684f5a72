/*
 * A button that restores earlier purchases for a project: a click shows the loading view and
 * starts a TWXRestorePurchaseRepo, which was handed this button as its completion. When complete
 * arrives the loading view is hidden; an error is logged and shown as an alert, while success
 * passes a null error on to the outer completion, if one was given. The location argument only
 * picks the text style.
 */
package com.allalin.articlelibrary.ui.paywall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallbackCompletion;
import com.allalin.articlelibrary.data.purchase.TWXRestorePurchaseRepo;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXFontKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.articlelibrary.ui.TWXAlerter;
import com.allalin.articlelibrary.ui.base.TWXLoadingView;

@SuppressLint("ViewConstructor")
public class TWXRestoreButton extends AppCompatButton implements View.OnClickListener, TWXCallbackCompletion {

    private TWXRestorePurchaseRepo purchaseRepo;
    private TWXLoadingView loadingView;
    private TWXCallbackCompletion callbackCompletion;

    public TWXRestoreButton(Context context) {
        this(context, null);
    }

    public TWXRestoreButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute-based constructors set no click listener, repo or loading view; only the
     * five-argument constructor wires the button up.
     */
    public TWXRestoreButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TWXRestoreButton(Context context, TWXProject project, String location, TWXLoadingView loadingView, TWXCallbackCompletion callbackCompletion) {
        super(context);
        this.loadingView = loadingView;
        this.callbackCompletion = callbackCompletion;
        purchaseRepo = new TWXRestorePurchaseRepo(this, project, context);
        setOnClickListener(this);
        setHeight(TWXPixelKit.scaledPixel(44, context));
        setBackgroundColor(Color.WHITE);
        setText(getContext().getString(R.string.restore_previous_purchases));
        // "paywall" gives blue text to match the other paywall buttons; any other location gets
        // black bold text.
        if (location.equals("paywall")) {
            setTextColor(TWXColorKit.parseColor("007AFF"));
        } else {
            setTextColor(Color.BLACK);
            setTypeface(null, TWXFontKit.boldBaseFontTypeFace());
        }
    }

    @Override
    public void onClick(View view) {
        loadingView.show(getResources().getString(R.string.restoring_previous_purchases));
        purchaseRepo.start();
    }

    @Override
    public void complete(String error) {
        loadingView.hide();
        // A null error means the restore succeeded.
        if (error != null) {
            TWXLogger.error(error);
            TWXAlerter.showError(error, getContext());
        } else if (callbackCompletion != null) {
            callbackCompletion.complete(null);
        }
    }
}
