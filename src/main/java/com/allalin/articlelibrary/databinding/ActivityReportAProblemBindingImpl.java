/*
 * Keeps the report-a-problem screen in step with its view model. setVm and the listeners
 * registered through updateRegistration record what changed as bits in mDirtyFlags, requestRebind
 * schedules executeBindings, and executeBindings reads only the model values whose bits are set
 * and pushes them into seven views. Bits 0 to 8 match the nine observable slots, bit 9 matches the
 * model's reviewer property and bit 10 marks a full refresh. Every guard includes bits 0 and 10,
 * so a new model or invalidateAll refreshes every view.
 */
package com.allalin.articlelibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allalin.articlelibrary.BR;

public class ActivityReportAProblemBindingImpl extends ActivityReportAProblemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set, but invalidateAll in the constructor replaces that with 0x400
     * before any pass runs. Every access is inside synchronized(this), so the flags that callbacks
     * raise and the snapshot taken in executeBindings never interleave.
     */
    private long mDirtyFlags = -1L;
    /**
     * Indices 0 to 6 of the mapBindings array. As executeBindings uses them they are the root, the
     * call-error text, the email field, the layout shown to reviewers, the support id field, the
     * description field and the loading container.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView3;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    public ActivityReportAProblemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings to find 7 views in the inflated tree, with no included layouts and no
        // id lookups since both tables are null, and passes the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityReportAProblemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 9 observable slots, the ids 0 to 8 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 9
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // mapBindings locates these views by their tags; clearing each tag afterwards leaves no
        // binding marker on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        // setRootTag links the root view to this binding so that a later bind on it returns this
        // instance; invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x400 alone is enough: every guard in
                // executeBindings includes that bit, so the next pass re-reads the model and
                // rewrites all views.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, including one raised since the last pass, means executeBindings still
        // has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // vm is the only variable in this layout; any other id returns false so the caller can
        // tell that nothing was applied.
        if (BR.vm == variableId) {
            setVm((com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel Vm) {
        // Moves slot 0's listener from the previous model to the new one, and a null model leaves
        // the slot unregistered. Bit 0 is in every guard, so the next pass re-reads all values
        // from the new model.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so each case casts to the
        // observable registered there; returning true marks the binding for a rebind, and false
        // ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel) object, fieldId);
            case 1 :
                return onChangeVmSupportIdError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCallError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmCallLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeVmSupportId((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmDescriptionError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmEmailError((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel Vm, int fieldId) {
        // BR._all means the model reported every property as changed, so bit 0 forces a full
        // re-read.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.reviewer) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSupportIdError(androidx.databinding.ObservableField<java.lang.String> VmSupportIdError, int fieldId) {
        // ObservableField and ObservableBoolean report set() with BR._all, so this is the only id
        // these handlers accept; bit 0x2 reaches the support-id error blocks through mask 0x403.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCallError(androidx.databinding.ObservableField<java.lang.String> VmCallError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDescription(androidx.databinding.ObservableField<java.lang.String> VmDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCallLoading(androidx.databinding.ObservableBoolean VmCallLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSupportId(androidx.databinding.ObservableField<java.lang.String> VmSupportId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDescriptionError(androidx.databinding.ObservableField<java.lang.String> VmDescriptionError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEmailError(androidx.databinding.ObservableField<java.lang.String> VmEmailError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEmail(androidx.databinding.ObservableField<java.lang.String> VmEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Holds this pass's snapshot of the flags. The locals below keep their defaults (null,
        // false, 0) when their block's mask misses, but each view is written only under the same
        // mask that computed its value, so a default never reaches a view.
        long dirtyFlags = 0;
        int mVmReviewerViewVISIBLEViewGONE = 0;
        java.lang.String mVmSupportIdErrorGet = null;
        java.lang.String mVmCallErrorGet = null;
        int mVmCallErrorGetNullViewGONEViewVISIBLE = 0;
        java.lang.String mVmDescriptionGet = null;
        int mVmCallLoadingGetViewVISIBLEViewGONE = 0;
        android.text.TextWatcher mVmSupportIdListener = null;
        android.text.TextWatcher mVmEmailListener = null;
        android.text.TextWatcher mVmDescriptionListener = null;
        java.lang.String mVmSupportIdGet = null;
        java.lang.String mVmDescriptionErrorGet = null;
        java.lang.String mVmEmailErrorGet = null;
        java.lang.String mVmEmailGet = null;
        com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel mVm = this.mVm;

        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives during this pass
            // raises fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x7ff covers bits 0 to 10, the only bits raised outside this method.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // Example: a reviewer change leaves dirtyFlags at 0x200, and 0x200 & 0x601 is nonzero,
            // so only this block and the mboundView3 update run.
            if ((dirtyFlags & 0x601L) != 0) {
                // read vm.reviewer
                boolean vmReviewer = false;
                // With no model, reviewer stays false and the reviewer layout is hidden; for the
                // same reason the error text and the loading container below are hidden too.
                if (mVm != null) {
                    vmReviewer = mVm.isReviewer();
                }
                if((dirtyFlags & 0x601L) != 0) {
                    if(vmReviewer) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // read vm.reviewer ? View.VISIBLE : View.GONE
                mVmReviewerViewVISIBLEViewGONE = ((vmReviewer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x403L) != 0) {
                // read vm.supportIdError
                androidx.databinding.ObservableField<java.lang.String> vmSupportIdError = null;
                if (mVm != null) {
                    vmSupportIdError = mVm.supportIdError;
                }
                // Registering again on every pass follows whichever field object the model holds
                // now and drops the listener on a replaced one; a null field unregisters slot 1.
                updateRegistration(1, vmSupportIdError);

                if (vmSupportIdError != null) {
                    mVmSupportIdErrorGet = vmSupportIdError.get();
                }
            }
            // The call-error text view is shown only when callError holds a non-null string, so an
            // empty string still makes it visible.
            if ((dirtyFlags & 0x405L) != 0) {
                // read vm.callError
                androidx.databinding.ObservableField<java.lang.String> vmCallError = null;
                if (mVm != null) {
                    vmCallError = mVm.callError;
                }
                updateRegistration(2, vmCallError);

                if (vmCallError != null) {
                    mVmCallErrorGet = vmCallError.get();
                }

                // read vm.callError.get() == null
                boolean vmCallErrorGetEqualsNull = (mVmCallErrorGet) == (null);
                if((dirtyFlags & 0x405L) != 0) {
                    if(vmCallErrorGetEqualsNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // read vm.callError.get() == null ? View.GONE : View.VISIBLE
                mVmCallErrorGetNullViewGONEViewVISIBLE = ((vmCallErrorGetEqualsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x409L) != 0) {
                // read vm.description
                androidx.databinding.ObservableField<java.lang.String> vmDescription = null;
                if (mVm != null) {
                    vmDescription = mVm.description;
                }
                updateRegistration(3, vmDescription);

                if (vmDescription != null) {
                    mVmDescriptionGet = vmDescription.get();
                }
            }
            // callLoading drives the loading container: VISIBLE while it is true, and GONE when it
            // is false or when the model or the field is null.
            if ((dirtyFlags & 0x411L) != 0) {
                // read vm.callLoading
                androidx.databinding.ObservableBoolean vmCallLoading = null;
                if (mVm != null) {
                    vmCallLoading = mVm.callLoading;
                }
                updateRegistration(4, vmCallLoading);

                // read vm.callLoading.get()
                boolean vmCallLoadingGet = false;
                if (vmCallLoading != null) {
                    vmCallLoadingGet = vmCallLoading.get();
                }
                if((dirtyFlags & 0x411L) != 0) {
                    if(vmCallLoadingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                // read vm.callLoading.get() ? View.VISIBLE : View.GONE
                mVmCallLoadingGetViewVISIBLEViewGONE = ((vmCallLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Listeners are read only when the model is set or reports BR._all, or when everything
            // is invalidated; a change to a single text field never re-reads them.
            if ((dirtyFlags & 0x401L) != 0) {
                // A null model leaves all three listeners null, and they are passed to
                // setInputListener as null.
                if (mVm != null) {
                    // read vm.getSupportIdListener()
                    mVmSupportIdListener = mVm.getSupportIdListener();
                    // read vm.getEmailListener()
                    mVmEmailListener = mVm.getEmailListener();
                    // read vm.getDescriptionListener()
                    mVmDescriptionListener = mVm.getDescriptionListener();
                }
            }
            if ((dirtyFlags & 0x421L) != 0) {
                // read vm.supportId
                androidx.databinding.ObservableField<java.lang.String> vmSupportId = null;
                if (mVm != null) {
                    vmSupportId = mVm.supportId;
                }
                updateRegistration(5, vmSupportId);

                if (vmSupportId != null) {
                    mVmSupportIdGet = vmSupportId.get();
                }
            }
            if ((dirtyFlags & 0x441L) != 0) {
                // read vm.descriptionError
                androidx.databinding.ObservableField<java.lang.String> vmDescriptionError = null;
                if (mVm != null) {
                    vmDescriptionError = mVm.descriptionError;
                }
                updateRegistration(6, vmDescriptionError);

                if (vmDescriptionError != null) {
                    mVmDescriptionErrorGet = vmDescriptionError.get();
                }
            }
            if ((dirtyFlags & 0x481L) != 0) {
                // read vm.emailError
                androidx.databinding.ObservableField<java.lang.String> vmEmailError = null;
                if (mVm != null) {
                    vmEmailError = mVm.emailError;
                }
                updateRegistration(7, vmEmailError);

                if (vmEmailError != null) {
                    mVmEmailErrorGet = vmEmailError.get();
                }
            }
            // Example: vm.email.set(...) raises 0x100, which matches only 0x501 here, so this pass
            // reads vm.email and rewrites the email view's text and nothing else.
            if ((dirtyFlags & 0x501L) != 0) {
                // read vm.email
                androidx.databinding.ObservableField<java.lang.String> vmEmail = null;
                if (mVm != null) {
                    vmEmail = mVm.email;
                }
                updateRegistration(8, vmEmail);

                if (vmEmail != null) {
                    mVmEmailGet = vmEmail.get();
                }
            }
        }
        if ((dirtyFlags & 0x405L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mVmCallErrorGet);
            this.mboundView1.setVisibility(mVmCallErrorGetNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            // setError and setInputListener are static adapters on the view model class, so how an
            // error or a listener is applied is decided there; a null error string is passed
            // through as null.
            com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel.setError(this.mboundView2, mVmEmailErrorGet);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals what the
            // view already shows, which keeps the cursor in place while the user types.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mVmEmailGet);
        }
        if ((dirtyFlags & 0x401L) != 0) {
            com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel.setInputListener(this.mboundView2, mVmEmailListener);
            com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel.setInputListener(this.mboundView4, mVmSupportIdListener);
            com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel.setInputListener(this.mboundView5, mVmDescriptionListener);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.mboundView3.setVisibility(mVmReviewerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x403L) != 0) {
            com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel.setError(this.mboundView4, mVmSupportIdErrorGet);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mVmSupportIdGet);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            com.allalin.articlelibrary.ui.activities.reportproblem.TWXReportAProblemViewModel.setError(this.mboundView5, mVmDescriptionErrorGet);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mVmDescriptionGet);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            // The loading container goes through the TWXBaseViewModel.setVisibility adapter and
            // then View.setVisibility with the same value, so the direct call sets the final
            // visibility.
            com.allalin.articlelibrary.ui.viewmodel.TWXBaseViewModel.setVisibility(this.mboundView6, mVmCallLoadingGetViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(mVmCallLoadingGetViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.supportIdError
        flag 2 (0x4L): vm.callError
        flag 3 (0x8L): vm.description
        flag 4 (0x10L): vm.callLoading
        flag 5 (0x20L): vm.supportId
        flag 6 (0x40L): vm.descriptionError
        flag 7 (0x80L): vm.emailError
        flag 8 (0x100L): vm.email
        flag 9 (0x200L): vm.reviewer
        flag 10 (0x400L): null
        flag 11 (0x800L): vm.callLoading.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): vm.callLoading.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): vm.reviewer ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): vm.reviewer ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): vm.callError.get() == null ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): vm.callError.get() == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
