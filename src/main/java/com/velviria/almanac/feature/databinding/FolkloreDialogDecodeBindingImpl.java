/*
 * Binds the omen reading dialog: the omen, its result and, once unlocked (vm.isUnLock of vm.unLockMap),
 * its adjust method; while locked the video and VIP buttons show instead. vm.omenData and vm.unLockMap are observed.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.folklore.vm.SolveDialogVm;
import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds three text views and the video and VIP buttons to two live data of vm: omen data in slot 0
 * and the unlock map in slot 1. The dirty bits are 0x1 for omen data, 0x2 for the unlock map, 0x4
 * for vm and 0x8 for a full rebind.
 */
public class FolkloreDialogDecodeBindingImpl extends FolkloreDialogDecodeBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btnCancel is found by id into slot 6 and binds nothing, so its tag is not cleared below.
        sViewsWithIds.put(R.id.btnCancel, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FolkloreDialogDecodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root in 0, the three bound text views in 1 to 3, and the buttons in 4
        // to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FolkloreDialogDecodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observer slots; the buttons from slots 4, 6 and 5 go to the
        // superclass in that order.
        super(bindingComponent, root, 2
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Only views with bound expressions carry tags to clear.
        this.btnAdvert.setTag(null);
        this.btnVip.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks, 0xd and 0xf, so a full rebind rewrites everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Other ids return false.
        if (BR.vm == variableId) {
            setVm((SolveDialogVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable SolveDialogVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The vm bit is in both masks, so a new vm re-reads both live data and recomputes
            // every view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots match the first argument of the updateLiveDataRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeVmOmenData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.bean.folklore.OmenData>) object, fieldId);
            case 1 :
                return onChangeVmUnLockMap((androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, java.lang.Boolean>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmOmenData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.bean.folklore.OmenData> vmOmenDataLive, int fieldId) {
        // Only whole-value changes count; other ids return false without marking anything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUnLockMap(androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, java.lang.Boolean>> vmUnLockMapLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes during the pass are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SolveDialogVm vm = mVm;
        androidx.lifecycle.MutableLiveData<com.velviria.almanac.bean.folklore.OmenData> vmOmenDataLive = null;
        com.velviria.almanac.bean.folklore.OmenData vmOmenData = null;
        androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, java.lang.Boolean>> vmUnLockMapLive = null;
        java.util.HashMap<java.lang.String, java.lang.Boolean> vmUnLockMap = null;
        java.lang.String vmOmenDataOmen = null;
        java.lang.String vmOmenDataOmenResult = null;
        java.lang.String vmOmenDataAdjustMethod = null;
        // This stays false when vm is null, so the adjust method line gets false and both buttons
        // get true.
        boolean vmIsUnLock = false;

        // 0xf matches any bit, so both live data are read and re-registered on every pass.
        if ((dirtyFlags & 0xfL) != 0) {
                if (vm != null) {
                    // read vm.getOmenData
                    vmOmenDataLive = vm.getOmenData();
                }
                // A null vm gives null here, which drops the observer on the previous omen data.
                updateLiveDataRegistration(0, vmOmenDataLive);
                if (vmOmenDataLive != null) {
                    vmOmenData = vmOmenDataLive.getValue();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {
                if (vm != null) {
                    // read vm.getUnLockMap
                    vmUnLockMapLive = vm.getUnLockMap();
                }
                updateLiveDataRegistration(1, vmUnLockMapLive);
                if (vmUnLockMapLive != null) {
                    vmUnLockMap = vmUnLockMapLive.getValue();
                }
        }
        // 0xd is 0x1 | 0x4 | 0x8, so the omen texts change only with omen data, vm or a full
        // rebind, never with the unlock map alone.
        if ((dirtyFlags & 0xdL) != 0) {
            if (vmOmenData != null) {
                vmOmenDataOmen = vmOmenData.getOmen();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (vmOmenData != null) {
                vmOmenDataOmenResult = vmOmenData.getOmen_result();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (vmOmenData != null) {
                vmOmenDataAdjustMethod = vmOmenData.getAdjust_method();
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            if (vm != null) {
                // The lock state comes from vm.isUnLock applied to the map, which is null while
                // the unlock live data holds no value.
                vmIsUnLock = vm.isUnLock(vmUnLockMap);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // For example, after an unlock map change the flags are 0x2; 0x2 & 0xd is 0, so the
            // three texts stay as they are, while 0x2 & 0xf lets the visibility lines run.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmOmenDataOmen);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmOmenDataOmenResult);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmOmenDataAdjustMethod);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The adjust method line receives vmIsUnLock and both buttons receive its negation, so
            // they always get opposite values.
            com.velviria.almanac.expansion.BindingExpansion.setVisible(this.mboundView3, vmIsUnLock);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setVisible(this.btnAdvert, !vmIsUnLock);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setVisible(this.btnVip, !vmIsUnLock);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmOmenData
        flag 1 (0x2L): vmUnLockMap
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
