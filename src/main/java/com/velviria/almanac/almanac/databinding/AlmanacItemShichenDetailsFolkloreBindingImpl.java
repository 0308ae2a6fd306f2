/*
 * Shows one Folklore entry in a row by writing its module into tvModule and its content into
 * tvContent. setData keeps the bean, ORs dirty bit 0x1, notifies listeners and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings clears the flags under the instance lock and
 * always rewrites both texts from the bean held at that moment, so even a null bean leaves no
 * earlier text behind.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.bean.folklore.Folklore;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the almanac_item_shichen_details_folklore layout. Its variables (data) are kept for the code that
 * reads them back; executeBindings writes them into the views.
 */
public class AlmanacItemShichenDetailsFolkloreBindingImpl extends AlmanacItemShichenDetailsFolkloreBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps tvContent to slot 1 and tvModule to slot 2 of the bindings array; slot 0 stays for
        // the root.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvContent, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvModule, 2);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AlmanacItemShichenDetailsFolkloreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AlmanacItemShichenDetailsFolkloreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 registers no observable fields, so onFieldChange never receives a change to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces an initial pass, which sets both texts to null when no bean has been given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit after the data bit; here it only makes the flags non-zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the one around the setter's OR, so a flag set on another thread is
            // seen here.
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
            setData((Folklore) variable);
        } else {
            // An unknown id is ignored, and the false result tells the caller so.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable Folklore Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn of the change now; the text views only change once the requested rebind
        // runs.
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
            // Flags are cleared without being read, since both views are rewritten on every pass.
            mDirtyFlags = 0;
        }
        this.tvModule.setText(mData != null ? mData.getModule() : null);
        // mData is read separately for each view, so a setData on another thread between these
        // lines could mix two beans.
        this.tvContent.setText(mData != null ? mData.getContent() : null);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
