/*
 * Finds the views of lingqian_item_main_new by id and keeps the variables the code sets. The layout binds no
 * expressions, so a rebind only clears the dirty flags; the code fills the views itself.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class LingqianItemMainNewBindingImpl extends LingqianItemMainNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LingqianItemMainNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LingqianItemMainNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.bodyList == variableId) {
            setBodyList((Object) variable);
        } else if (BR.titleList == variableId) {
            setTitleList((Object) variable);
        } else if (BR.titleAdapter == variableId) {
            setTitleAdapter((Object) variable);
        } else if (BR.bodyAdapter == variableId) {
            setBodyAdapter((Object) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBodyList(@Nullable Object bodyList) {
        this.mBodyList = bodyList;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bodyList);
        super.requestRebind();
    }

    @Override
    public void setTitleList(@Nullable Object titleList) {
        this.mTitleList = titleList;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleList);
        super.requestRebind();
    }

    @Override
    public void setTitleAdapter(@Nullable Object titleAdapter) {
        this.mTitleAdapter = titleAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.titleAdapter);
        super.requestRebind();
    }

    @Override
    public void setBodyAdapter(@Nullable Object bodyAdapter) {
        this.mBodyAdapter = bodyAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.bodyAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
