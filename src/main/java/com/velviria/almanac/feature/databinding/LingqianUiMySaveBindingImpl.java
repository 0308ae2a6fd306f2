/*
 * Binds the kept-lots screen: the page of lots (vm.mLingQianList) through the adapter, the refresh and load state (vm.pullState).
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mellivora.widget.multiple.MultipleStatusView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.lingqian.adapter.MyLingQianAdapter;
import com.velviria.almanac.feature.lingqian.vm.MySaveLingQianVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Keeps the kept-lots screen in step with its view model. Setters and LiveData callbacks only set
 * bits in mDirtyFlags and ask for a rebind; executeBindings later reads those bits to decide which
 * values to re-read and which views to update.
 */
public class LingqianUiMySaveBindingImpl extends LingqianUiMySaveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title bar is looked up by id. The other views carry binding tags, and together
        // they fill slots 0 to 4 of the array built by mapBindings.
        sViewsWithIds.put(R.id.vTitleBar, 4);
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

    public LingqianUiMySaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the bindings array: slot 0 is the root layout, 1 the refresh layout, 2
        // the recycler, 3 the state view and 4 the title bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LingqianUiMySaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed-field slots, used as local ids 0 (the list LiveData) and 1
        // (the pull-state LiveData) in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (SmartRefreshLayout) bindings[1]
            , (MultipleStatusView) bindings[3]
            , (AppThemeTitleBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags only served mapBindings to find these views, so they are cleared once the views
        // are held in fields.
        this.mboundView0.setTag(null);
        this.smartRefresh.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 stands for everything, and every mask in executeBindings includes it,
                // so the next pass re-reads both LiveData values and rebinds all three targets. It
                // replaces the start value of all ones instead of adding to it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a LiveData change or invalidateAll, means a pass
            // is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Known ids go to the typed setters. Any other id returns false, so this binding does not
        // claim it. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((MyLingQianAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((MySaveLingQianVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable MyLingQianAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x4 appears in only one mask, 0x1d, the recycler step.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setVm(@Nullable MySaveLingQianVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in the masks of both LiveData reads, so a new view model re-registers
            // both observers and rebinds every view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 for the list and
        // 1 for the pull state. Any other slot returns false and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMLingQianList((androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.lingqian.bean.MyLingQian>>) object, fieldId);
            case 1 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMLingQianList(androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.lingqian.bean.MyLingQian>> vmMLingQianListLive, int fieldId) {
        // A LiveData change is reported with BR._all. Only then is bit 0x1 set and true returned,
        // so the framework schedules a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.state.PullState> vmPullStateLive, int fieldId) {
        // Same rule for the pull state, which sets bit 0x2.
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
            // Flags are copied and cleared under the lock. A change that arrives while this pass
            // runs sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyLingQianAdapter adapter = mAdapter;
        MySaveLingQianVm vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.lingqian.bean.MyLingQian>> vmMLingQianListLive = null;
        java.util.List<com.velviria.almanac.feature.lingqian.bean.MyLingQian> vmMLingQianList = null;
        androidx.lifecycle.MutableLiveData<app.state.PullState> vmPullStateLive = null;
        app.state.PullState vmPullState = null;

        // Mask 0x19 is list (0x1), vm (0x8) and all (0x10). For example, after setVm the flags
        // hold 0x8, and 0x8 & 0x19 is nonzero, so the list LiveData is fetched again.
        if ((dirtyFlags & 0x19L) != 0) {
                if (vm != null) {
                    // read vm.getMLingQianList
                    vmMLingQianListLive = vm.getMLingQianList();
                }
                // This runs even when the view model or its LiveData is null, so an observer on a
                // previous LiveData in slot 0 is dropped instead of left active.
                updateLiveDataRegistration(0, vmMLingQianListLive);
                if (vmMLingQianListLive != null) {
                    vmMLingQianList = vmMLingQianListLive.getValue();
                }
        }
        // Mask 0x1a is pull state (0x2), vm (0x8) and all (0x10). A change to only the list (0x1)
        // skips this read.
        if ((dirtyFlags & 0x1aL) != 0) {
                if (vm != null) {
                    // read vm.getPullState
                    vmPullStateLive = vm.getPullState();
                }
                updateLiveDataRegistration(1, vmPullStateLive);
                if (vmPullStateLive != null) {
                    vmPullState = vmPullStateLive.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            // Both pull-state targets use the same mask as the pull-state read, so each gets the
            // value read in this same pass. With a null view model they receive null.
            com.velviria.almanac.expansion.BindingExpansion.bindRefreshState(this.smartRefresh, vmPullState);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Mask 0x1d covers list, adapter, vm and all. The list passed is null when the view
            // model or its LiveData value is null.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView2, adapter, vmMLingQianList, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.stateView, vmPullState, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmMLingQianList
        flag 1 (0x2L): vmPullState
        flag 2 (0x4L): adapter
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
