/*
 * Binds the flying-star screen to a FeiXingViewModel: the view model's items (the star chart, the
 * page blocks and the explanations) go to rvContent through the adapter. The vm's itemListData
 * LiveData is observed under local field id 0.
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
public class AlmanacActivityFeixingBindingImpl extends AlmanacActivityFeixingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the bindings array is the root, so rvContent and titleBar take slots 1 and 2;
        // mapBindings is sized 3 to hold all three.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvContent, 1);
        sViewsWithIds.put(R.id.titleBar, 2);
    }

    public AlmanacActivityFeixingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AlmanacActivityFeixingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, id 0, which holds the vm's itemListData.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Ties this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Marks all dirty so the list is bound on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit with no variable; the single mask 0xf contains it, so a full
                // invalidation rebinds rvContent.
                mDirtyFlags = 0x8L;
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
        // An id this layout does not declare returns false and changes nothing.
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.almanac.vm.FeiXingViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable RAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Raises 0x2; since every bit is in the 0xf mask, any setter leads to a full rebind of
            // rvContent.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.velviria.almanac.almanac.vm.FeiXingViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Raises 0x4 so the next pass reads itemListData from the new vm.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is vm.itemListData.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId <= 0) {
            synchronized (this) {
                // Only local field 0 exists, so this sets 0x1 when itemListData reports a change.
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
            // Snapshot and clear under the lock, so a change that arrives mid-pass sets a bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.almanac.vm.FeiXingViewModel Vm = mVm;
        androidx.lifecycle.MutableLiveData<List<Object>> VmItemListData = null;

        if (Vm != null) {
            // read vm.itemListData
            VmItemListData = Vm.getItemListData();
        }
        // Called even with null so that replacing or clearing the vm stops observing the old
        // itemListData.
        updateLiveDataRegistration(0, VmItemListData);
        // 0xf covers all four bits (itemListData, adapter, vm and full invalidation), so any
        // change passes the adapter and the current list to setRecyclerAdapter.
        if ((dirtyFlags & 0xfL) != 0) {
            // A null vm or a LiveData with no value yet passes a null list.
            BindingExpansion.setRecyclerAdapter(this.rvContent, mAdapter, VmItemListData != null ? VmItemListData.getValue() : null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.itemListData
        flag 1 (0x2L): adapter
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
