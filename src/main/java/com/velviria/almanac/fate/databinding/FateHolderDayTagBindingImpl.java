/*
 * Holds a single untyped bean for a row layout with four children found by id: one LinearLayout
 * and three TextViews. Construction maps a five-slot array, passes slots 1–4 to the superclass and
 * flags a full rebind. setBean records the value, raises bit 0x1 and requests a rebind;
 * executeBindings only clears the flags.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_holder_day_tag layout. Its variables (bean) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class FateHolderDayTagBindingImpl extends FateHolderDayTagBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1–4 follow the ids below. With the root at slot 0, the array needs 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llYiYan, 1);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvTitle, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvToday, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvYiYan, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FateHolderDayTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FateHolderDayTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With the one variable on bit 0x1, bit 0x2 stands for rebinding everything.
                mDirtyFlags = 0x2L;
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
        if (BR.bean == variableId) {
            // setBean takes Object, so any value is accepted with no cast. Only an unmatched id
            // yields false.
            setBean(variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable Object Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The bit is OR-ed in so that a full rebind (0x2) still pending is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the superclass was given 0 fields, so there is never a change
        // to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets all bits; the next setBean or invalidateAll sets them again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
