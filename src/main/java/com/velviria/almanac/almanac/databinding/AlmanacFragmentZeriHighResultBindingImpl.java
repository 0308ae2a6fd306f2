/*
 * Binds the advanced date-picking result page to a ZeRiHighResultVm: the found days (header and
 * result cards) go to the list through the adapter, and the pull state drives the status view. The
 * vm's items and pull state LiveData are observed under local field ids 0 and 1.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.expansion.BindingExpansion;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * No view is written when a value changes: a setter or a LiveData update only sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later reads those bits and decides, for each
 * target, whether it needs to be rewritten.
 */
public class AlmanacFragmentZeriHighResultBindingImpl extends AlmanacFragmentZeriHighResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings returns. Slot 0 is the root, so
        // btnFilters, rvViews and statusView fill slots 1 to 3.
        sViewsWithIds.put(R.id.btnFilters, 1);
        sViewsWithIds.put(R.id.rvViews, 2);
        sViewsWithIds.put(R.id.statusView, 3);
    }

    public AlmanacFragmentZeriHighResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views, the root plus the three ids above, in slot order. This
        // matches the casts of bindings[1] to bindings[3] below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AlmanacFragmentZeriHighResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding tracks, and it matches local ids 0
        // and 1 used for the two LiveData.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // setRootTag links the root view to this binding so the binding can be found again from
        // the view.
        setRootTag(root);
        // Marks everything dirty so the first pass writes both the list and the status view, even
        // before the adapter or vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 is the full-invalidate bit, and it is part of both
                // masks in executeBindings, so both targets are rebound.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a LiveData change that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id falls through to false, which tells the caller this layout has no
        // such variable.
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((ZeRiHighResultVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x4 is in the list mask 0x1d but not in the status mask 0x1b, so a new adapter
            // rebinds only rvViews.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable ZeRiHighResultVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is in both masks, because a new vm brings new LiveData for the list and for the
            // status view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is vm.itemsObserver, field 1 vm.pullState.
        if (fieldId == BR.all && (localFieldId == 0 || localFieldId == 1)) {
            synchronized (this) {
                // The local id is turned into its flag: 1L << 0 gives 0x1 for the items and 1L <<
                // 1 gives 0x2 for the pull state. Returning true tells the base class a rebind is
                // due.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ZeRiHighResultVm Vm = mVm;
        androidx.lifecycle.LiveData<List<Object>> VmItemsObserver = null;
        androidx.lifecycle.LiveData<app.state.PullState> VmPullState = null;
        List<Object> vmItemsObserverGetValue = null;
        app.state.PullState vmPullStateGetValue = null;

        if (Vm != null) {
            // read vm.itemsObserver, vm.pullState
            VmItemsObserver = Vm.getItemsObserver();
            VmPullState = Vm.getPullState();
        }
        // Registration runs on every pass, even when vm is null. A null LiveData drops whatever
        // this slot observed before, so an old vm no longer triggers rebinds.
        updateLiveDataRegistration(0, VmItemsObserver);
        updateLiveDataRegistration(1, VmPullState);
        if (VmItemsObserver != null) {
            // getValue is null until the LiveData has been given a value, and the bindings below
            // then receive a null list or a null state.
            vmItemsObserverGetValue = VmItemsObserver.getValue();
        }
        if (VmPullState != null) {
            vmPullStateGetValue = VmPullState.getValue();
        }
        // 0x1d is items 0x1 + adapter 0x4 + vm 0x8 + invalidate 0x10. For example, a pull-state
        // change alone sets 0x2, and 0x2 & 0x1d is 0, so the list is left alone.
        if ((dirtyFlags & 0x1dL) != 0) {
            BindingExpansion.setRecyclerAdapter(this.rvViews, mAdapter, vmItemsObserverGetValue, null);
        }
        // 0x1b is items 0x1 + pull state 0x2 + vm 0x8 + invalidate 0x10. The items bit is included
        // because hasData is derived from the list.
        if ((dirtyFlags & 0x1bL) != 0) {
            // A search that found nothing shows the empty view.
            boolean hasData = vmItemsObserverGetValue != null && !vmItemsObserverGetValue.isEmpty();
            BindingExpansion.bindPullState(this.statusView, vmPullStateGetValue, hasData, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.itemsObserver
        flag 1 (0x2L): vm.pullState
        flag 2 (0x4L): adapter
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
