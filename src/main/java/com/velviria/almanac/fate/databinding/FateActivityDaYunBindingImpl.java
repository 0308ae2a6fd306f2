/*
 * Binds a view model's status and content list to an empty/loading view and a RecyclerView, while
 * vSmartRefresh is only found by id. Setters and LiveData callbacks mark bits in mDirtyFlags and
 * request a rebind, and executeBindings re-reads only what those bits mark. Status uses LiveData
 * slot 0 and contentList slot 1, numbers that updateLiveDataRegistration and onFieldChange must
 * share. Bit 0x8 from invalidateAll matches both masks and forces a full pass.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velviria.almanac.base.adapter.TextViewBinder;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.FateDaYunViewModel;
import com.velviria.almanac.fate.widget.EmptyAndLoadView;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class FateActivityDaYunBindingImpl extends FateActivityDaYunBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 3 of the bindings array is vSmartRefresh, found by id only; slots 1 and 2 receive
        // values.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vSmartRefresh, 3);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings gathers a 4-slot array from root's view tree in one pass before the private
     * constructor runs.
     */
    public FateActivityDaYunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FateActivityDaYunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // The 2 is the observable slot count. Array slot 0 is the root LinearLayout kept in
        // mboundView0.
        super(bindingComponent, root, 2
                , (com.velviria.almanac.fate.widget.EmptyAndLoadView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vEmptyBox.setTag(null);
        this.vRvContent.setTag(null);
        // invalidateAll overwrites the all-ones initial flags with 0x8, which both masks contain,
        // so the first pass sets both views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing, since 0x8 by itself matches 0xd and 0xe.
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.vm and returns false for every other id, leaving the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateDaYunViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slot 0 is status and slot 1 is contentList; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmStatus((MutableLiveData<Integer>) object, fieldId);
            case 1:
                return onChangeVmContentList((MutableLiveData<List<Object>>) object, fieldId);
        }
        return false;
    }

    /**
     * Marks bit 0x1 only for BR._all; only the status view depends on it.
     */
    private boolean onChangeVmStatus(MutableLiveData<Integer> VmStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 drives only vRvContent.
     */
    private boolean onChangeVmContentList(MutableLiveData<List<Object>> VmContentList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 is in both masks, so a new model re-reads and re-registers both LiveData fields.
     */
    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateDaYunViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock keeps updates that arrive mid-binding for
        // the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FateDaYunViewModel vm = mVm;
        int vmStatusGetValueUnbox = 0;
        List<Object> vmContentListGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is full pass, vm or status. safeUnbox maps a null vm, LiveData or value to
            // 0, so vEmptyBox gets 0 when there is no model.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<Integer> vmStatus = null;
                if (vm != null) {
                    // read vm.status
                    vmStatus = vm.getStatus();
                }
                updateLiveDataRegistration(0, vmStatus);

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.status.getValue())
                vmStatusGetValueUnbox = ViewDataBinding.safeUnbox(vmStatus != null ? vmStatus.getValue() : null);
            }
            // Mask 0xe is full pass, vm or contentList. A null vm or LiveData leaves the list
            // null, and that null reaches TextViewBinder.setItems.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<List<Object>> vmContentList = null;
                if (vm != null) {
                    // read vm.contentList
                    vmContentList = vm.getContentList();
                }
                updateLiveDataRegistration(1, vmContentList);

                if (vmContentList != null) {
                    // read vm.contentList.getValue()
                    vmContentListGetValue = vmContentList.getValue();
                }
            }
        }

        // Gated by the mask that computed the value, so the 0 default is never applied without a
        // real read.
        if ((dirtyFlags & 0xdL) != 0) {
            EmptyAndLoadView.bindStatus(vEmptyBox, vmStatusGetValueUnbox);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBinder.bindListData(vRvContent, vmContentListGetValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.status
        flag 1 (0x2L): vm.contentList
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
