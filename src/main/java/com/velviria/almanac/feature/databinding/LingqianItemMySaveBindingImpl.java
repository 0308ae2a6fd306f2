/*
 * Binds one kept lot: its number (data.num) and its lot set (data.type).
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.lingqian.bean.MyLingQian;
import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Shows a MyLingQian in two TextViews: its number as text and a label taken from its name or type.
 * setData stores the value and schedules a rebind, and executeBindings fills both views.
 */
public class LingqianItemMySaveBindingImpl extends LingqianItemMySaveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Stays empty; the two TextViews and the root come from tagged slots.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LingqianItemMySaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: 0 is the root LinearLayout, 1 the number TextView and 2 the label TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LingqianItemMySaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields; nothing inside MyLingQian is watched.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough to refresh both TextViews, since both writes test mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setData or invalidateAll until the next pass resets the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            // The cast rejects any other type with ClassCastException; ids other than data return
            // false.
            setData((MyLingQian) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable MyLingQian Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 joins 0x2 in mask 0x3, so new data rewrites both the number and the label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False because no field is observed, so edits inside the data show only after setData or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits in one locked step keeps a concurrent setData from being
            // missed.
            mDirtyFlags = 0;
        }
        MyLingQian data = mData;
        java.lang.String stringValueOfDataNum = null;
        java.lang.String dataType = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // dataNum starts at 0, so null data shows "0" rather than an empty view; for example,
            // num 12 shows "12".
            int dataNum = 0;
            if (data != null) {
                dataNum = data.getNum();
            }
            // String.valueOf turns the int into text; a negative num keeps its minus sign.
            stringValueOfDataNum = java.lang.String.valueOf(dataNum);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // The label is the name when getName is non-null and the type otherwise; when both
                // are null, or data is null, the label is null.
                dataType = data.getName() != null ? data.getName() : data.getType();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The number text is never null here, because String.valueOf always returns a string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringValueOfDataNum);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null label shows as an empty TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
