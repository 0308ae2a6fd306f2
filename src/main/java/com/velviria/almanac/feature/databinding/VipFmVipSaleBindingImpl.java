/*
 * Connects a layout of three RecyclerViews, a status view and a frame to a VipSaleVM and three
 * list adapters using Android data binding. Setters and LiveData change callbacks each set one bit
 * in mDirtyFlags and call requestRebind. executeBindings later takes and clears those bits under
 * the lock, reads only the view-model values that the set bits depend on, and pushes them into the
 * views through BindingExpansion helpers. The view model's three LiveData fields are observed
 * under local ids 0 to 2 and registered again each time they are read. Bit 0x80, set by
 * invalidateAll, forces every binding, including scroll listener and grid decoration setup that
 * runs only under that bit.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.feature.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;
import app.decor.DecorationFactory;
import app.state.PullState;

public class VipFmVipSaleBindingImpl extends VipFmVipSaleBinding  {

    /**
     * No included layouts, so mapBindings resolves only the views in this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; slots 0 to 4 have no entry here, and the
     * constructor clears their tags after mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 8 are passed to the base class by id but are never updated in
        // executeBindings.
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.BuyLayout, 7);
        sViewsWithIds.put(R.id.btnVipProtocol, 8);
    }

    /**
     * mapBindings walks root into a nine-slot array (indices 0 to 8), which the private
     * constructor hands to the base class by position.
     */
    public VipFmVipSaleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VipFmVipSaleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable local fields, matching ids 0, 1 and 2 used by
        // updateLiveDataRegistration and onFieldChange; each cast relies on the slot order fixed
        // by the layout and sViewsWithIds.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[0]
            , (android.widget.TextView) bindings[6]
            );
        this.BuyLayout2.setTag(null);
        this.rvPage.setTag(null);
        this.rvProduct.setTag(null);
        this.rvWeal.setTag(null);
        this.stateView.setTag(null);
        // Tags root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x80 and schedules the first
        // executeBindings, which then runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 is in every mask in executeBindings, so any bits
                // set earlier would add nothing.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True from any setter or LiveData change until the executeBindings that consumes the bits.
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
     * Dispatches a generic BR id to the typed setter, where a value of the wrong type fails the
     * cast; unknown ids return false so the caller can tell the variable does not belong to this
     * layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.wealAdapter == variableId) {
            setWealAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.feature.vip.vm.VipSaleVM) variable);
        }
        else if (BR.pageAdapter == variableId) {
            setPageAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else if (BR.productAdapter == variableId) {
            setProductAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before setting its bit under the lock, so a pass that sees the bit also
     * reads the new field; bit 0x8 is only in masks 0xda and 0x9a, which rebind rvWeal's adapter
     * alone.
     */
    @Override
    public void setWealAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter WealAdapter) {
        this.mWealAdapter = WealAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.wealAdapter);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is in every mask, so a new vm rereads all three LiveData fields, re-registers ids 0
     * to 2 on the new sources and refreshes every view.
     */
    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.vip.vm.VipSaleVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is only in mask 0xb1, so this rebinds rvPage's adapter alone.
     */
    @Override
    public void setPageAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter PageAdapter) {
        this.mPageAdapter = PageAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.pageAdapter);
        super.requestRebind();
    }
    /**
     * With only 0x40 dirty, masks 0xda and 0xd2 match while 0xb1, 0x9a, 0x92 and 0x94 do not, so
     * vipSaleData and pay_point are reread and only rvProduct's adapter is rebound; its visibility
     * is left as it was.
     */
    @Override
    public void setProductAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter ProductAdapter) {
        this.mProductAdapter = ProductAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.productAdapter);
        super.requestRebind();
    }

    /**
     * Called by the base class when a LiveData registered under localFieldId changes; returning
     * true asks for a rebind, so these ids must agree with the registrations in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPageItems((androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>>) object, fieldId);
            case 1 :
                return onChangeVmVipSaleData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.vip.bean.VipIntroData>) object, fieldId);
            case 2 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPageItems(androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>> VmPageItems, int fieldId) {
        // Only a change reported under BR.variableId marks the bit. Any other
        // fieldId returns false and schedules no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds masks 0xda, 0x9a, 0x92 and 0xd2, so new intro data refreshes both lists and
     * their visibility.
     */
    private boolean onChangeVmVipSaleData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.vip.bean.VipIntroData> VmVipSaleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is only in mask 0x94, so a pull-state change touches nothing but stateView.
     */
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<PullState> VmPullState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each view update is guarded by a mask of the bits it depends on, and 0x80 is in every mask
     * so a full invalidation runs all of them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock: a change arriving while the views update sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.velviria.almanac.feature.vip.bean.VipIntroData> vmVipSaleData = null;
        java.util.List<oms.mmc.repository.dto.model.AdBlockModel> vmPageItems = null;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter wealAdapter = mWealAdapter;
        java.util.List<com.velviria.almanac.feature.vip.bean.VipWeal> vmVipSaleDataWealList = null;
        boolean vmPageItemsSize = false;
        java.util.List<com.velviria.almanac.feature.vip.bean.VipProduct> vmVipSaleDataPayPoint = null;
        com.velviria.almanac.feature.vip.vm.VipSaleVM vm = mVm;
        boolean vmVipSaleDataPayPointSize3 = false;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter pageAdapter = mPageAdapter;
        androidx.lifecycle.LiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>> vmPageItems1 = null;
        boolean vmVipSaleDataWealListSize3 = false;
        com.velviria.almanac.feature.vip.bean.VipIntroData vmVipSaleData1 = null;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter productAdapter = mProductAdapter;
        androidx.lifecycle.LiveData<PullState> vmPullState = null;
        PullState vmPullState1 = null;

        // 0xff covers all eight bits; with none set, nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xb1 is pageItems, vm, pageAdapter or full invalidation; the registration runs even
            // when vm is null, passing null for id 0.
            if ((dirtyFlags & 0xb1L) != 0) {
                    if (vm != null) {
                        // read vm.pageItems
                        vmPageItems1 = vm.getPageItems();
                    }
                    updateLiveDataRegistration(0, vmPageItems1);
                    if (vmPageItems1 != null) {
                        vmPageItems = vmPageItems1.getValue();
                    }
                // 0x91 leaves out pageAdapter, which the size test does not use; a null or empty
                // list gives false, three items give true.
                if ((dirtyFlags & 0x91L) != 0) {
                        // read vm.pageItems.size() > 0
                        vmPageItemsSize = (vmPageItems != null ? vmPageItems.size() : 0) > 0;
                }
            }
            // 0xda covers intro data, vm, wealAdapter, productAdapter and full invalidation;
            // weal_list and pay_point are then read only for the branches whose bits are set.
            if ((dirtyFlags & 0xdaL) != 0) {
                    if (vm != null) {
                        // read vm.vipSaleData
                        vmVipSaleData = vm.getVipSaleData();
                    }
                    updateLiveDataRegistration(1, vmVipSaleData);
                    if (vmVipSaleData != null) {
                        vmVipSaleData1 = vmVipSaleData.getValue();
                    }
                if ((dirtyFlags & 0x9aL) != 0) {
                        if (vmVipSaleData1 != null) {
                            // read vm.vipSaleData.weal_list
                            vmVipSaleDataWealList = vmVipSaleData1.getWeal_list();
                        }
                    // 0x92 lies inside 0x9a, so the visibility flag is computed only when the
                    // data, vm or full invalidation changed, not for an adapter swap.
                    if ((dirtyFlags & 0x92L) != 0) {
                            // read vm.vipSaleData.weal_list.size() > 0
                            vmVipSaleDataWealListSize3 = (vmVipSaleDataWealList != null ? vmVipSaleDataWealList.size() : 0) > 0;
                    }
                }
                if ((dirtyFlags & 0xd2L) != 0) {
                        if (vmVipSaleData1 != null) {
                            // read vm.vipSaleData.pay_point
                            vmVipSaleDataPayPoint = vmVipSaleData1.getPay_point();
                        }
                    if ((dirtyFlags & 0x92L) != 0) {
                            // read vm.vipSaleData.pay_point.size() > 0
                            vmVipSaleDataPayPointSize3 = (vmVipSaleDataPayPoint != null ? vmVipSaleDataPayPoint.size() : 0) > 0;
                    }
                }
            }
            // 0x94 is pull state, vm or full invalidation.
            if ((dirtyFlags & 0x94L) != 0) {
                    if (vm != null) {
                        // read vm.pullState
                        vmPullState = vm.getPullState();
                    }
                    updateLiveDataRegistration(2, vmPullState);
                    if (vmPullState != null) {
                        vmPullState1 = vmPullState.getValue();
                    }
            }
        }

        if ((dirtyFlags & 0x91L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.visibility(this.BuyLayout2, vmPageItemsSize);
        }
        // Runs only under bit 0x80, so these listener and decoration calls happen once per
        // invalidateAll, not on each data change.
        if ((dirtyFlags & 0x80L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.addOnScrollListener(this.rvPage, null);
            com.velviria.almanac.expansion.BindingExpansion.addDecoration(this.rvProduct, DecorationFactory.INSTANCE.gridDecoration(10.0f, 5.0f));
            com.velviria.almanac.expansion.BindingExpansion.addOnScrollListener(this.rvProduct, null);
        }
        // rvPage gets its adapter and the current list together; the list is null when vm or its
        // value is absent.
        if ((dirtyFlags & 0xb1L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.adapter(this.rvPage, pageAdapter, vmPageItems, null);
        }
        // Both visibilities share mask 0x92; for example, intro data with two products and an
        // empty weal_list shows rvProduct and hides rvWeal.
        if ((dirtyFlags & 0x92L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.visibility(this.rvProduct, vmVipSaleDataPayPointSize3);
            com.velviria.almanac.expansion.BindingExpansion.visibility(this.rvWeal, vmVipSaleDataWealListSize3);
        }
        if ((dirtyFlags & 0xd2L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.adapter(this.rvProduct, productAdapter, vmVipSaleDataPayPoint, null);
        }
        if ((dirtyFlags & 0x9aL) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.adapter(this.rvWeal, wealAdapter, vmVipSaleDataWealList, null);
        }
        // vmPullState1 stays null when vm or its value is null, and that null is passed to the
        // state helper as is.
        if ((dirtyFlags & 0x94L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.state(this.stateView, vmPullState1, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.pageItems
        flag 1 (0x2L): vm.vipSaleData
        flag 2 (0x4L): vm.pullState
        flag 3 (0x8L): wealAdapter
        flag 4 (0x10L): vm
        flag 5 (0x20L): pageAdapter
        flag 6 (0x40L): productAdapter
        flag 7 (0x80L): null
    flag mapping end*/
}
