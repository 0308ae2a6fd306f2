/*
 * Shows a lunar label as two text views: mboundView1 takes labelText drawn in labelColor, and
 * mboundView2 takes text. Each setter stores its value, sets its own dirty bit, notifies observers
 * and asks for a rebind. executeBindings then takes and clears the bits under the lock. It updates
 * only the views whose bits are present, or all of them when invalidateAll's bit 0x8 is set.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.perpetualcalendar.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds layout calendar_block_lunar_label: bindings[0] is the root, bindings[1] the label word in the label's
 * colour, bindings[2] the label's text.
 */
public class CalendarBlockLunarLabelBindingImpl extends CalendarBlockLunarLabelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    private long mDirtyFlags = -1L;

    public CalendarBlockLunarLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CalendarBlockLunarLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask in executeBindings, so one invalidation rewrites
                // colour, label and text together.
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
        // The colour arrives boxed and is unboxed with intValue(), so it must be a non-null
        // Integer.
        if (BR.labelColor == variableId) {
            setLabelColor(((java.lang.Integer) variable).intValue());
        }
        else if (BR.labelText == variableId) {
            setLabelText((String) variable);
        }
        else if (BR.text == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            // True only for the three ids handled above, which lets callers tell whether this
            // layout accepts a variable.
            return variableSet;
    }

    @Override
    public void setLabelColor(int LabelColor) {
        this.mLabelColor = LabelColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.labelColor);
        super.requestRebind();
    }
    @Override
    public void setLabelText(@Nullable String LabelText) {
        this.mLabelText = LabelText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.labelText);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x9 is labelColor (0x1) or a full invalidation (0x8). For example, after only
        // setText the flags are 0x4, so this check and the next skip and only mboundView2 changes.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setTextColor(mLabelColor);
        }
        // 0xa is labelText 0x2 combined with the invalidation bit 0x8; label text and label colour
        // go to the same view but are refreshed independently.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mLabelText);
        }
        // 0xc is text 0x4 combined with 0x8; a null text clears mboundView2.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): labelColor
        flag 1 (0x2L): labelText
        flag 2 (0x4L): text
        flag 3 (0x8L): null
    flag mapping end*/
}
