/*
 * Fills four text views and a RecyclerView from AnalyseCauseData through getBaZi and then
 * getHouTian. From there it reads the title, a guide reached through a second getBaZi, the ZhiYe
 * title and text, and the ShiShen list that goes to the adapter. All three setters share bit 0x1,
 * and executeBindings rebuilds every view whenever any flag is set. The RHistogramView is handed
 * to the superclass but is not written during binding.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_item_analyse_cause_houtian layout: the acquired side: title, the histogram of the ten gods, the guide and the occupations, each shown only when it has text.
 */
public class YunshiItemAnalyseCauseHoutianBindingImpl extends YunshiItemAnalyseCauseHoutianBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The histogram takes index 5 and the list index 6, after the root and four text views,
        // for the count of 7 given to mapBindings.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vRHistogramView, 5);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vRvShiShen, 6);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public YunshiItemAnalyseCauseHoutianBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseCauseHoutianBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the histogram and the list, the two views that have ids but no
        // expressions here.
        super(bindingComponent, root, 0
            , (com.velviria.almanac.fate.widget.RHistogramView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Since all variables share this one bit, a full invalidation and a single setter
                // cause the same full rebind.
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
        boolean variableSet = true;
        // Unknown ids return false; a known id with a value of the wrong type throws at the cast.
        if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.AnalyseCauseData) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseCauseVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setData(@Nullable com.velviria.almanac.fate.bean.AnalyseCauseData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseCauseVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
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
            // Clearing inside the lock lets a setter called during binding request a fresh pass.
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            setShown(this.mboundView1, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getBaZi()).map(x -> x.getHouTian()).map(x -> x.getTitle()).orElse(null));
            // getBaZi appears twice: first on AnalyseCauseData and then on the HouTian object, and
            // each map step yields an empty Optional when its getter returns null, which ends in
            // null and a hidden view.
            setShown(this.mboundView2, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getBaZi()).map(x -> x.getHouTian()).map(x -> x.getBaZi()).map(x -> x.getGuide()).orElse(null));
            setShown(this.mboundView3, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getBaZi()).map(x -> x.getHouTian()).map(x -> x.getZhiYe()).map(x -> x.getTitle()).orElse(null));
            // The ZhiYe dec value and a two-newline separator are handed to SpanExtKt.join, and
            // its result is shown.
            setShown(this.mboundView4, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getBaZi()).map(x -> x.getHouTian()).map(x -> x.getZhiYe()).map(x -> com.velviria.almanac.expansion.SpanExtKt.join(x.getDec(), "\n\n")).orElse(null));
            // The ShiShen list is bound last, after the text views, using whatever adapter was
            // set, which may still be null.
            com.velviria.almanac.expansion.BindingExpansion.bindItems(this.vRvShiShen, mAdapter, java.util.Optional.ofNullable(mData).map(x -> x.getBaZi()).map(x -> x.getHouTian()).map(x -> x.getBaZi()).map(x -> x.getShiShen()).orElse(null), null);
        }
    }

    /**
     * Sets the text and hides the view with GONE when the text is null or empty.
     */
    private static void setShown(android.widget.TextView view, java.lang.CharSequence text) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, text);
        view.setVisibility(android.text.TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
