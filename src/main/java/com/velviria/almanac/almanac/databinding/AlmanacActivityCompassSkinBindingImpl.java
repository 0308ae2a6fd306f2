/*
 * Binds the compass skin screen to a CompassSkinVm: the HD skins go to rvHd through the HD adapter,
 * the other skins to rvCommon through the common adapter. The vm's hdCompassList and
 * commonCompassList LiveData are observed under local field ids 0 and 1.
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
public class AlmanacActivityCompassSkinBindingImpl extends AlmanacActivityCompassSkinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is the
     * root, so rvCommon, rvHd and titleBar take slots 1 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvCommon, 1);
        sViewsWithIds.put(R.id.rvHd, 2);
        sViewsWithIds.put(R.id.titleBar, 3);
    }

    public AlmanacActivityCompassSkinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the bindings array: the root plus the three views registered in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AlmanacActivityCompassSkinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 tells the base class how many local observable fields to track, matching field ids
        // 0 and 1 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks everything dirty so the first pass binds both lists even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x20 bit, which has no variable of its own; both masks in
                // executeBindings include it, so a full invalidation rebinds rvHd and rvCommon.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a LiveData change reported through onFieldChange, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, leaving the flags and
        // fields untouched.
        boolean variableSet = true;
        if (BR.commonAdapter == variableId) {
            setCommonAdapter((RAdapter) variable);
        } else if (BR.hdAdapter == variableId) {
            setHdAdapter((RAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.almanac.luopan.vm.CompassSkinVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommonAdapter(@Nullable RAdapter CommonAdapter) {
        // The field is written before the flag is raised, so the pass scheduled by requestRebind
        // reads the new adapter; the 0x4 bit is only in rvCommon's mask.
        this.mCommonAdapter = CommonAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.commonAdapter);
        super.requestRebind();
    }

    @Override
    public void setHdAdapter(@Nullable RAdapter HdAdapter) {
        this.mHdAdapter = HdAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.hdAdapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.velviria.almanac.almanac.luopan.vm.CompassSkinVm Vm) {
        // Replacing the vm sets 0x10, which both masks contain, so the next executeBindings
        // re-reads both LiveData from the new vm and moves the observers over.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is vm.hdCompassList, Field 1 is vm.commonCompassList.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId <= 1) {
            synchronized (this) {
                // The local field id doubles as the bit index: a change in commonCompassList (id
                // 1) sets 1L << 1 = 0x2, which only the rvCommon mask 0x36 contains.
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
            // Flags are copied and cleared under the lock, so a setter or LiveData change that
            // lands while binding runs raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.almanac.luopan.vm.CompassSkinVm Vm = mVm;
        androidx.lifecycle.MutableLiveData<List<com.velviria.almanac.base.bean.Compass>> VmHdCompassList = null;
        androidx.lifecycle.MutableLiveData<List<com.velviria.almanac.base.bean.Compass>> VmCommonCompassList = null;

        // With a null vm both LiveData stay null, so both lists are bound with null data.
        if (Vm != null) {
            // read vm.hdCompassList, vm.commonCompassList
            VmHdCompassList = Vm.getHdCompassList();
            VmCommonCompassList = Vm.getCommonCompassList();
        }
        // Registration runs on every pass, even with null, so swapping or clearing the vm drops
        // the observer on the old LiveData and observes the new one.
        updateLiveDataRegistration(0, VmHdCompassList);
        updateLiveDataRegistration(1, VmCommonCompassList);
        // 0x39 is 0x1 | 0x8 | 0x10 | 0x20: hdCompassList, hdAdapter, vm or full invalidation; a
        // setCommonAdapter call alone (0x4) leaves rvHd untouched.
        if ((dirtyFlags & 0x39L) != 0) {
            BindingExpansion.setRecyclerAdapter(this.rvHd, mHdAdapter, VmHdCompassList != null ? VmHdCompassList.getValue() : null, null);
        }
        // 0x36 is 0x2 | 0x4 | 0x10 | 0x20: commonCompassList, commonAdapter, vm or full
        // invalidation; a new HD list alone (0x1) leaves rvCommon untouched.
        if ((dirtyFlags & 0x36L) != 0) {
            BindingExpansion.setRecyclerAdapter(this.rvCommon, mCommonAdapter, VmCommonCompassList != null ? VmCommonCompassList.getValue() : null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.hdCompassList
        flag 1 (0x2L): vm.commonCompassList
        flag 2 (0x4L): commonAdapter
        flag 3 (0x8L): hdAdapter
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
