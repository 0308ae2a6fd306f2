/*
 * Binds one tab label: the String variable tabText is written into the TextView at slot 1 of the
 * mapped views. setTabText stores the text, sets bit 0x1 and requests a rebind; executeBindings
 * clears the bits and sets the text. Nothing is observed, so onFieldChange never asks for a
 * rebind.
 */
package com.velviria.almanac.shengxiao.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.shengxiao.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the shengxiao_selvovik_tab_item layout. Its variables (tabText) are kept for the code that
 * reads them back; executeBindings writes tabText into the tab's text view.
 */
public class ShengxiaoSelvovikTabItemBindingImpl extends ShengxiaoSelvovikTabItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Left empty because the TextView has no id here; mapBindings still places it at slot 1,
        // as the constructor's cast expects.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ShengxiaoSelvovikTabItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ShengxiaoSelvovikTabItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since tabText is a plain String and not an observable.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Both tags are cleared once their views are mapped, before setRootTag stores this binding
        // on root.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the rebind-all bit and replaces any pending bits; 0x1 stands for tabText.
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
        // Only tabText is accepted. A non-String value for it throws at the cast, and any other id
        // returns false.
        if (BR.tabText == variableId) {
            setTabText((String) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabText(@Nullable String TabText) {
        this.mTabText = TabText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tabText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // TextViewBindingAdapter.setText leaves the view alone when the new text matches what it
        // already shows, so the rebind-all pass does not reset an equal text. A null mTabText
        // clears the text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mTabText);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
