/*
 * Shows one payable prop option. setIsSelect and setItem store their values and mark bits 0 and 1,
 * and executeBindings uses the bits to update only what changed. isSelect drives the root's
 * selected state; item drives the image, count text and price text. The empty id table means all
 * four views are found through their binding tags, with the root at slot 0 and the three bound
 * children at 1 to 3.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.qifu.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import material.BindingAdapters;
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropPayAdapter;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the lj_plug_qf_adapter_buddha_prop_pay layout: the row is selected when isSelect, and shows the item's
 * picture, count and price text.
 */
public class LjPlugQfAdapterBuddhaPropPayBindingImpl extends LjPlugQfAdapterBuddhaPropPayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public LjPlugQfAdapterBuddhaPropPayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the image, count text and price text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LjPlugQfAdapterBuddhaPropPayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No views are passed up and no observable is tracked; the bound views stay private to
        // this class.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 lies in both masks below, so the first pass sets the selected state and
                // all three item views.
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
        if (BR.isSelect == variableId) {
            // safeUnbox turns a null Boolean into false, so passing null clears the selection.
            setIsSelect(safeUnbox((Boolean) variable));
        } else if (BR.item == variableId) {
            // A value of another type makes the cast throw ClassCastException.
            setItem((BuddhaPropPayAdapter.Item) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelect(boolean IsSelect) {
        this.mIsSelect = IsSelect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelect);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable BuddhaPropPayAdapter.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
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
            // Copying and clearing under the lock keeps bits set during the pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BuddhaPropPayAdapter.Item item = mItem;
        // bit 0: isSelect, bit 1: item, bit 2: full rebind
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: setIsSelect(true) alone gives flags 0x1. Since 0x1 & 0x5 is non-zero, the
            // root becomes selected; since 0x1 & 0x6 is zero, the image and texts are left
            // untouched.
            this.rootLayout.setSelected(mIsSelect);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null item sends null for the image url and both texts rather than skipping these
            // calls.
            BindingAdapters.bindImage(this.mboundView1, item != null ? item.getImgUrl() : null, null);
            TextViewBindingAdapter.setText(this.mboundView2, item != null ? item.getNumContent() : null);
            TextViewBindingAdapter.setText(this.mboundView3, item != null ? item.getPriceContent() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
