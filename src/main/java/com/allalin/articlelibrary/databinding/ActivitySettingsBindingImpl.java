/*
 * Binds a settings screen's twenty views to a TWXSettingsViewModel and keeps them in step with it.
 * The constructor picks the views out of the mapped array, builds numbered click and
 * checked-change callbacks, and marks everything dirty. Changes on the view model or its two
 * ObservableBoolean fields set bits in mDirtyFlags through onFieldChange. executeBindings takes
 * and clears those bits, reads only the properties whose bits are set, and pushes visibility,
 * text, checked state and listeners to the views. Clicks and switch toggles come back by callback
 * id into _internalCallbackOnClick or _internalCallbackOnCheckedChanged, which forward to mVm only
 * when it is non-null, with mDirtyFlags guarded by synchronized(this).
 */
package com.allalin.articlelibrary.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;

import com.allalin.articlelibrary.BR;
import com.allalin.articlelibrary.ui.activities.settings.TWXSettingsViewModel;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding implements com.allalin.articlelibrary.generated.callback.OnClickListener.Listener, com.allalin.articlelibrary.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings gets no included layouts and no id-only views; every slot
        // in the bindings array is a view tagged for binding.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.Button mboundView12;
    @NonNull
    private final android.widget.Button mboundView13;
    @NonNull
    private final android.widget.Button mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.Button mboundView16;
    @NonNull
    private final android.widget.Button mboundView17;
    /**
     * Version text: its text comes from vm.versionInfo and its long-tap listener from
     * vm.versionLongTapListener.
     */
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * Loading container, shown while vm.isLoading holds true and gone otherwise.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView19;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Analytics switch: its checked state follows vm.analyticsEnabled, it is disabled and hidden
     * for reviewers, and its toggles go to mCallback3.
     */
    @NonNull
    private final android.widget.Switch mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback10;
    /**
     * The only checked-change callback; all the others are click callbacks with ids 1, 2 and 4 to
     * 12.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback3;

    /**
     * Passes 20 as the view count, so the array has slots 0 to 19, one for each mboundView field
     * below, with slot 0 the root layout.
     */
    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable local fields; ids 0, 1 and 2 are the ones used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Each view's tag is cleared once the view is held in a field, so the tag no longer marks
        // it as a view to bind.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.Button) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.Button) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Switch) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback2 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 2);
        // Each callback keeps its source id, and that id is the case chosen in the
        // _internalCallback methods; for example, id 9 leads to vm.cleanUpCache().
        mCallback9 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 9);
        mCallback1 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 8);
        mCallback7 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 7);
        mCallback11 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 11);
        mCallback6 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 6);
        mCallback12 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 12);
        mCallback5 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.allalin.articlelibrary.generated.callback.OnClickListener(this, 10);
        // Id 3 is routed to _internalCallbackOnCheckedChanged rather than the click handler.
        mCallback3 = new com.allalin.articlelibrary.generated.callback.OnCheckedChangeListener(this, 3);
        // Sets the initial-binding flag so the first executeBindings pass reads every property and
        // attaches the listeners.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with flag 11 alone (0x800) instead of OR-ing; every read and apply
     * mask below includes 0x800, so one pass refreshes everything, e.g. 0x800 & 0x811 is non-zero.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports work pending while any bit is set; it takes the same lock that the writers of
     * mDirtyFlags use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the BR.vm id; any other id returns false and changes nothing, and a value that
     * is not a TWXSettingsViewModel throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((TWXSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable TWXSettingsViewModel Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * The local field ids match those given to updateRegistration: 0 is the view model, 1 is
     * vm.hasPurchases and 2 is vm.isLoading. Returning true means a dirty bit was set and a rebind
     * is needed; false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((TWXSettingsViewModel) object, fieldId);
            case 1 :
                return onChangeVmHasPurchases((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each known BR property id to one dirty bit; BR._all sets 0x1, which refreshes every
     * vm-derived group, and an unknown id returns false without setting a bit.
     */
    private boolean onChangeVm(TWXSettingsViewModel Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == BR.shouldSimulateAppPurchases) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == BR.reviewer) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == BR.analyticsEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == BR.notificationEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == BR.privacyPolicyTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == BR.debug) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == BR.versionLongTapListener) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == BR.versionInfo) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * An ObservableBoolean reports its changes with BR._all, so that id is the only one that marks
     * hasPurchases dirty.
     */
    private boolean onChangeVmHasPurchases(androidx.databinding.ObservableBoolean VmHasPurchases, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as for hasPurchases: a BR._all change marks bit 0x4, which drives the loading
     * container's visibility.
     */
    private boolean onChangeVmIsLoading(androidx.databinding.ObservableBoolean VmIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the bits under the lock means any change made during this pass sets
        // fresh bits and gets a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        TWXSettingsViewModel vm = mVm;
        java.lang.String vmPrivacyPolicyTitle = null;
        boolean vmReviewer = false;
        java.lang.String vmVersionInfo = null;
        boolean vmHasPurchasesGet = false;
        int vmHasPurchasesGetInt0Int8 = 0;
        boolean vmIsLoadingGet = false;
        int vmIsLoadingGetInt0Int8 = 0;
        boolean vmShouldSimulateAppPurchases = false;
        int vmShouldSimulateAppPurchasesInt0Int8 = 0;
        boolean vmDebug = false;
        int vmDebugInt0Int8 = 0;
        int vmReviewerInt0Int8 = 0;
        int vmReviewerInt8Int0 = 0;
        boolean vmReviewerBooleanFalseBooleanTrue = false;
        com.allalin.articlelibrary.ui.activities.settings.TWXSettingsViewModel.OnLongTapListener vmVersionLongTapListener = null;
        boolean vmNotificationEnabled = false;
        int vmNotificationEnabledInt0Int8 = 0;
        boolean vmAnalyticsEnabled = false;
        boolean vmPrivacyPolicyTitleJavaLangObjectNull = false;
        int vmPrivacyPolicyTitleJavaLangObjectNullInt8Int0 = 0;
        ObservableBoolean vmHasPurchases = null;
        ObservableBoolean vmIsLoading = null;

        // 0xfff covers flags 0 to 11; bits above that are only ever set on the local copy.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0x811 is initial binding, vm.reviewer and vm itself. The values 0 and 8 are
            // View.VISIBLE and View.GONE. For a reviewer, the switch and its label get 8,
            // mboundView6 gets 0, and the switch is disabled.
            if ((dirtyFlags & 0x811L) != 0) {

                if (vm != null) {
                    // read vm.reviewer
                    vmReviewer = vm.isReviewer();
                }
                if ((dirtyFlags & 0x811L) != 0) {
                    if(vmReviewer) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read vm.reviewer ? 0 : 8
                    vmReviewerInt0Int8 = ((vmReviewer) ? (0) : (8));
                    // read vm.reviewer ? 8 : 0
                    vmReviewerInt8Int0 = ((vmReviewer) ? (8) : (0));
                    // read vm.reviewer ? false : true
                    vmReviewerBooleanFalseBooleanTrue = !vmReviewer;
            }

            // 0x c01 covers initial binding, vm.versionInfo and vm; a null vm leaves the text
            // null.
            if ((dirtyFlags & 0xc01L) != 0) {

                if (vm != null) {
                    // read vm.versionInfo
                    vmVersionInfo = vm.getVersionInfo();
                }
            }

            // 0x821 covers initial binding, vm.analyticsEnabled and vm; the value sets the
            // switch's checked state further down.
            if ((dirtyFlags & 0x821L) != 0) {

                if (vm != null) {
                    // read vm.analyticsEnabled
                    vmAnalyticsEnabled = vm.getAnalyticsEnabled();
                }
            }

            // Registration id 1 is set again on each pass through here, so observation follows
            // whichever hasPurchases object the current vm holds. With a null vm the field is
            // unregistered, the value stays false, and mboundView1 and mboundView2 get 8 (gone).
            if ((dirtyFlags & 0x803L) != 0) {

                if (vm != null) {
                    // read vm.hasPurchases
                    vmHasPurchases = vm.hasPurchases;
                }
                updateRegistration(1, vmHasPurchases);


                if (vmHasPurchases != null) {
                    // read vm.hasPurchases.get()
                    vmHasPurchasesGet = vmHasPurchases.get();
                }
                if ((dirtyFlags & 0x803L) != 0) {
                    if(vmHasPurchasesGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }


                    // read vm.hasPurchases.get() ? 0 : 8
                    vmHasPurchasesGetInt0Int8 = ((vmHasPurchasesGet) ? (0) : (8));
            }

            // 0x901 covers initial binding, vm.debug and vm; debug true gives 0, which shows the
            // seven debug views, and false gives 8.
            if ((dirtyFlags & 0x901L) != 0) {

                if (vm != null) {
                    // read vm.debug
                    vmDebug = vm.isDebug();
                }
                if ((dirtyFlags & 0x901L) != 0) {
                    if(vmDebug) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read vm.debug ? 0 : 8
                    vmDebugInt0Int8 = ((vmDebug) ? (0) : (8));
            }

            // 0x809 covers initial binding, vm.shouldSimulateAppPurchases and vm, and the result
            // drives only mboundView3's visibility.
            if ((dirtyFlags & 0x809L) != 0) {

                if (vm != null) {
                    // read vm.shouldSimulateAppPurchases
                    vmShouldSimulateAppPurchases = vm.getShouldSimulateAppPurchases();
                }
                if ((dirtyFlags & 0x809L) != 0) {
                    if(vmShouldSimulateAppPurchases) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }


                    // read vm.shouldSimulateAppPurchases ? 0 : 8
                    vmShouldSimulateAppPurchasesInt0Int8 = ((vmShouldSimulateAppPurchases) ? (0) : (8));
            }

            // Registration id 2 is refreshed the same way as hasPurchases. A null vm or a null
            // isLoading yields false, and the loading container gets 8.
            if ((dirtyFlags & 0x805L) != 0) {

                if (vm != null) {
                    // read vm.isLoading
                    vmIsLoading = vm.isLoading;
                }
                updateRegistration(2, vmIsLoading);


                if (vmIsLoading != null) {
                    // read vm.isLoading.get()
                    vmIsLoadingGet = vmIsLoading.get();
                }
                if ((dirtyFlags & 0x805L) != 0) {
                    if(vmIsLoadingGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read vm.isLoading.get() ? 0 : 8
                    vmIsLoadingGetInt0Int8 = ((vmIsLoadingGet) ? (0) : (8));
            }

            // The result here is the reverse of the other groups: a null title gives 8, which
            // hides both title views, and any non-null title gives 0 and is shown as their text.
            if ((dirtyFlags & 0x881L) != 0) {

                if (vm != null) {
                    // read vm.privacyPolicyTitle
                    vmPrivacyPolicyTitle = vm.getPrivacyPolicyTitle();
                }

                    // read vm.privacyPolicyTitle == null
                    vmPrivacyPolicyTitleJavaLangObjectNull = (vmPrivacyPolicyTitle) == (null);
                if ((dirtyFlags & 0x881L) != 0) {
                    if(vmPrivacyPolicyTitleJavaLangObjectNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read vm.privacyPolicyTitle == null ? 8 : 0
                    vmPrivacyPolicyTitleJavaLangObjectNullInt8Int0 = ((vmPrivacyPolicyTitleJavaLangObjectNull) ? (8) : (0));
            }

            // 0xa01 covers initial binding, vm.versionLongTapListener and vm; with a null vm a
            // null listener is passed on.
            if ((dirtyFlags & 0xa01L) != 0) {

                if (vm != null) {
                    // read vm.versionLongTapListener
                    vmVersionLongTapListener = vm.getVersionLongTapListener();
                }
            }

            // 0x841 covers initial binding, vm.notificationEnabled and vm; true shows mboundView8
            // (0) and false hides it (8).
            if ((dirtyFlags & 0x841L) != 0) {

                if (vm != null) {
                    // read vm.notificationEnabled
                    vmNotificationEnabled = vm.isNotificationEnabled();
                }
                if ((dirtyFlags & 0x841L) != 0) {
                    if(vmNotificationEnabled) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read vm.notificationEnabled ? 0 : 8
                    vmNotificationEnabledInt0Int8 = ((vmNotificationEnabled) ? (0) : (8));
            }
        }
        // Each apply block tests the same mask as its read block, so a view is only touched when
        // one of its inputs is dirty.
        if ((dirtyFlags & 0x803L) != 0) {

            this.mboundView1.setVisibility(vmHasPurchasesGetInt0Int8);
            this.mboundView2.setVisibility(vmHasPurchasesGetInt0Int8);
        }
        // Listeners are attached only on the initial-binding pass; because the callbacks are final
        // and look up mVm at event time, a later setVm does not need to attach them again.
        if ((dirtyFlags & 0x800L) != 0) {

            this.mboundView10.setOnClickListener(mCallback7);
            this.mboundView12.setOnClickListener(mCallback8);
            this.mboundView13.setOnClickListener(mCallback9);
            this.mboundView14.setOnClickListener(mCallback10);
            this.mboundView16.setOnClickListener(mCallback11);
            this.mboundView17.setOnClickListener(mCallback12);
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            // The inverse listener is null, so switch changes reach the view model only through
            // mCallback3, not through a two-way binding.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, mCallback3, (InverseBindingListener) null);
            this.mboundView6.setOnClickListener(mCallback4);
            this.mboundView7.setOnClickListener(mCallback5);
            this.mboundView8.setOnClickListener(mCallback6);
        }
        // mboundView10 and mboundView9 both show the privacy policy title and are hidden or shown
        // together.
        if ((dirtyFlags & 0x881L) != 0) {

            this.mboundView10.setVisibility(vmPrivacyPolicyTitleJavaLangObjectNullInt8Int0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, vmPrivacyPolicyTitle);
            this.mboundView9.setVisibility(vmPrivacyPolicyTitleJavaLangObjectNullInt8Int0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vmPrivacyPolicyTitle);
        }
        // All seven debug views share the one visibility value.
        if ((dirtyFlags & 0x901L) != 0) {

            this.mboundView11.setVisibility(vmDebugInt0Int8);
            this.mboundView12.setVisibility(vmDebugInt0Int8);
            this.mboundView13.setVisibility(vmDebugInt0Int8);
            this.mboundView14.setVisibility(vmDebugInt0Int8);
            this.mboundView15.setVisibility(vmDebugInt0Int8);
            this.mboundView16.setVisibility(vmDebugInt0Int8);
            this.mboundView17.setVisibility(vmDebugInt0Int8);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            // A static adapter on the view model class attaches the long-tap listener to the
            // version text view.
            com.allalin.articlelibrary.ui.activities.settings.TWXSettingsViewModel.setOnLongTapListener(this.mboundView18, vmVersionLongTapListener);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, vmVersionInfo);
        }
        if ((dirtyFlags & 0x805L) != 0) {

            // The same visibility value goes both to the view model's static adapter and straight
            // to setVisibility.
            com.allalin.articlelibrary.ui.viewmodel.TWXBaseViewModel.setVisibility(this.mboundView19, vmIsLoadingGetInt0Int8);
            this.mboundView19.setVisibility(vmIsLoadingGetInt0Int8);
        }
        if ((dirtyFlags & 0x809L) != 0) {

            this.mboundView3.setVisibility(vmShouldSimulateAppPurchasesInt0Int8);
        }
        // The switch is enabled only when vm.reviewer is false; a reviewer sees mboundView6 in
        // place of the switch and its label.
        if ((dirtyFlags & 0x811L) != 0) {

            this.mboundView4.setEnabled(vmReviewerBooleanFalseBooleanTrue);
            this.mboundView4.setVisibility(vmReviewerInt8Int0);
            this.mboundView5.setVisibility(vmReviewerInt8Int0);
            this.mboundView6.setVisibility(vmReviewerInt0Int8);
        }
        if ((dirtyFlags & 0x821L) != 0) {

            // CompoundButtonBindingAdapter.setChecked does nothing when the state already matches,
            // so a toggle that the view model reports back does not set the switch a second time.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, vmAnalyticsEnabled);
        }
        if ((dirtyFlags & 0x841L) != 0) {

            // Only mboundView8 depends on vm.notificationEnabled.
            this.mboundView8.setVisibility(vmNotificationEnabledInt0Int8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.allalin.articlelibrary.ui.activities.settings.TWXSettingsViewModel vm = mVm;



        // mVm is read at event time, so a click goes to the view model set most recently, and with
        // no view model a click does nothing. Id 3 has no case here because it is the
        // checked-change callback.
        switch(sourceId) {
            // Id 1 is mboundView2, which is visible only while vm.hasPurchases holds true.
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.goToSubscriptions()
                    vm.goToSubscriptions();
                }
                break;
            }
            // Id 2 is mboundView3, which is visible only while vm.shouldSimulateAppPurchases is
            // true.
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.restorePreviousPurchases()
                    vm.restorePreviousPurchases();
                }
                break;
            }
            // Id 4 is mboundView6, which is shown only to reviewers.
            case 4: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.goToSupportSite()
                    vm.goToSupportSite();
                }
                break;
            }
            // Id 5 is mboundView7, which has no visibility binding.
            case 5: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.goToReportAProblem()
                    vm.goToReportAProblem();
                }
                break;
            }
            // Id 6 is mboundView8, which is visible only while vm.notificationEnabled is true.
            case 6: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.registerTestDevice()
                    vm.registerTestDevice();
                }
                break;
            }
            // Id 7 is mboundView10, the button that shows the privacy policy title.
            case 7: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.goToPrivacyPolicy()
                    vm.goToPrivacyPolicy();
                }
                break;
            }
            // Ids 8 to 12 belong to the debug buttons mboundView12, 13, 14, 16 and 17, which are
            // visible only while vm.debug is true.
            case 8: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.calculateDiskUsage()
                    vm.calculateDiskUsage();
                }
                break;
            }
            // Id 9 is mboundView13.
            case 9: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.cleanUpCache()
                    vm.cleanUpCache();
                }
                break;
            }
            // Id 10 is mboundView14.
            case 10: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.crashTheApp()
                    vm.crashTheApp();
                }
                break;
            }
            // Id 11 is mboundView16.
            case 11: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.exportDatabase()
                    vm.exportDatabase();
                }
                break;
            }
            // Id 12 is mboundView17.
            case 12: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    // vm.exportSearchDatabase()
                    vm.exportSearchDatabase();
                }
                break;
            }
        }
    }
    /**
     * Only id 3 uses this path, so sourceId is not checked. callbackArg_1 is the switch's new
     * checked state and goes straight to the view model, and with a null vm the toggle is dropped.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // vm
        com.allalin.articlelibrary.ui.activities.settings.TWXSettingsViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            // vm.setAnalyticsEnabled(callbackArg_1)
            vm.setAnalyticsEnabled(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.hasPurchases
        flag 2 (0x4L): vm.isLoading
        flag 3 (0x8L): vm.shouldSimulateAppPurchases
        flag 4 (0x10L): vm.reviewer
        flag 5 (0x20L): vm.analyticsEnabled
        flag 6 (0x40L): vm.notificationEnabled
        flag 7 (0x80L): vm.privacyPolicyTitle
        flag 8 (0x100L): vm.debug
        flag 9 (0x200L): vm.versionLongTapListener
        flag 10 (0x400L): vm.versionInfo
        flag 11 (0x800L): initial binding
        higher flags: branches taken by the conditional expressions
    flag mapping end*/
}
