/*
 * Binds dream_item_hot: the row shows the content text the adapter sets.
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

/**
 * Binds one TextView row to the content string. setContent marks bit 0x1, invalidateAll marks bit
 * 0x2, and executeBindings writes the text when either bit is set.
 */
public class DreamItemHotBindingImpl extends DreamItemHotBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit starts set; the constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.TextView mboundView0;

    static {
        sIncludes = null;
        // Null means no view is looked up by id; the only view is the root.
        sViewsWithIds = null;
    }

    public DreamItemHotBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough, because the root TextView itself carries the bound text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DreamItemHotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observer slots, since content is a plain String and is not observed.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full rebind, and it alone satisfies the 0x3 mask in
            // executeBindings.
            mDirtyFlags = 0x2L;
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
        // Any other variable id returns false.
        if (BR.content == variableId) {
            setContent((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setContent(@Nullable String content) {
        this.mContent = content;
        synchronized (this) {
            // The text is not set here; the scheduled pass reads mContent later, so only the last
            // of several calls shows.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setContent during the pass schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setContent("x") the flags are 0x1; 0x1 & 0x3 is nonzero, so setText
        // receives "x", and a null content passes null through.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setText(mContent);
        }
    }
}
