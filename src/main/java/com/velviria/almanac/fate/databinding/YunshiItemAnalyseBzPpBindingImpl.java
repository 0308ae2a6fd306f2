/*
 * Shows the title taken from getQiDaYun() in a text view and hands the list of lucks to a chart
 * list. setAdapter and setData store their value, set the one dirty bit and ask for a rebind;
 * setVm only stores, and the pass never reads the view model. executeBindings clears the flags,
 * then reads mData through null-tolerant Optional steps. A null at any point in a chain gives a
 * null title or a null list rather than an exception.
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
 * Binds the yunshi_item_analyse_bz_pp layout: the lucks' title and their chart, the reading's lucks
 * (colorBaZiPan.daYun) in the adapter, one a column.
 */
public class YunshiItemAnalyseBzPpBindingImpl extends YunshiItemAnalyseBzPpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Gives the view with id rvDaYunChart slot 2, after the root at 0 and the title at 1.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvDaYunChart, 2);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;

    public YunshiItemAnalyseBzPpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for three slots: root, title and chart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseBzPpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
        boolean variableSet = true;
        // The adapter must be a MultiTypeAdapter and data an AnalyseMingGeData; null passes either
        // cast, and other types throw a ClassCastException.
        if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.AnalyseMingGeData) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseMingGeVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Shares bit 0x1 with setData, and executeBindings rebinds both the title and the chart
     * whichever one changed.
     */
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setData(@Nullable com.velviria.almanac.fate.bean.AnalyseMingGeData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    /**
     * Sets no dirty bit and requests no rebind, so a new view model alone redraws nothing.
     */
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseMingGeVm Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the variables are read, so a setter that runs during the
            // pass marks the binding dirty again.
            mDirtyFlags = 0;
        }
        java.util.Optional<com.velviria.almanac.fate.bean.AnalyseMingGeData> data = java.util.Optional.ofNullable(mData);
        // Example: with mData present but getQiDaYun() null, the chain yields null and the title
        // view is given null text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, data.map(x -> x.getXianTianMingPan()).map(x -> x.getQiDaYun()).map(x -> x.getTitle()).orElse(null));
        // Passes the chart, the adapter and the lucks from getColorBaZiPan().getDaYun() to
        // BindingExpansion.bindItems, with a final null argument; a null mData or a null colour
        // chart sends null as the list, and a null adapter is passed on unchanged.
        com.velviria.almanac.expansion.BindingExpansion.bindItems(this.rvDaYunChart, mAdapter, data.map(x -> x.getColorBaZiPan()).map(x -> x.getDaYun()).orElse(null), null);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
