/*
 * Builds a form screen in code: a light grey ScrollView holding a vertical LinearLayout, layered
 * under a loading view in a RelativeLayout that becomes the content view. Subclasses append rows
 * with addHeader, addSpacer, addDescriptionLabel or addView, and every one ends up in the
 * LinearLayout, so these work only once onCreate has run. On tablets the window is resized into a
 * centred box when it is attached.
 */
package com.allalin.articlelibrary.ui.activities.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.StringRes;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.base.TWXLoadingView;
import com.allalin.articlelibrary.ui.form.TWXFormDescriptionLabel;
import com.allalin.articlelibrary.ui.form.TWXFormHeader;

public abstract class TWXBaseFormActivity extends TWXBaseActivity {

  /**
   * Holds the activity itself and is set at the start of onCreate; views built before that would
   * receive null.
   */
  protected Context context;

  private LinearLayout      mainLayout;
  private ScrollView        scrollView;
  private RelativeLayout    container;
  protected TWXLoadingView loadingView;

  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.context = this;

    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Must run before the container is filled, since it creates the scrollView added below.
    createContentLayout();

    container = new RelativeLayout(context);

    loadingView = new TWXLoadingView(context);
    // The loading view is added last, so it is drawn on top of the scroll view.
    container.addView(scrollView, rlParams);
    container.addView(loadingView, rlParams);

    // Default title is the class name
    setBarTitle(this.getClass().getName());

    // Runs after the scroll view exists, because it places the row layout inside it.
    createMainLayout();
    setContentView(container);
  }

  public void addHeader (@StringRes int id) {
    addHeader(translate(id));
  }

  public void addHeader (String title) {
    TWXFormHeader formHeader = new TWXFormHeader(this, title);
    addView(formHeader);
  }

  public void addSpacer () {
    View v = new View(context);
    // Builds a blank view whose size TWXPixelKit derives from 100 by 15.
    v.setLayoutParams(TWXPixelKit.layoutWithScaledSize(100, 15, context));
    addView(v);
  }

  public void addDescriptionLabel (@StringRes int id) {
    addDescriptionLabel(translate(id));
  }

  public void addDescriptionLabel (String title) {
    TWXFormDescriptionLabel label = new TWXFormDescriptionLabel(context, title);
    addView(label);
  }

  public void addView (View view) {
    // Before onCreate mainLayout is null, so this throws.
    mainLayout.addView(view);
  }

  private void createContentLayout () {
    scrollView = new ScrollView(this);
    RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    scrollView.setLayoutParams(scrollViewParams);
    scrollView.setBackgroundColor(TWXColorKit.parseColor("#ECECEC"));
  }

  private void createMainLayout () {
    mainLayout = new LinearLayout(this);
    mainLayout.setOrientation(LinearLayout.VERTICAL);
    mainLayout.setGravity(Gravity.CENTER);

    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    mainLayout.setLayoutParams(lParams);
    scrollView.addView(mainLayout);
  }

  @Override
  public void onAttachedToWindow () {
    super.onAttachedToWindow();
    if (this.getResources().getBoolean(R.bool.isTablet)) {
      // Size the window as a centered dialog relative to the screen
      //noinspection ConstantConditions
      View decorView = this.getWindow().getDecorView();
      WindowManager.LayoutParams lp = (WindowManager.LayoutParams) decorView.getLayoutParams();
      lp.gravity = Gravity.CENTER;
      if (TWXDeviceKit.isPortrait(context)) {
        // The base is the screen's width in portrait and its height in landscape; for example a
        // base of 800 gives a height of 760.
        lp.height = (int) (TWXDeviceKit.getScreenWidth(context) * 0.95);
      }
      else {
        lp.height = (int) (TWXDeviceKit.getScreenHeight(context) * 0.95);
      }
      // Width follows from height at a fixed ratio: 760 * 0.905 = 687.8, truncated to 687.
      lp.width = (int) (lp.height * 0.905);
      // Applies the new size and gravity to the already attached decor view.
      this.getWindowManager().updateViewLayout(decorView, lp);
    }
  }
}
