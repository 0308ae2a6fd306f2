/*
 * Holds four variables for the interpretation item without drawing any of them. The constructor
 * captures the root and the arc view, hands the arc view to the superclass and requests a first
 * pass. That pass, like every later one, only clears the dirty flags. The setters just store their
 * value: they set no dirty bit and request no rebind, so setting a variable never starts a binding
 * pass by itself.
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
 * Binds the yunshi_item_analyse_bz_jiedu layout. Its variables (buQuanFangAnAdapter, data, shiShenAdapter, vm) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class YunshiItemAnalyseBzJieduBindingImpl extends YunshiItemAnalyseBzJieduBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Gives the view with id vRArcView slot 1 in the bindings array, after the root at 0.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vRArcView, 1);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public YunshiItemAnalyseBzJieduBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for two slots: the root layout at 0 and the arc view at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseBzJieduBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velviria.almanac.fate.widget.RArcView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since executeBindings never checks which variable changed.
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
        // Both adapter variables must be a MultiTypeAdapter; null passes the cast, while any other
        // type fails with a ClassCastException.
        if (BR.buQuanFangAnAdapter == variableId) {
            setBuQuanFangAnAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.AnalyseMingGeData) variable);
        } else if (BR.shiShenAdapter == variableId) {
            setShiShenAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseMingGeVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no dirty bit and no rebind request, so hasPendingBindings is
     * unaffected.
     */
    public void setBuQuanFangAnAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter BuQuanFangAnAdapter) {
        this.mBuQuanFangAnAdapter = BuQuanFangAnAdapter;
    }

    public void setData(@Nullable com.velviria.almanac.fate.bean.AnalyseMingGeData Data) {
        this.mData = Data;
    }

    public void setShiShenAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter ShiShenAdapter) {
        this.mShiShenAdapter = ShiShenAdapter;
    }

    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseMingGeVm Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout binds no expressions, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
