/*
 * Declares the binding type for the activity_report_a_problem layout. It holds the bound view
 * model in mVm, and its static inflate and bind methods create or attach a binding through
 * DataBindingUtil. The concrete subclass supplies setVm.
 */
package com.allalin.articlelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel;

public abstract class ActivityReportAProblemBinding extends ViewDataBinding {
  /**
   * Read by the concrete binding in executeBindings and set only through setVm, which the subclass
   * implements so that it also registers for the model's changes and schedules a rebind.
   */
  @Bindable
  protected TWXReportAProblemViewModel mVm;

  protected ActivityReportAProblemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public TWXReportAProblemViewModel getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable TWXReportAProblemViewModel vm);

  /**
   * Overloads without a component fall back to DataBindingUtil.getDefaultComponent(), so adapters
   * from a custom component apply only when one is passed.
   */
  @NonNull
  public static ActivityReportAProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReportAProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityReportAProblemBinding)DataBindingUtil.inflate(inflater, R.layout.activity_report_a_problem, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportAProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must place the returned root
   * view in a hierarchy itself.
   */
  @NonNull
  public static ActivityReportAProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityReportAProblemBinding)DataBindingUtil.inflate(inflater, R.layout.activity_report_a_problem, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityReportAProblemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityReportAProblemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityReportAProblemBinding)bind(component, view, R.layout.activity_report_a_problem);
  }
}
