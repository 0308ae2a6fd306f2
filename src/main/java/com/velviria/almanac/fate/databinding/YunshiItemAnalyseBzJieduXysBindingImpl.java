/*
 * Holds the reading data, an icon value and a list adapter for one row. Each setter stores its
 * value, ORs in its own bit (data 0x1, icons 0x2, adapter 0x4), fires a property-change notice and
 * asks for a rebind. invalidateAll sets 0x8 instead. executeBindings only resets the flags to
 * zero, so no view is written from these variables here.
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
import com.velviria.almanac.fate.bean.MgContent;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_item_analyse_bz_jiedu_xys layout. Its variables (data, icons) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class YunshiItemAnalyseBzJieduXysBindingImpl extends YunshiItemAnalyseBzJieduXysBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public YunshiItemAnalyseBzJieduXysBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for one slot, for the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseBzJieduXysBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies past the three setter bits, so a full invalidation is kept apart from
                // any single setter.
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
        // Checks ids in the order data, adapter, icons, and each id matches at most one branch.
        // data and adapter fail with a ClassCastException on a wrong type, while icons is passed
        // on without a cast.
        if (BR.data == variableId) {
            setData((MgContent) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else if (BR.icons == variableId) {
            setIcons(variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable MgContent Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // The adapter uses bit 0x4, so it has its own bit apart from data and icons.
            mDirtyFlags |= 0x4L;
        }
        // Registered callbacks learn of an adapter change even though executeBindings does not
        // read it.
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setIcons(@Nullable Object Icons) {
        // Typed Object, so the value is kept exactly as given, with no type check.
        this.mIcons = Icons;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.icons);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so resetting the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
