/*
 * Binds the AI compass screen to a CompassAiVm: the analysis rows go to rvContent through the
 * adapter. The vm's compassAnalyseData LiveData is observed under local field id 0.
 */
package com.velviria.almanac.almanac.databinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.expansion.BindingExpansion;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;
import oms.mmc.fast.multitype.RAdapter;
public class AlmanacActivityCompassAiBindingImpl extends AlmanacActivityCompassAiBinding {

    /**
     * The layout has no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids start at 1 and the array has 11 slots: the root plus ten views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvContent, 1);
        sViewsWithIds.put(R.id.stateView, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.tvBaGua, 4);
        sViewsWithIds.put(R.id.tvChaoXiang, 5);
        sViewsWithIds.put(R.id.tvGuaXiang, 6);
        sViewsWithIds.put(R.id.tvZuoXiang, 7);
        sViewsWithIds.put(R.id.vCompassChange, 8);
        sViewsWithIds.put(R.id.vCompassScreenshot, 9);
        sViewsWithIds.put(R.id.vCompassView, 10);
    }

    public AlmanacActivityCompassAiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AlmanacActivityCompassAiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, matching the single LiveData tracked as
        // field 0. The casts must follow the slot numbers given in sViewsWithIds.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[2]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.velviria.almanac.widget.NewCompassView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the catch-all bit. It lies inside executeBindings' 0xf mask, so
                // the first pass sets the list even when no vm has been given.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id is routed to its typed setter, and a value of the wrong type throws
        // ClassCastException here. Unknown ids return false so the caller can tell the variable
        // was ignored.
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.almanac.luopan.vm.CompassAiVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable RAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Flag 1 marks the adapter as changed. requestRebind only schedules executeBindings;
            // it does not run it now.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.velviria.almanac.almanac.luopan.vm.CompassAiVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 2 marks a new vm, so the next pass re-registers the observer on that vm's
            // compassAnalyseData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is vm.compassAnalyseData.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId <= 0) {
            synchronized (this) {
                // Only BR._all, the whole-value change that a LiveData update reports, is
                // accepted. For field 0 this sets 1L << 0 = 0x1.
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
            // The flags are copied and cleared under the lock. A change that arrives during
            // binding then sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.almanac.luopan.vm.CompassAiVm Vm = mVm;
        androidx.lifecycle.MutableLiveData<List<com.velviria.almanac.almanac.bean.CompassParseData>> VmCompassAnalyseData = null;

        if (Vm != null) {
            // read vm.compassAnalyseData
            VmCompassAnalyseData = Vm.getCompassAnalyseData();
        }
        // Registration runs on every pass, even with a null vm. The observer follows the current
        // LiveData and is dropped when that becomes null.
        updateLiveDataRegistration(0, VmCompassAnalyseData);
        // 0xf covers flags 0 to 3: a new list value, adapter, vm or full invalidate. For example,
        // a LiveData update sets 0x1, 0x1 & 0xf is non-zero, and the list is rebound.
        if ((dirtyFlags & 0xfL) != 0) {
            // With no vm or no LiveData, a null list reaches BindingExpansion.setRecyclerAdapter.
            // The adapter is passed even when it is still null.
            BindingExpansion.setRecyclerAdapter(this.rvContent, mAdapter, VmCompassAnalyseData != null ? VmCompassAnalyseData.getValue() : null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.compassAnalyseData
        flag 1 (0x2L): adapter
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
