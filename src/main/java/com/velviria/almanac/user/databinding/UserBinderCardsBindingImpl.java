/*
 * Binds a card block's title and its child RecyclerView to an AdBlockModel and a
 * BaseMultiTypeAdapter. The setters OR bits into mDirtyFlags (adapter 0x1, data 0x2, full
 * invalidation 0x4). executeBindings sets the title only when data or invalidation is pending, and
 * pushes the ad list with the adapter on any change. No observable fields are tracked, so only
 * explicit setter calls or invalidateAll trigger a pass.
 */
package com.velviria.almanac.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class UserBinderCardsBindingImpl extends UserBinderCardsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; all 3 mapped views are located through binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout boundRoot;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView boundTitle;

    public UserBinderCardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserBinderCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing here is observed; that is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.boundRoot = (android.widget.LinearLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.boundTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.boundTitle.setTag(null);
        this.rvChild.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside both masks 0x6 and 0x7, so the first pass sets the title and
                // the list.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids other than adapter and data.
        if (BR.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else if (BR.data == variableId) {
            setData((oms.mmc.repository.dto.model.AdBlockModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x1 is outside mask 0x6, so an adapter change alone leaves the title as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable oms.mmc.repository.dto.model.AdBlockModel Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 falls inside both masks. New data updates the title and re-pushes the ad
            // list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no local observable is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter = mAdapter;
        java.lang.String data = null;
        java.util.List<oms.mmc.repository.dto.model.AdContentModel> dataAdList = null;
        oms.mmc.repository.dto.model.AdBlockModel Data = mData;

        if ((dirtyFlags & 0x7L) != 0) {


                if (Data != null) {
                    // Example: an adapter-only change gives dirty 0x1. The title is not read here
                    // and its setText below is skipped, but adList is still read for the list
                    // binding.
                    if ((dirtyFlags & 0x6L) != 0) {
                        // read data.title
                        data = Data.getTitle();
                    }
                    // read data.adList
                    dataAdList = Data.getAdList();
                }
        }
        // When Data is null, a null title is passed, so the previous text is replaced rather than
        // kept.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundTitle, data);
        }
        // Runs on any pending bit. A null Data passes a null list together with the current
        // adapter.
        if ((dirtyFlags & 0x7L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.rvChild, Adapter, dataAdList, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
