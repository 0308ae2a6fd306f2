/*
 * Binds one peach-blossom entry to three text views: its title, its dec and a separate
 * shiYiContent text. Each view is shown only when its text is non-empty. The setters mark their
 * own dirty bits (0x1 for data, 0x2 for shiYiContent) and request a rebind. executeBindings clears
 * the flags and always rewrites all three views, whichever bit was set.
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
import com.velviria.almanac.fate.bean.AnalyseMarriageData;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_item_analyse_marriage_peach_shiyi layout: one peach blossom: its title, its reading and its explanation (shiYiContent), each shown only when it has text.
 */
public class YunshiItemAnalyseMarriagePeachShiyiBindingImpl extends YunshiItemAnalyseMarriagePeachShiyiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The map stays empty; all three bound views are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Holds the bound views in slot order: views[0] is slot 1, views[1] is slot 2 and views[2] is
     * slot 3.
     */
    @NonNull
    private final View[] views = new View[3];

    /**
     * The slot count of 4 covers the root plus the three entries of views.
     */
    public YunshiItemAnalyseMarriagePeachShiyiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseMarriagePeachShiyiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Copies bindings[i + 1] into views[i] and clears each tag. This shifts by one because
        // slot 0 is the root.
        for (int i = 0; i < views.length; i++) {
            views[i] = (View) bindings[i + 1];
            views[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets 0x4, a bit neither setter uses, so the binding is pending even before any variable
     * arrives.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Accepts data and shiYiContent and returns false for any other id. A wrong type fails at the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((AnalyseMarriageData.PeachDec) variable);
        } else if (BR.shiYiContent == variableId) {
            setShiYiContent((CharSequence) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and notifies BR.data. A null entry hides the title and dec views on the next
     * pass.
     */
    @Override
    public void setData(@Nullable AnalyseMarriageData.PeachDec Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2 and notifies BR.shiYiContent. The text is bound as given to the third view.
     */
    @Override
    public void setShiYiContent(@Nullable CharSequence ShiYiContent) {
        this.mShiYiContent = ShiYiContent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shiYiContent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags without reading them, so every pass rewrites all three views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The order of values must match the order of views: title, dec, then shiYiContent. For
        // example, with null data and shiYiContent "x", the first two views are hidden and the
        // third shows x.
        CharSequence[] values = {mData == null ? null : mData.getTitle(), mData == null ? null : mData.getDec(), mShiYiContent};
        for (int i = 0; i < values.length; i++) {
            // Each of the three slots must hold a TextView, or this cast throws
            // ClassCastException.
            androidx.databinding.adapters.TextViewBindingAdapter.setText((android.widget.TextView) views[i + 0], values[i]);
            // Hidden when the value is null or has length 0, visible otherwise.
            views[i + 0].setVisibility(android.text.TextUtils.isEmpty(values[i]) ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
