/*
 * Binds a view model's status and content list to an empty/loading view and a RecyclerView, while
 * vSmartRefresh is only looked up by id. Setters and LiveData callbacks set bits in mDirtyFlags
 * and request a rebind, and executeBindings reads back only the inputs those bits mark. LiveData
 * slot 0 is status and slot 1 is contentList, and updateLiveDataRegistration and onFieldChange
 * share these numbers. Bit 0x8 from invalidateAll is in both masks and forces a full pass.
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
import com.velviria.almanac.fate.viewModel.FateBusinessViewModel;
import com.velviria.almanac.fate.widget.EmptyAndLoadView;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class FateActivityBusinessBindingImpl extends FateActivityBusinessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 3 of the bindings array holds vSmartRefresh, which has an id but no bound value.
        // Slots 1 and 2 are the bound views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vSmartRefresh, 3);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings fills a 4-slot array from root's view tree, and the private constructor then
     * takes that array.
     */
    public FateActivityBusinessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FateActivityBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        // The 2 is the number of observable slots. Slot 0 of the array is the root LinearLayout,
        // assigned to mboundView0 below.
        super(bindingComponent, root, 2
                , (com.velviria.almanac.fate.widget.EmptyAndLoadView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vEmptyBox.setTag(null);
        this.vRvContent.setTag(null);
        // invalidateAll replaces the all-ones initial flags with 0x8 alone, which both masks
        // include, so the first pass binds both views.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already matches 0xd and 0xe.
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
     * Only BR.vm is accepted; any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.FateBusinessViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Slot 0 maps to status and slot 1 to contentList, and unknown slots return false.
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
     * Bit 0x1 is set only for BR._all, and only the status binding reads it.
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
     * Bit 0x2 drives only the content list.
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
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.FateBusinessViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot-and-clear under the lock keeps changes that arrive during binding for the next
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FateBusinessViewModel vm = mVm;
        int vmStatusGetValueUnbox = 0;
        List<Object> vmContentListGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xd is full pass, vm or status. safeUnbox turns a null vm, null LiveData or
            // null value into 0, so with no model the view still gets status 0.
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
            // Mask 0xe is full pass, vm or contentList. The list stays null when vm or the
            // LiveData is null, and that null goes to TextViewBinder.setItems.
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

        // Uses the same mask that computed the value, so the default 0 is applied only after
        // status was actually read.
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
