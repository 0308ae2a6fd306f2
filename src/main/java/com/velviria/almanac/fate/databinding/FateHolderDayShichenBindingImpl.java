/*
 * Connects a row layout to two variables and five child views found by id. The public constructor
 * has mapBindings fill a six-slot array, passes slots 1–5 to the superclass and marks the whole
 * layout dirty. setBean and setShiChen each store their value, set their own dirty bit and request
 * a rebind. executeBindings then only clears the flags, so nothing here writes to the views. The
 * setters and the rebind share mDirtyFlags, which is always read and written under the instance
 * lock.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.bean.NewFigure;
import com.velviria.almanac.base.bean.ShiChen;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.FateLockBoxView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_holder_day_shichen layout. Its variables (bean, shiChen) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class FateHolderDayShichenBindingImpl extends FateHolderDayShichenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is kept for the
        // root, so the highest slot, 5, makes the array size 6 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.divider, 1);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvBlock, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvDesc, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvHourRange, 4);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vLockBox, 5);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FateHolderDayShichenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FateHolderDayShichenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observable fields to watch, which is why
        // onFieldChange never reports a change.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[4]
            , (FateLockBoxView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag ties this binding to the root view,
        // so DataBindingUtil.getBinding can find it later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the whole-layout bit, one above the bean (0x1) and shiChen (0x2)
                // bits. Assigning it, rather than OR-ing it in, replaces the all-ones starting
                // value.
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
        // Any id other than bean or shiChen returns false, telling callers the variable is not
        // part of this layout. A value of the wrong type fails the cast with ClassCastException.
        if (BR.bean == variableId) {
            setBean((NewFigure) variable);
        } else if (BR.shiChen == variableId) {
            setShiChen((ShiChen) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable NewFigure Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public void setShiChen(@Nullable ShiChen ShiChen) {
        this.mShiChen = ShiChen;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shiChen);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags makes hasPendingBindings return false until the next setter or
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
