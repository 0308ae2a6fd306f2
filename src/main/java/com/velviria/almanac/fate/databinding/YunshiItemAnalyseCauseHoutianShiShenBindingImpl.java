/*
 * Binds a single SpannableStringBuilder into the one TextView of a list row. setContent stores the
 * value, raises bit 0x1 and notifies, and executeBindings copies the value into the view whenever
 * any flag is set. Unlike the other item bindings here, this view keeps its visibility when the
 * content is null or empty.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_item_analyse_cause_houtian_shi_shen layout: one ten-god line of the 後天 block (its title, label
 * and meaning, as the fragment's binder builds them).
 */
public class YunshiItemAnalyseCauseHoutianShiShenBindingImpl extends YunshiItemAnalyseCauseHoutianShiShenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table is empty because the only bound view is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * The TextView sits at binding position 1, so mapBindings needs 2 slots counting the root.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public YunshiItemAnalyseCauseHoutianShiShenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseCauseHoutianShiShenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll sets 0x2 while setContent sets 0x1, and executeBindings only
                // checks for nonzero, so either one triggers the copy.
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
        // Any id other than content returns false; a value that is not a SpannableStringBuilder
        // throws at the cast.
        if (BR.content == variableId) {
            setContent((SpannableStringBuilder) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable SpannableStringBuilder Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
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
            // The flags are read and zeroed together under the lock so that a concurrent
            // setContent is not lost.
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // The builder is passed as a CharSequence, so any spans it holds reach the TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
