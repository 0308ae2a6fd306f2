/*
 * Binds a RecyclerView root to an adapter and an AdBlockModel. setAdapter and setData store their
 * value, set a dirty bit and request a rebind. executeBindings later reads the ad list from the
 * model and passes the view, the adapter and that list to BindingExpansion.setRecyclerAdapter. The
 * shared state is mDirtyFlags, guarded by synchronized(this): bit 0x1 marks the adapter, 0x2 the
 * data and 0x4 a full invalidation.
 */
package com.velviria.almanac.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.repository.dto.model.AdBlockModel;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class BaseBinderBlockColumns1BindingImpl extends BaseBinderBlockColumns1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    /**
     * Starts with every bit set. The constructor narrows this to 0x4 through invalidateAll, so the
     * first pass always binds.
     */
    private long mDirtyFlags = -1L;

    public BaseBinderBlockColumns1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 means mapBindings locates a single bound view, which lands at index 0 and
        // is the RecyclerView root itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private BaseBinderBlockColumns1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the tag that located the view and marks the root as owned by this binding before
        // the first rebind is scheduled.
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
            // An unknown ID changes nothing and returns false, so the caller can tell that the
            // variable was not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // The bit is set under the lock so that executeBindings, which reads and zeroes the
            // flags in one block, cannot drop it.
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
            mDirtyFlags = 0;
        }
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter = mAdapter;
        AdBlockModel data = mData;
        java.util.List<oms.mmc.repository.dto.model.AdContentModel> dataAdList = null;
        // The 0x7 mask covers all three bits, so any change leads to a full rebind. For example,
        // setData alone gives 0x2 & 0x7 = 0x2, so the list is reread and the adapter is set again.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null model, dataAdList stays null and is still handed to
                // setRecyclerAdapter.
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
