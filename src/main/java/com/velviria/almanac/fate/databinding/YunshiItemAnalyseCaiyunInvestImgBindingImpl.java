/*
 * Shows one item's picture and name from a single AnalyseCaiYunData.Dec entry. setData stores the
 * entry, sets bit 0x1 and schedules a rebind. executeBindings passes the image address and a
 * placeholder to bindImageUrl, then writes the name, hiding the name view when the name is null or
 * empty.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.AnalyseCaiYunData;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_item_analyse_caiyun_invest_img layout: one way to invest: its picture over its name.
 */
public class YunshiItemAnalyseCaiyunInvestImgBindingImpl extends YunshiItemAnalyseCaiyunInvestImgBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Slot 0 is the image view and slot 1 the name text; they are filled from bindings starting at
     * 1 because bindings[0] is the root.
     */
    @NonNull
    private final View[] views = new View[2];

    public YunshiItemAnalyseCaiyunInvestImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, image and name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseCaiyunInvestImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        for (int i = 0; i < views.length; i++) {
            views[i] = (View) bindings[i + 1];
            views[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation uses 0x2 while setData uses 0x1. executeBindings clears both
                // and rebinds everything either way, so the distinction only affects
                // hasPendingBindings.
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
        if (BR.data == variableId) {
            // A value of any other type fails this cast with ClassCastException.
            setData((AnalyseCaiYunData.Dec) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable AnalyseCaiYunData.Dec Data) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The placeholder is looked up afresh from the root view's context on every rebind. With
        // no entry, the address argument is null.
        com.velviria.almanac.expansion.BindingExpansion.bindImageUrl((android.widget.ImageView) views[0], mData == null ? null : mData.getImg(), androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), R.drawable.fate_img_placeholder));
        // Texts map to views with an offset of one: values[i] goes to views[i + 1], so adding a
        // text means growing both arrays in step.
        CharSequence[] values = {mData == null ? null : mData.getName()};
        for (int i = 0; i < values.length; i++) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText((android.widget.TextView) views[i + 1], values[i]);
            // A null or empty name hides its view, leaving only the image.
            views[i + 1].setVisibility(android.text.TextUtils.isEmpty(values[i]) ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
