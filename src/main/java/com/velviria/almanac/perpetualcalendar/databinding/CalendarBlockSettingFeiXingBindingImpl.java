/*
 * Binds a layout holding the four JiuGongView widgets gongDay, gongHour, gongMonth and gongYear.
 * The static id table tells mapBindings where to put each one, and the constructor hands them to
 * the superclass constructor. No variables are declared, so executeBindings only clears the single
 * dirty bit.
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
 * Binds layout calendar_block_setting_fei_xing: bindings[0] is the root, then the views with ids.
 */
public class CalendarBlockSettingFeiXingBindingImpl extends CalendarBlockSettingFeiXingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once per class: mapBindings finds each of these views by its id and stores it at
        // the given index, 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gongDay, 1);
        sViewsWithIds.put(R.id.gongHour, 2);
        sViewsWithIds.put(R.id.gongMonth, 3);
        sViewsWithIds.put(R.id.gongYear, 4);
    }
    private long mDirtyFlags = -1L;

    public CalendarBlockSettingFeiXingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CalendarBlockSettingFeiXingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts at slots 1 to 4 must match the view types in the layout, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.velviria.almanac.widget.JiuGongView) bindings[1]
            , (com.velviria.almanac.widget.JiuGongView) bindings[2]
            , (com.velviria.almanac.widget.JiuGongView) bindings[3]
            , (com.velviria.almanac.widget.JiuGongView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing is bound, so it only marks the binding as
                // pending until the next executeBindings.
                mDirtyFlags = 0x1L;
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
        // No ids are handled, so every variable is refused with false.
        boolean variableSet = true;
        {
            variableSet = false;
        }
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields declared to the superclass, there is no local field id to
        // switch on.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock is the whole rebind here; afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
