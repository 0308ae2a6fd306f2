/*
 * Binds one word of a topic card: the word (data.key) in the card's colour (textColor) and its explanation (data.value).
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.feature.R;
import model.AlmanacTextItem;
import oms.mmc.app.almanac.copy.gm.nl.BR;

public class AlmanacBinderDetailsTextBindingImpl extends AlmanacBinderDetailsTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id; all three views are bound.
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

    public AlmanacBinderDetailsTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots: the root, the word and its explanation.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AlmanacBinderDetailsTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so the item is read only when a pass runs.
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
                // Bit 0x4 is in both masks below (0x5 and 0x6), so the next pass sets both texts
                // and the colour.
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
        if (BR.data == variableId) {
            setData((AlmanacTextItem) variable);
        }
        else if (BR.textColor == variableId) {
            // The value is unboxed into the int setter, so a colour must be supplied; a null
            // Integer would throw a NullPointerException.
            setTextColor((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable AlmanacTextItem Data) {
        this.mData = Data;
        synchronized(this) {
            // The data bit 0x1 is only in mask 0x5, so a new item rewrites both texts but not the
            // colour.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            // Bit 0x2 is only in mask 0x6, so a colour change touches only the colour.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.textColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlmanacTextItem data = mData;
        int textColor = mTextColor;
        java.lang.String dataKey = null;
        java.lang.String dataValue = null;

        // Mask 0x5 is the data bit or the full refresh; null data leaves both texts null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (data != null) {
                dataKey = data.getKey();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (data != null) {
                dataValue = data.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataKey);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Mask 0x6 is the colour bit or the full refresh. Setting only textColor gives dirty
            // 0x2, so only this branch runs. The colour goes to the word alone; the explanation
            // keeps its layout colour.
            this.mboundView1.setTextColor(textColor);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): textColor
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
