/*
 * Binds the order-list screen's views to an OrderListVm and a BaseMultiTypeAdapter with dirty-bit
 * tracking. Setting vm or adapter, or a change in the vm's order list or pull state LiveData, ORs
 * a bit into mDirtyFlags and requests a rebind. executeBindings then reads the vm's LiveData
 * values and updates the list, refresh layout and load view, each only when its mask overlaps the
 * pending bits.
 */
package com.velviria.almanac.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.user.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class UserActivityOrderListBindingImpl extends UserActivityOrderListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title bar is looked up by view id at index 4. The remaining four of the 5 mapped
        // views come from binding tags.
        sViewsWithIds.put(R.id.vTitleBar, 4);
    }
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView boundList;

    public UserActivityOrderListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserActivityOrderListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, one for each LiveData registered in executeBindings (ids
        // 0 and 1).
        super(bindingComponent, root, 2
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[1]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[4]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.boundList = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.boundList.setTag(null);
        this.refreshLayout.setTag(null);
        this.vLoadView.setTag(null);
        setRootTag(root);
        // Starts with only bit 0x10 set, so the first pass runs every binding regardless of what
        // has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is contained in every mask below, so invalidating re-reads all data and
                // refreshes all three views.
                mDirtyFlags = 0x10L;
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
        // Returns false for any id other than vm or adapter. The casts assume the caller passes
        // the matching type.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.user.vm.OrderListVm) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.user.vm.OrderListVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Every mask includes 0x4. Replacing the vm re-registers both LiveData observers and
            // refreshes every view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x8 is in masks 0x1f and 0x1d only. A new adapter re-pushes the order list but
            // leaves the refresh and load views untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmOrderList((androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.user.bean.PayOrder>>) object, fieldId);
            case 1 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmOrderList(androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.user.bean.PayOrder>> VmOrderList, int fieldId) {
        // Only a whole-object notification sets 0x1. Any other field id is ignored and returns
        // false, so no rebind follows.
        if (fieldId == BR.all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.state.PullState> VmPullState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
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
            // Copies and zeroes the flags atomically. Bits set during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.user.vm.OrderListVm Vm = mVm;
        androidx.lifecycle.LiveData<java.util.List<com.velviria.almanac.user.bean.PayOrder>> VmOrderList = null;
        app.state.PullState vmPullStateGetValue = null;
        java.util.List<com.velviria.almanac.user.bean.PayOrder> vmOrderListGetValue = null;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter = mAdapter;
        androidx.lifecycle.LiveData<app.state.PullState> VmPullState = null;
        boolean isTip = false;

        if ((dirtyFlags & 0x1fL) != 0) {



                if (Vm != null) {
                    // read Vm.orderList
                    VmOrderList = Vm.getOrderList();
                }
                // Re-registers on each pass, so the observer follows whichever LiveData the
                // current vm returns. A null here removes the previous registration.
                updateLiveDataRegistration(0, VmOrderList);


                if (VmOrderList != null) {
                    // read Vm.orderList.getValue()
                    vmOrderListGetValue = VmOrderList.getValue();
                }
            if ((dirtyFlags & 0x17L) != 0) {



                    // isTip is true only when the order list holds at least one item. A null vm or
                    // null value leaves it false.
                    if (vmOrderListGetValue != null) {
                        // read Vm.orderList.getValue().size()
                        isTip = ((vmOrderListGetValue.size())) > (0);
                    }
            }
            // Example: a pull state change gives dirty 0x2. Here 0x17 matches, so pull state is
            // read and the order list is still read to compute isTip. Mask 0x1d fails, so the list
            // itself is not re-pushed.
            if ((dirtyFlags & 0x17L) != 0) {



                    if (Vm != null) {
                        // read Vm.pullState
                        VmPullState = Vm.getPullState();
                    }
                updateLiveDataRegistration(1, VmPullState);


                if (VmPullState != null) {
                    // read Vm.pullState.getValue()
                    vmPullStateGetValue = VmPullState.getValue();
                }
            }
        }
        // Skipped when only pull state changed (0x2), because the list and adapter are unchanged.
        if ((dirtyFlags & 0x1dL) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.boundList, Adapter, vmOrderListGetValue, null);
        }
        // Mask 0x16 leaves out bit 0x1, so a list change alone does not touch the refresh layout.
        if ((dirtyFlags & 0x16L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.bindRefreshState(this.refreshLayout, vmPullStateGetValue);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // The empty-list text is loaded from resources on every run, using the load view's own
            // resources.
            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.vLoadView, vmPullStateGetValue, isTip, this.vLoadView.getResources().getString(R.string.user_order_empty_tips));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.orderList
        flag 1 (0x2L): vm.pullState
        flag 2 (0x4L): vm
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
}
