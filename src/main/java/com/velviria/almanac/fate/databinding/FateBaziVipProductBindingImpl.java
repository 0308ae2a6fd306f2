/*
 * Shows one product's price and description in a selectable row. setData stores the product, sets
 * bit 0x1 and requests a rebind, while invalidateAll sets 0x2 for a full refresh. executeBindings
 * takes and clears the bits under the lock and, when either bit is set, copies price and
 * description into their two text views.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.fate.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class FateBaziVipProductBindingImpl extends FateBaziVipProductBinding {



    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // llPrice and ivCheck have ids but no bound expressions, so they take the fixed slots 3
        // and 4, after the tagged price text at slot 1 and description text at slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llPrice, 3);
        sViewsWithIds.put(R.id.ivCheck, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FateBaziVipProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FateBaziVipProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass field order, not the slot order: ivCheck from 4,
        // llPrice from 3, tvPayDesc from 2, tvPrice from 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPayDesc.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2 instead of OR-ing; the 0x3 masks in executeBindings
                // treat it like a data change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones starting value, counts as pending.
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
            setData((com.velviria.almanac.fate.bean.FateVIPProduct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.velviria.almanac.fate.bean.FateVIPProduct Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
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
        com.velviria.almanac.fate.bean.FateVIPProduct data = mData;
        java.lang.String dataPrice = null;
        java.lang.String dataDesc = null;

        // A null product leaves price and description null, and null is then passed to both text
        // views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.price
                    dataPrice = data.getPrice();
                    // read data.desc
                    dataDesc = data.getDesc();
                }
        }
        // Uses the same 0x3 test as the read step, so values are written only in a pass where they
        // were just read.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayDesc, dataDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, dataPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
