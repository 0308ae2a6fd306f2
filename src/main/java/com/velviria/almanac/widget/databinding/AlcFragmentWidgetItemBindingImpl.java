/*
 * Binds a WidgetViewModel and a BaseMultiTypeAdapter to a layout with a MultipleStatusView and a
 * RecyclerView, using the same flag scheme as AlcFragmentWidgetCalendarBindingImpl. Setters and
 * LiveData callbacks OR bits into mDirtyFlags and request a rebind. executeBindings snapshots and
 * clears the bits under a lock and re-reads and re-observes only the LiveData those bits touch. It
 * then pushes the item list with the adapter into BindingExpansion.bindItems and the pull state
 * into BindingExpansion.bindPullState. Observer slot 0 is the pull state and slot 1 the item list.
 */
package com.velviria.almanac.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class AlcFragmentWidgetItemBindingImpl extends AlcFragmentWidgetItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AlcFragmentWidgetItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are bound; the mapped array holds the status view at index 0 and the
        // RecyclerView at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AlcFragmentWidgetItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[0]
            );
        this.rvWidgets.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        // Leaves only flag 4 set, which both binding masks include, so the first pass binds the
        // list and the pull state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops any other pending bits, since flag 4 alone already forces
                // every binding to run.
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
        // Unknown variable ids are reported as not set by returning false.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.widget.vm.WidgetViewModel) variable);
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
    public void setVm(@Nullable com.velviria.almanac.widget.vm.WidgetViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cases mirror the slots passed to updateLiveDataRegistration below: 0 for the
                // pull state and 1 for the item list.
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
            case 1 :
                return onChangeVmItemList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.state.PullState> VmPullState, int fieldId) {
        // Only a whole-value change marks flag 0; other field ids return false and trigger no
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemList(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmItemList, int fieldId) {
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
            // Snapshotting and zeroing under the lock keeps bits set by a concurrent setter for
            // the next pass rather than losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.widget.vm.WidgetViewModel vm = mVm;
        app.state.PullState vmPullStateGetValue = null;
        java.util.List<java.lang.Object> vmItemListGetValue = null;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter = mAdapter;
        androidx.lifecycle.LiveData<app.state.PullState> vmPullState = null;
        androidx.lifecycle.LiveData<java.util.List<java.lang.Object>> vmItemList = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x15 is pullState, vm and flag 4. An adapter-only change, 0x8, skips this
            // block, so the status view is not rebound.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (vm != null) {
                        // read vm.pullState
                        vmPullState = vm.getPullState();
                    }
                    // This keeps slot 0 observing whatever LiveData the current vm exposes; a null
                    // vm leaves nothing observed.
                    updateLiveDataRegistration(0, vmPullState);


                    if (vmPullState != null) {
                        // read vm.pullState.getValue()
                        vmPullStateGetValue = vmPullState.getValue();
                    }
            }
            // Mask 0x1e is itemList, vm, adapter and flag 4, so swapping the adapter re-reads the
            // current list as well.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (vm != null) {
                        // read vm.itemList
                        vmItemList = vm.getItemList();
                    }
                    updateLiveDataRegistration(1, vmItemList);


                    if (vmItemList != null) {
                        // read vm.itemList.getValue()
                        vmItemListGetValue = vmItemList.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // The list passed is null when vm is null or the LiveData holds no value yet.
            com.velviria.almanac.expansion.BindingExpansion.bindItems(this.rvWidgets, adapter, vmItemListGetValue, null);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.stateView, vmPullStateGetValue, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.pullState
        flag 1 (0x2L): vm.itemList
        flag 2 (0x4L): vm
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
}
