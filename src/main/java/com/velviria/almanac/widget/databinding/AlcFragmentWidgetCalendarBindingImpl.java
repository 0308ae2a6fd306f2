/*
 * Binds a WidgetViewModel and a BaseMultiTypeAdapter to a layout holding a MultipleStatusView and
 * a RecyclerView. Setters and LiveData change callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under a lock, re-reads only the
 * affected LiveData values, and re-registers observers on them. It passes the list and adapter to
 * BindingExpansion.bindItems and the pull state to BindingExpansion.bindPullState. LiveData slot 0
 * is the pull state and slot 1 the item list, matching the cases in onFieldChange.
 */
package com.velviria.almanac.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.expansion.BindingExpansion;
import oms.mmc.app.almanac.copy.gm.nl.BR;

public class AlcFragmentWidgetCalendarBindingImpl extends AlcFragmentWidgetCalendarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AlcFragmentWidgetCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 is the number of bound views; mapBindings returns them with the status view
        // at index 0 and the list at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AlcFragmentWidgetCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[0]
            );
        this.rvWidgets.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        // Marks flag 4 dirty so that the first executeBindings passes both masks and binds
        // everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them. Flag 4 alone falls inside both
                // the 0x15 and 0x1e masks, so every binding is redone.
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
        // Returns false for ids other than vm and adapter, leaving the binding unchanged.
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
                // These slot numbers match the updateLiveDataRegistration calls in
                // executeBindings.
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
            case 1 :
                return onChangeVmItemList((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.state.PullState> VmPullState, int fieldId) {
        // Only BR._all, a whole-value change, dirties the pull state; any other field id returns
        // false.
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
            // Taking and zeroing the flags inside the lock means a change that arrives mid-bind
            // sets fresh bits for the next pass instead of being lost.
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


            // 0x15 covers pullState, vm and the initial flag. For example, a setAdapter call alone
            // sets 0x8, which misses this mask, so the pull state is not re-read.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (vm != null) {
                        // read vm.pullState
                        vmPullState = vm.getPullState();
                    }
                    // Registering slot 0 with the current LiveData routes its changes to
                    // onChangeVmPullState; with a null vm, nothing is observed.
                    updateLiveDataRegistration(0, vmPullState);


                    if (vmPullState != null) {
                        // read vm.pullState.getValue()
                        vmPullStateGetValue = vmPullState.getValue();
                    }
            }
            // 0x1e covers itemList, vm, adapter and the initial flag, so an adapter change also
            // re-reads the item list before rebinding.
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

            // With a null vm, or a list LiveData without a value, the list passed here is null.
            BindingExpansion.bindItems(this.rvWidgets, adapter, vmItemListGetValue, null);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            BindingExpansion.bindPullState(this.stateView, vmPullStateGetValue, null, null);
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
