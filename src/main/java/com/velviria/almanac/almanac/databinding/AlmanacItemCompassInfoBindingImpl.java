/*
 * Shows one parsed compass reading in a row and hides the reading's item text until the row is
 * marked VIP. setData and setIsVip store their values, OR in bits 0x1 and 0x2, notify listeners
 * and request a rebind, and invalidateAll sets bit 0x4. executeBindings clears the flags and then
 * rewrites all four outputs from the current pair of values: the title and rule come from the data
 * alone, while the item text and the lock button depend on the VIP flag. Because both values are
 * read together on each pass, the order in which the two setters are called does not matter.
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
import com.velviria.almanac.almanac.bean.CompassParseData;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the almanac_item_compass_info layout. Its variables (data, isVip) are kept for the code that
 * reads them back; executeBindings writes them into the views.
 */
public class AlmanacItemCompassInfoBindingImpl extends AlmanacItemCompassInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 of the mapped array hold the lock button, item, rule and title views, in
        // the same order the constructor passes them to the superclass.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnLock, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvItem, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvRule, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvTitle, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AlmanacItemCompassInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four id-mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AlmanacItemCompassInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Forces a first pass, so before any variable is set the item text is empty and the lock
        // button is visible, since mIsVip starts false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above the two variable bits and only serves to make the flags
                // non-zero.
                mDirtyFlags = 0x4L;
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
            setData((CompassParseData) variable);
        } else if (BR.isVip == variableId) {
            // safeUnbox maps a null Boolean to false, so clearing the flag by id leaves the row
            // locked.
            setIsVip(safeUnbox((Boolean) variable));
        } else {
            // Unknown ids change nothing and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable CompassParseData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setIsVip(boolean IsVip) {
        this.mIsVip = IsVip;
        synchronized(this) {
            // Setting VIP alone is enough to redraw the item and button, because executeBindings
            // ignores which bit was set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isVip);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are zeroed without being read, because every output below is recomputed on
            // each pass.
            mDirtyFlags = 0;
        }
        // A null bean empties the title and rule rather than leaving the previous row's text.
        this.tvTitle.setText(mData != null ? mData.getTitle() : null);
        this.tvRule.setText(mData != null ? mData.getRule() : null);
        // a locked row hides its reading behind the unlock button
        this.tvItem.setText(mData != null && mIsVip ? mData.getItemPos() : null);
        // Example: with isVip true the item text is shown and the button is GONE; with false the
        // item is null and the button is VISIBLE; with null data and isVip true all three texts
        // are empty and the button is still hidden.
        this.btnLock.setVisibility(mIsVip ? View.GONE : View.VISIBLE);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
