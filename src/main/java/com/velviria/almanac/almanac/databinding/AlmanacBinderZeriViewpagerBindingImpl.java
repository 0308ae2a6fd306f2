/*
 * Binds one page of matters to a grid: the layout root is itself the RecyclerView, and the adapter
 * and itemList variables are pushed into it together. Each setter stores its value, raises a dirty
 * bit and schedules a rebind, and executeBindings then hands both values to setRecyclerAdapter
 * whenever any bit is set. No LiveData or observable is watched, so only the setters and
 * invalidateAll start a pass.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the almanac_binder_zeri_viewpager layout: one page of matters, its grid showing itemList through adapter.
 */
public class AlmanacBinderZeriViewpagerBindingImpl extends AlmanacBinderZeriViewpagerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Left empty: the layout has no views with ids, so only slot 0, the root, is mapped.
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * The root grid from slot 0, kept here because the parent class receives no views.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView rootLayout;

    public AlmanacBinderZeriViewpagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AlmanacBinderZeriViewpagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields and no views are passed up; the grid lives only in rootLayout.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (androidx.recyclerview.widget.RecyclerView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above the two variable bits and lies inside the 0x7 mask.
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
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        } else if (BR.itemList == variableId) {
            // Raw List cast: any List passes, and a value that is not a List throws
            // ClassCastException.
            setItemList((List) variable);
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
    public void setItemList(@Nullable List ItemList) {
        this.mItemList = ItemList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemList);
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
        // 0x7 covers adapter (0x1), itemList (0x2) and full invalidation (0x4), which is every bit
        // this class sets.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null adapter or null list is passed to setRecyclerAdapter unchanged.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.rootLayout, mAdapter, mItemList, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
