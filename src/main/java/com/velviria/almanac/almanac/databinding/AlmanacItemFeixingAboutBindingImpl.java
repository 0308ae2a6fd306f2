/*
 * Binds one Explain bean into a card row, putting its title into tvTitle and its content into the
 * expandable tags view. setData stores the bean, ORs dirty bit 0x1, notifies listeners and
 * requests a rebind, and invalidateAll sets bit 0x2. executeBindings zeroes the flags under the
 * instance lock and then rewrites both texts from whatever bean is held at that moment. The tvMore
 * view is mapped and handed to the superclass but is not written by this class.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.bean.Explain;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the almanac_item_feixing_about layout. Its variables (data) are kept for the code that
 * reads them back; executeBindings writes them into the views.
 */
public class AlmanacItemFeixingAboutBindingImpl extends AlmanacItemFeixingAboutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is tvMore, slot 2 the ExpandableTextView tags and slot 3 the title, matching the
        // cast order in the constructor.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvMore, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvTags, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvTitle, 3);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AlmanacItemFeixingAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three id-mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AlmanacItemFeixingAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (com.velviria.almanac.widget.ExpandableTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after the views are assigned, so the first pass can write into tvTitle and
        // tvTags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the one just above the data bit and only makes the flags non-zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means the views have not yet caught up with the last change.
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
            setData((Explain) variable);
        } else {
            // Any id other than data is rejected: nothing is stored and false is returned.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable Explain Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear of the new bean before the deferred redraw happens.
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
            // A setData landing after this clear sets its bit again and triggers another pass.
            mDirtyFlags = 0;
        }
        // Each getter runs only when the bean is non-null; a null bean empties both views.
        this.tvTitle.setText(mData != null ? mData.getTitle() : null);
        this.tvTags.setText(mData != null ? mData.getContent() : null);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
