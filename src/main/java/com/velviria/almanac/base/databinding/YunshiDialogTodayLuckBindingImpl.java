/*
 * Connects the yunshi_dialog_today_luck layout to its binding object. No view in the layout is
 * given a slot besides the root FrameLayout, so mapBindings fills a single slot and the parent
 * receives no views. mDirtyFlags, guarded by this, is set by invalidateAll and cleared by
 * executeBindings. hasPendingBindings reports it. No variables or observed fields exist, so a
 * binding pass changes nothing on screen.
 */
package com.velviria.almanac.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.base.R;

/**
 * Binding for yunshi_dialog_today_luck: its views are found by id and it has no variables, so nothing is ever rebound.
 */
public class YunshiDialogTodayLuckBindingImpl extends YunshiDialogTodayLuckBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // null means no view ids are mapped, so the bindings array holds only the root.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public YunshiDialogTodayLuckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the slot count: the root alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private YunshiDialogTodayLuckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0

            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Called from the constructor after the all-ones initializer. It leaves exactly flag 0x1 set
     * and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // With no variables declared, any id is accepted, the value is dropped and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; there are no views to write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
