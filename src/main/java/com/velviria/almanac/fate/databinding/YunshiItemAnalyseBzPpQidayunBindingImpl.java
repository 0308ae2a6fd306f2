/*
 * Fills four text views for one luck column: age, coloured stem and branch, year and ten god.
 * setData and setTgdz each store a value, set their own bit, notify callbacks and ask for a
 * rebind, while invalidateAll sets a third bit. executeBindings clears the flags and rewrites all
 * four views on every pass. Three of the texts come from mData, and the second comes straight from
 * mTgdz, so spans the caller builds reach the view intact.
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
import com.velviria.almanac.fate.bean.MgDaYun;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_item_analyse_bz_pp_qidayun layout: one luck's age, its coloured stem and branch (tgdz),
 * its year and its ten god.
 */
public class YunshiItemAnalyseBzPpQidayunBindingImpl extends YunshiItemAnalyseBzPpQidayunBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Row i comes from bindings slot i + 1 and must match index i of the values array in
     * executeBindings.
     */
    @NonNull
    private final android.widget.TextView[] texts = new android.widget.TextView[4];

    public YunshiItemAnalyseBzPpQidayunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for five slots: the root plus four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseBzPpQidayunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (android.widget.TextView) bindings[i + 1];
            texts[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies above the setter bits 0x1 (data) and 0x2 (tgdz).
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
            setData((MgDaYun) variable);
        } else if (BR.tgdz == variableId) {
            // Needs a SpannableStringBuilder or a subclass of it; a plain String fails with a
            // ClassCastException, while null passes.
            setTgdz((SpannableStringBuilder) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable MgDaYun Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setTgdz(@Nullable SpannableStringBuilder Tgdz) {
        this.mTgdz = Tgdz;
        synchronized(this) {
            // tgdz has its own bit, 0x2, so it is kept apart from data's 0x1.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tgdz);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        MgDaYun data = mData;
        // Null mData blanks age, year and ten god but leaves the tgdz row, since mTgdz is read on
        // its own; for example, data null with tgdz set gives null at indexes 0, 2 and 3, while
        // index 1 keeps its spans.
        CharSequence[] values = {data == null ? null : data.getAge(), mTgdz, data == null ? null : data.getYear(), data == null ? null : data.getShiShen()};
        for (int i = 0; i < texts.length; i++) {
            // Visibility is left alone here, so a view with a null value stays in place.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(texts[i], values[i]);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
