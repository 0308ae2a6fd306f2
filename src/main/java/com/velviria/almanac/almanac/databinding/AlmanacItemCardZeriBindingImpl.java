/*
 * Binds the zeri card of the huangli tab: the item's matters (string ids) go to rvGrid through the grid adapter.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.card.holder.ZeRiBinder;
import com.velviria.almanac.expansion.BindingExpansion;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Holds a grid adapter and a ZeRiItem. Either setter, or invalidateAll, leads to one
 * executeBindings pass that gives rvGrid the adapter together with the item's label ids.
 */
public class AlmanacItemCardZeriBindingImpl extends AlmanacItemCardZeriBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Here rvGrid takes slot 1 and tvMore slot 2, with the root in slot 0.
        sViewsWithIds.put(R.id.rvGrid, 1);
        sViewsWithIds.put(R.id.tvMore, 2);
    }

    public AlmanacItemCardZeriBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected: the root, the RecyclerView and the AppCompatTextView cast
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AlmanacItemCardZeriBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The invalidate bit 0x4 makes the first pass bind the grid even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any of the three bits still set means a rebind is pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller sees the variable is not part of this layout.
        if (BR.adapter == variableId) {
            setAdapter((ZeRiBinder.GridAdapter) variable);
        } else if (BR.item == variableId) {
            setItem((ZeRiBinder.ZeRiItem) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable ZeRiBinder.GridAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x1 marks the adapter, and the grid is bound later in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable ZeRiBinder.ZeRiItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 marks the item.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter that runs meanwhile
            // marks the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x7 takes in all three bits, so any change rebinds the grid with both values. For
        // example, setItem alone gives 0x2 & 0x7 = 0x2. A null item passes a null list.
        if ((dirtyFlags & 0x7L) != 0) {
            // read item.labelIds
            BindingExpansion.setRecyclerAdapter(this.rvGrid, mAdapter, mItem != null ? mItem.getLabelIds() : null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
