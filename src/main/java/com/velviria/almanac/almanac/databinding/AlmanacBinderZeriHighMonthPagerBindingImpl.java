/*
 * Binds one month page of the advanced date-picking result: its days go to the 7-column day grid
 * through the adapter.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.expansion.BindingExpansion;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class AlmanacBinderZeriHighMonthPagerBindingImpl extends AlmanacBinderZeriHighMonthPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view has an id in this layout, so mapBindings fills only slot 0, the root grid.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public AlmanacBinderZeriHighMonthPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 observable fields: this layout watches no LiveData, so onFieldChange never has a
     * change to handle.
     */
    private AlmanacBinderZeriHighMonthPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The grid is the layout's root, so it is binding 0.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the root's tag once mapBindings has read it; rvDays is the view passed to the
        // parent from slot 0.
        this.rvDays.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit, which the 0xb mask contains.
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
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        } else if (BR.itemList == variableId) {
            // itemList is stored as a plain Object; executeBindings only uses it when it is a
            // List.
            setItemList(variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setItemList(@Nullable Object ItemList) {
        this.mItemList = ItemList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemList);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable ZeRiHighResultVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is outside the 0xb mask in executeBindings, so setting the vm alone leaves
            // rvDays as it is.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, as in the setters.
            mDirtyFlags = 0;
        }
        // 0xb is 0x1 | 0x2 | 0x8: adapter, itemList or full invalidation.
        if ((dirtyFlags & 0xbL) != 0) {
            // Any non-List itemList, including null, is passed as a null list.
            BindingExpansion.setRecyclerAdapter(this.rvDays, mAdapter, mItemList instanceof List ? (List<?>) mItemList : null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): itemList
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
