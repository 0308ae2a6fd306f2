/*
 * Resolves the card's root and seventeen id'd views into typed fields: six VerticalProgressView
 * bars, the text labels and the DanceNumberView scores. It tracks one variable, bean, a
 * YunshiToday. Setting bean or invalidating sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the instance lock, and sets no view from
 * bean.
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
 * Binds layout alc_card_today_fate: bindings[0] is the root, then the views with ids.
 */
public class AlcCardTodayFateBindingImpl extends AlcCardTodayFateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array. Slot 0 is the root, so slots 1 to
        // 17 here plus the root give the 18 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pbCaiYun, 1);
        sViewsWithIds.put(R.id.pbChuXing, 2);
        sViewsWithIds.put(R.id.pbGanQing, 3);
        sViewsWithIds.put(R.id.pbJianKang, 4);
        sViewsWithIds.put(R.id.pbShiYe, 5);
        sViewsWithIds.put(R.id.pbTotal, 6);
        sViewsWithIds.put(R.id.tvCaiYun, 7);
        sViewsWithIds.put(R.id.tvCaiYunScore, 8);
        sViewsWithIds.put(R.id.tvChuXing, 9);
        sViewsWithIds.put(R.id.tvChuXingScore, 10);
        sViewsWithIds.put(R.id.tvGanQing, 11);
        sViewsWithIds.put(R.id.tvGanQingScore, 12);
        sViewsWithIds.put(R.id.tvJianKang, 13);
        sViewsWithIds.put(R.id.tvJianKangScore, 14);
        sViewsWithIds.put(R.id.tvShiYe, 15);
        sViewsWithIds.put(R.id.tvShiYeScore, 16);
        sViewsWithIds.put(R.id.tvTotal, 17);
    }
    /**
     * Starts at -1, with all bits set, so the binding counts as pending from construction.
     */
    private long mDirtyFlags = -1L;

    public AlcCardTodayFateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AlcCardTodayFateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the super constructor's parameter order. The 0 is the count of
        // observed local fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0
            , (com.velviria.almanac.widget.VerticalProgressView) bindings[1]
            , (com.velviria.almanac.widget.VerticalProgressView) bindings[2]
            , (com.velviria.almanac.widget.VerticalProgressView) bindings[3]
            , (com.velviria.almanac.widget.VerticalProgressView) bindings[4]
            , (com.velviria.almanac.widget.VerticalProgressView) bindings[5]
            , (com.velviria.almanac.widget.VerticalProgressView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.velviria.almanac.widget.DanceNumberView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.velviria.almanac.widget.DanceNumberView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.velviria.almanac.widget.DanceNumberView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.velviria.almanac.widget.DanceNumberView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.velviria.almanac.widget.DanceNumberView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root view with this binding so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, the flag the mapping at the end calls null,
                // then schedules a rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.bean is the only id accepted. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (BR.bean == variableId) {
            setBean((com.velviria.almanac.base.bean.YunshiToday) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.velviria.almanac.base.bean.YunshiToday Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // ORs in 0x1 so other pending bits survive. notifyPropertyChanged tells listeners that
            // bean changed before the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the same lock the setters use. A concurrent
            // setter's bit therefore lands either before the copy or in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
