/*
 * Shows three prop cells in one row. Each cell takes its picture from its bean's propData URL and
 * its name and price from the adapter. The setters each set one dirty bit and request a rebind.
 * executeBindings loops over the cells and decides per cell which of its views the set bits touch.
 * Click listeners are attached only on a full rebind, each carrying its cell number 1 to 3.
 * _internalCallbackOnClick turns that number back into the cell's bean as it stands at tap time.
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
import callback.AspectRatioHelper;
import material.BindingAdapters;
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropThreeBinder;
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the lj_plug_binder_buddha_prop_three layout: three cells (views 1-4, 5-8, 9-12: cell, picture, name, price),
 * one for each of propBean1-3; a tap on a cell hands its bean to adapter.notifyClick.
 */
public class LjPlugBinderBuddhaPropThreeBindingImpl extends LjPlugBinderBuddhaPropThreeBinding implements AspectRatioHelper.MeasuredSize {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view has an id, so every cell view is found through its tag.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final Object[] mboundViews;

    public LjPlugBinderBuddhaPropThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 and four views per cell, so cell i (0 to 2) owns indexes 4i+1 to
        // 4i+4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LjPlugBinderBuddhaPropThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The whole array is kept so executeBindings can reach a cell's views by index instead of
        // through twelve separate fields.
        this.mboundViews = bindings;
        // Clears the tags of all twelve cell views, indexes 1 to 12, after mapping.
        for (int i = 1; i < 13; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 is in every mask, so a full rebind sets every picture, every text and
                // every click listener.
                mDirtyFlags = 0x10L;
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
        if (BR.adapter == variableId) {
            setAdapter((BuddhaPropThreeBinder) variable);
        } else if (BR.propBean1 == variableId) {
            setPropBean1((BuddhaPropNormalBean) variable);
        } else if (BR.propBean2 == variableId) {
            setPropBean2((BuddhaPropNormalBean) variable);
        } else if (BR.propBean3 == variableId) {
            setPropBean3((BuddhaPropNormalBean) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable BuddhaPropThreeBinder Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0 is only in the text masks, so a new adapter rewrites all six texts but no
            // picture or listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setPropBean1(@Nullable BuddhaPropNormalBean PropBean1) {
        this.mPropBean1 = PropBean1;
        synchronized(this) {
            // Bits 1, 2 and 3 belong to propBean1, 2 and 3, the same bits the loop picks with 0x2L
            // << i for cells 0, 1 and 2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.propBean1);
        super.requestRebind();
    }

    @Override
    public void setPropBean2(@Nullable BuddhaPropNormalBean PropBean2) {
        this.mPropBean2 = PropBean2;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.propBean2);
        super.requestRebind();
    }

    @Override
    public void setPropBean3(@Nullable BuddhaPropNormalBean PropBean3) {
        this.mPropBean3 = PropBean3;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.propBean3);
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
            // The flags are taken and zeroed under the lock before the loop reads them.
            mDirtyFlags = 0;
        }
        BuddhaPropThreeBinder adapter = mAdapter;
        // Copying the beans into an array lets cell i read beans[i], so all three cells share one
        // loop body.
        BuddhaPropNormalBean[] beans = {mPropBean1, mPropBean2, mPropBean3};
        // bit 0: adapter, bits 1-3: propBean1-3, bit 4: full rebind
        for (int i = 0; i < 3; i++) {
            BuddhaPropNormalBean bean = beans[i];
            // Example for cell 1: the mask is (0x2 << 1) | 0x10 = 0x14, so setPropBean2 (0x4)
            // reloads this picture and setAdapter (0x1) does not.
            if ((dirtyFlags & ((0x2L << i) | 0x10L)) != 0) {
                // A null bean or null propData hands a null URL to bindImage.
                BindingAdapters.bindImage((android.widget.ImageView) mboundViews[4 * i + 2],
                        bean != null && bean.getPropData() != null ? bean.getPropData().getUrl() : null, null);
            }
            // Adding 0x11 brings in the adapter bit, so the text masks are 0x13, 0x15 and 0x19 for
            // the three cells.
            if ((dirtyFlags & ((0x2L << i) | 0x11L)) != 0) {
                // The name goes to 4i+3 and the price to 4i+4, and without an adapter both are
                // cleared to null.
                TextViewBindingAdapter.setText((android.widget.TextView) mboundViews[4 * i + 3], adapter != null ? adapter.getDisplayName(bean) : null);
                TextViewBindingAdapter.setText((android.widget.TextView) mboundViews[4 * i + 4], adapter != null ? adapter.getPriceText(bean) : null);
            }
            if ((dirtyFlags & 0x10L) != 0) {
                // Only a full rebind attaches listeners. Each helper is given cell number i + 1,
                // and the callback's sourceId - 1 indexes the beans to match that number.
                BindingAdapters.bindOnClick((View) mboundViews[4 * i + 1], new AspectRatioHelper(this, i + 1));
            }
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        BuddhaPropThreeBinder adapter = mAdapter;
        // The beans are read when the tap happens, so the click reports the bean set most
        // recently, not the one shown at binding time.
        BuddhaPropNormalBean[] beans = {mPropBean1, mPropBean2, mPropBean3};
        // With no adapter set, a tap does nothing.
        if (adapter != null) {
            adapter.notifyClick(beans[sourceId - 1]);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
