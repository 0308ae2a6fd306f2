/*
 * Ties a HealthData bean to a row layout with three children found by id: a CirclePercentageView,
 * an ImageView and a RecyclerView. Construction maps a four-slot array (root at 0, children at
 * 1–3), passes the children to the superclass and sets the full-rebind bit 0x2. setBean stores the
 * bean under bit 0x1 and requests a rebind. executeBindings only zeroes the flags, so no view here
 * is filled from the bean.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.HealthData;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_holder_health_analysis layout. Its variables (bean) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class FateHolderHealthAnalysisBindingImpl extends FateHolderHealthAnalysisBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers come from this table. The highest, 3, plus the root slot gives the array
        // size 4.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vCirclePerentage, 1);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vImageGender, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vRvHealthWuXingValue, 3);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FateHolderHealthAnalysisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FateHolderHealthAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives 0 observable fields and the three children in slot order; each
        // cast must fit the view in its slot.
        super(bindingComponent, root, 0
            , (com.velviria.almanac.fate.widget.CirclePercentageView) bindings[1]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 sits just above bean's 0x1 and marks everything dirty.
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
            // Anything other than a HealthData or null fails this cast with ClassCastException.
            setBean((HealthData) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable HealthData Bean) {
        this.mBean = Bean;
        // OR-ing keeps the 0x2 set at construction if that rebind has not run yet.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroed flags make hasPendingBindings return false until the next setter or
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
