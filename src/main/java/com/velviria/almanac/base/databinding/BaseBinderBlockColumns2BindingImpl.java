/*
 * Attaches a RecyclerView root to a BaseMultiTypeAdapter and the ad list of an AdBlockModel. The
 * two setters record their value, raise their own bit in mDirtyFlags and schedule a rebind.
 * executeBindings snapshots and clears those bits under the same lock, then calls
 * BindingExpansion.setRecyclerAdapter with the view, the adapter and the list. Bit 0x4 comes from
 * invalidateAll and forces the first binding.
 */
package com.velviria.almanac.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.repository.dto.model.AdBlockModel;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class BaseBinderBlockColumns2BindingImpl extends BaseBinderBlockColumns2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    /**
     * The initial -1 is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BaseBinderBlockColumns2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one bound view. The RecyclerView root arrives in bindings[0]
        // and is handed to the superclass as rvBlock.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BaseBinderBlockColumns2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // The tag is removed once the view is found, and the root is tagged as belonging to this
        // binding before invalidateAll queues the first pass.
        this.rvBlock.setTag(null);
        setRootTag(root);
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
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else if (BR.data == variableId) {
            setData((AdBlockModel) variable);
        }
        else {
            // Any other ID is rejected with false. A matching ID carrying an object of the wrong
            // type throws ClassCastException at the cast.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        // OR-ing keeps bits raised by earlier setters until executeBindings clears them all at
        // once.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable AdBlockModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed together, so a setter that runs after this block
            // raises a fresh bit and causes another pass.
            mDirtyFlags = 0;
        }
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter = mAdapter;
        AdBlockModel data = mData;
        java.util.List<oms.mmc.repository.dto.model.AdContentModel> dataAdList = null;
        // Each of 0x1, 0x2 and 0x4 passes this test, so changing only the adapter still rereads
        // data.getAdList().
        if ((dirtyFlags & 0x7L) != 0) {



                // A null model leaves the list null, and the adapter is still set on the view.
                if (data != null) {
                    // read data.adList
                    dataAdList = data.getAdList();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.rvBlock, adapter, dataAdList, null);
        }
    }
    /*flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
