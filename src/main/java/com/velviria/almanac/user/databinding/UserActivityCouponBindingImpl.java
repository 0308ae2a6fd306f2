/*
 * Binds the coupon screen's views to a CouponVm and a MultiTypeAdapter, redrawing only what
 * changed. Setters and LiveData callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and runs only the view updates
 * whose masks overlap them. The item list and pull state LiveData are observed under local field
 * ids 0 and 1, so a change in either comes back through onFieldChange as bit 0x1 or 0x2.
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

public class UserActivityCouponBindingImpl extends UserActivityCouponBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title bar is found by view id, at index 4. The other four views are located by
        // their binding tags, which is why mapBindings is asked for 5 entries.
        sViewsWithIds.put(R.id.titleBar, 4);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat boundRoot;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView boundList;

    public UserActivityCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UserActivityCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields and matches registration slots 0 and 1
        // used in executeBindings.
        super(bindingComponent, root, 2
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[1]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[4]
            );
        this.boundRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Clearing the tags drops the binding markers from each view once it has been resolved
        // into its field.
        this.boundRoot.setTag(null);
        this.boundList = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.boundList.setTag(null);
        this.smartRefreshView.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        // Sets bit 0x10 so the first pass applies every binding, including the one-time list
        // decoration.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the bit. Every mask in executeBindings contains
                // 0x10, so this one bit makes them all match.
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
        // Unknown ids leave variableSet false, which tells the caller this layout has no such
        // variable.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.user.vm.CouponVm) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.user.vm.CouponVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in every mask. A new view model therefore re-reads and re-registers both
            // LiveData and refreshes all three views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x8 appears only in masks 0x1f and 0x1d. A new adapter re-reads the list and
            // re-runs only the list binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmItemListData((androidx.lifecycle.MutableLiveData<java.util.List<com.talvavan.pay.model.CouponModel>>) object, fieldId);
            case 1 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItemListData(androidx.lifecycle.MutableLiveData<java.util.List<com.talvavan.pay.model.CouponModel>> VmItemListData, int fieldId) {
        // Only a whole-object notification marks the list dirty. Returning true tells the base
        // class to schedule a rebind.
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
            // The flags are copied and cleared under the lock. A change that arrives while the
            // views update then sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.user.vm.CouponVm Vm = mVm;
        androidx.lifecycle.LiveData<java.util.List<com.talvavan.pay.model.CouponModel>> VmItemListData = null;
        app.state.PullState vmPullStateGetValue = null;
        java.util.List<com.talvavan.pay.model.CouponModel> vmItemListDataGetValue = null;
        com.drakeet.multitype.MultiTypeAdapter Adapter = mAdapter;
        androidx.lifecycle.LiveData<app.state.PullState> VmPullState = null;
        boolean isTip = false;

        if ((dirtyFlags & 0x1fL) != 0) {



                if (Vm != null) {
                    // read vm.itemListData
                    VmItemListData = Vm.getItemListData();
                }
                // Registering on every pass moves the observer to the current vm's LiveData, or
                // drops it when the vm or its LiveData is null.
                updateLiveDataRegistration(0, VmItemListData);


                if (VmItemListData != null) {
                    // read vm.itemListData.getValue()
                    vmItemListDataGetValue = VmItemListData.getValue();
                }
            if ((dirtyFlags & 0x17L) != 0) {



                    // isTip is true only for a non-empty list. A null vm or a null list value
                    // leaves it false.
                    if (vmItemListDataGetValue != null) {
                        // read vm.itemListData.getValue().size()
                        isTip = ((vmItemListDataGetValue.size())) > (0);
                    }
            }
            // Pull state is read under 0x17. When only the adapter changed (dirty 0x8), pull state
            // stays null and its registration is kept, but every binding that uses it is skipped
            // under the same condition.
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
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on bit 0x10, meaning the first pass or an explicit invalidateAll. The
            // decoration is built from fixed numbers, not from any bound variable.
            com.velviria.almanac.expansion.BindingExpansion.setItemDecoration(this.boundList, (app.decoration.DecorationFactory.INSTANCE.createDecoration(10.0f)).setBorder(0.0f, 10.0f, 10.0f, 0.0f));
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Example: setAdapter leaves dirty at 0x8. Mask 0x1d matches, so the list is pushed
            // with the new adapter. Masks 0x16 and 0x17 fail, so the refresh and status views are
            // left alone.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.boundList, Adapter, vmItemListDataGetValue, null);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.bindRefreshState(this.smartRefreshView, vmPullStateGetValue);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // Also runs on a list change (0x1), because isTip depends on the list size. The state
            // view receives the pull state, isTip and the fixed empty-list text.
            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.stateView, vmPullStateGetValue, isTip, "暂无优惠券");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.itemListData
        flag 1 (0x2L): vm.pullState
        flag 2 (0x4L): vm
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
}
