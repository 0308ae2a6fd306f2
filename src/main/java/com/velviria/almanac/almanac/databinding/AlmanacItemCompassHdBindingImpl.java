/*
 * Keeps a Compass bean and an unlock flag for one compass row and writes the bean's title into the
 * name TextView when a binding pass runs. setData and setIsUnLock each store a value, OR in bit
 * 0x1 or 0x2, notify listeners and request a rebind, and invalidateAll sets bit 0x4.
 * executeBindings zeroes the flags and rewrites the title unconditionally. The views must be
 * mapped and handed to the superclass before invalidateAll, so the first pass can write into
 * tvName.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.bean.Compass;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the almanac_item_compass_hd layout. Its variables (data, isUnLock) are kept for the code that
 * reads them back; executeBindings writes the compass's name, as the common row does.
 */
public class AlmanacItemCompassHdBindingImpl extends AlmanacItemCompassHdBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The mapped array's slot 1 holds the button and slot 2 the name, matching the cast order
        // in the constructor; slot 0 is the root.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnButton, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvName, 2);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AlmanacItemCompassHdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for three slots: the root and the two id-mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AlmanacItemCompassHdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // setTag(null) clears the root's own tag, and setRootTag then attaches this binding to the
        // root so it can be retrieved from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending variable bits, which is harmless because
                // executeBindings does not test individual bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a pass is still owed, for example 0x1 right after setData.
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
            setData((Compass) variable);
        } else if (BR.isUnLock == variableId) {
            // A null Boolean passed by id becomes false through safeUnbox instead of raising an
            // unboxing error.
            setIsUnLock(safeUnbox((Boolean) variable));
        } else {
            // Other ids leave the binding unchanged and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable Compass Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setIsUnLock(boolean IsUnLock) {
        this.mIsUnLock = IsUnLock;
        synchronized(this) {
            // Bit 0x2 belongs to isUnLock alone, so it can be ORed in next to the data bit without
            // clashing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isUnLock);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so this never asks for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A setter that runs after this clear sets its bit again and requests another pass, so
            // its change is not lost.
            mDirtyFlags = 0;
        }
        // With a null bean the name is set to null, which empties it rather than leaving a
        // previous title.
        this.tvName.setText(mData != null ? mData.getTitle() : null);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
