/*
 * Shows one prop row: a picture loaded from imgUrl, plus a title and a price that the adapter
 * builds from propBean. Each of the three setters stores its value, sets its own dirty bit and
 * requests a rebind. executeBindings reloads the picture only when the URL changed or a full
 * rebind is due, and rebuilds the texts only when the adapter or the bean changed. Nothing is
 * observed, so the row changes only through these setters.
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
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaPropOneBinder;
import mmc.fortunetelling.pray.qifutai.dao.BuddhaPropNormalBean;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the lj_plug_binder_buddha_prop_one layout: the prop's picture (imgUrl) and the title and price text the
 * adapter builds from propBean.
 */
public class LjPlugBinderBuddhaPropOneBindingImpl extends LjPlugBinderBuddhaPropOneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view has an id, so all three bound views are found through their tags alone.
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

    public LjPlugBinderBuddhaPropOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, the picture at 1, the title at 2 and the price at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LjPlugBinderBuddhaPropOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, because values arrive only through the setters.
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
                // Bit 3 sits in both masks, so one full rebind redraws the picture and both texts.
                mDirtyFlags = 0x8L;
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
        // Any id other than these three returns false, which tells the caller the variable was not
        // taken.
        if (BR.adapter == variableId) {
            setAdapter((BuddhaPropOneBinder) variable);
        } else if (BR.imgUrl == variableId) {
            setImgUrl((String) variable);
        } else if (BR.propBean == variableId) {
            setPropBean((BuddhaPropNormalBean) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable BuddhaPropOneBinder Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0 is only in the text mask 0xd, so a new adapter rebuilds the title and price
            // but reloads no picture.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setImgUrl(@Nullable String ImgUrl) {
        this.mImgUrl = ImgUrl;
        synchronized(this) {
            // Bit 1 is only in the image mask 0xa, so a new URL reloads the picture alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imgUrl);
        super.requestRebind();
    }

    @Override
    public void setPropBean(@Nullable BuddhaPropNormalBean PropBean) {
        this.mPropBean = PropBean;
        synchronized(this) {
            // Bit 2 is only in 0xd, so a new bean rebuilds both texts but leaves the picture as it
            // is.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.propBean);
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
            // The flags are read and zeroed under the lock, so a setter called during this pass
            // sets fresh bits for the next one.
            mDirtyFlags = 0;
        }
        BuddhaPropOneBinder adapter = mAdapter;
        BuddhaPropNormalBean propBean = mPropBean;
        // bit 0: adapter, bit 1: imgUrl, bit 2: propBean, bit 3: full rebind
        if ((dirtyFlags & 0xaL) != 0) {
            // Example: calling setImgUrl alone leaves flags at 0x2. 0x2 & 0xa = 0x2, so the
            // picture reloads, while 0x2 & 0xd = 0 skips the texts.
            BindingAdapters.bindImage(this.mboundView1, mImgUrl, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Without an adapter both texts are set to null. Otherwise the bean, even a null one,
            // is passed to the adapter as it stands.
            TextViewBindingAdapter.setText(this.mboundView2, adapter != null ? adapter.buildPropTitle(propBean) : null);
            TextViewBindingAdapter.setText(this.mboundView3, adapter != null ? adapter.buildPriceText(propBean) : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
