/*
 * Binds the "all tools" page: its blocks (vm.blockItems) through the adapter, and the load state (vm.pullState).
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mellivora.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.tools.vm.ToolsListVM;
import com.velviria.almanac.widget.AppThemeTitleBar;
import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Drives the all-tools list page the same way. View-model and adapter setters plus two LiveData
 * callbacks set dirty bits, and executeBindings re-reads only the flagged values before updating
 * the state view and the recycler.
 */
public class ToolsActivityToolsListBindingImpl extends ToolsActivityToolsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title bar is found by id, in slot 3. The tagged root, state view and recycler
        // take slots 0 to 2, hence the count 4.
        sViewsWithIds.put(R.id.titleBar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ToolsActivityToolsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolsActivityToolsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 holds the pull-state LiveData and 1 the block-list LiveData.
        super(bindingComponent, root, 2
            , (MultipleStatusView) bindings[1]
            , (AppThemeTitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stateView.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 marks a full rebind, and every mask below contains it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a pass has been requested and not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than vm and adapter, so the variable is not taken. A
        // mismatched type fails the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((ToolsListVM) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ToolsListVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 sits in masks 0x15, 0x16 and 0x1e, so replacing the view model refreshes
            // everything.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x8 sits only in 0x1e, the recycler step.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers are those used in updateLiveDataRegistration. An unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
            case 1 :
                return onChangeVmBlockItems((androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.state.PullState> vmPullStateLive, int fieldId) {
        // Only a BR._all report, which is how a LiveData change arrives, sets bit 0x1 and returns
        // true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBlockItems(androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>> vmBlockItemsLive, int fieldId) {
        // Block-list changes set bit 0x2 by the same rule.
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under one lock keeps bits set during this pass for the
            // next pass.
            mDirtyFlags = 0;
        }
        ToolsListVM vm = mVm;
        BaseMultiTypeAdapter adapter = mAdapter;
        androidx.lifecycle.MutableLiveData<app.state.PullState> vmPullStateLive = null;
        app.state.PullState vmPullState = null;
        androidx.lifecycle.MutableLiveData<java.util.List<oms.mmc.repository.dto.model.AdBlockModel>> vmBlockItemsLive = null;
        java.util.List<oms.mmc.repository.dto.model.AdBlockModel> vmBlockItems = null;

        // 0x15 combines pull state, vm and all. Flags of only 0x2 skip this read, since 0x2 & 0x15
        // is zero.
        if ((dirtyFlags & 0x15L) != 0) {
                if (vm != null) {
                    // read vm.getPullState
                    vmPullStateLive = vm.getPullState();
                }
                // Registering with a null LiveData drops the old slot-0 observer, so a removed
                // view model stops triggering rebinds.
                updateLiveDataRegistration(0, vmPullStateLive);
                if (vmPullStateLive != null) {
                    vmPullState = vmPullStateLive.getValue();
                }
        }
        // 0x16 combines block items, vm and all.
        if ((dirtyFlags & 0x16L) != 0) {
                if (vm != null) {
                    // read vm.getBlockItems
                    vmBlockItemsLive = vm.getBlockItems();
                }
                updateLiveDataRegistration(1, vmBlockItemsLive);
                if (vmBlockItemsLive != null) {
                    vmBlockItems = vmBlockItemsLive.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {
            // The pull state read above, or null, goes to the state view.
            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.stateView, vmPullState, null, null);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // 0x1e combines block items, vm, adapter and all. A null view model or null LiveData
            // value means a null list is passed.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView2, adapter, vmBlockItems, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmPullState
        flag 1 (0x2L): vmBlockItems
        flag 2 (0x4L): vm
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
