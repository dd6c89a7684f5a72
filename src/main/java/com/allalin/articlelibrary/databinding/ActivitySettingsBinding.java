/*
 * The abstract binding for the settings screen's layout. Every inflate and bind overload ends in
 * DataBindingUtil, either with the component it was given or with the default one. DataBindingUtil
 * finds the concrete binding for R.layout.activity_settings, and the cast narrows it to this type.
 * The view model that the layout expressions read sits in mVm, and the concrete subclass stores it
 * there in setVm.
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
import com.allalin.articlelibrary.ui.activities.settings.TWXSettingsViewModel;

/**
 * Abstract binding for R.layout.activity_settings. The generated Impl supplies setVm and
 * the view wiring.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @Bindable
  protected TWXSettingsViewModel mVm;

  protected ActivitySettingsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public TWXSettingsViewModel getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable TWXSettingsViewModel vm);

  /**
   * The root supplies the layout params for the inflated views; with attachToRoot true, the
   * inflated view is also added to root.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivitySettingsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so no parent layout params apply and the caller has to add
    // getRoot() to a view hierarchy itself.
    return (ActivitySettingsBinding)DataBindingUtil.inflate(inflater, R.layout.activity_settings, null, false, component);
  }

  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of activity_settings for the cast to hold.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
