/*
 * Holds references to the calendar main screen's views for lookup by id, and has no data
 * expressions to evaluate. The constructor lets mapBindings fill nine slots from the root, passes
 * slots 1 to 7 to the base class, wraps slot 8 as a title binding, and marks the binding pending.
 * executeBindings only resets the dirty state, so a rebind never touches these views.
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
 * Binds layout calendar_fm_main: bindings[0] is the root, 1-7 the views with ids and 8 the
 * included title (a view binding, bound from its root). The four durations are only kept.
 */
public class CalendarFmMainBindingImpl extends CalendarFmMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot; mapBindings puts the view found with that id into that
        // index, so these numbers must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.appToolbar, 2);
        sViewsWithIds.put(R.id.appbarLayout, 3);
        sViewsWithIds.put(R.id.coordinatorLayout, 4);
        sViewsWithIds.put(R.id.ivGuide, 5);
        sViewsWithIds.put(R.id.root, 6);
        sViewsWithIds.put(R.id.rvContent, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    private long mDirtyFlags = -1L;

    public CalendarFmMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root at 0 plus indices 1 to 8 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CalendarFmMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (View) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , com.velviria.almanac.base.databinding.BaseTitleCalendarBinding.bind((View) bindings[8])
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x10L;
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
        // No layout variables exist, so every id is refused.
        return false;
    }

    @Override
    public void setAddDuration(long AddDuration) {
        // Unlike the other setters in this package, this sets no dirty bit, sends no notification
        // and requests no rebind.
        this.mAddDuration = AddDuration;
    }

    @Override
    public void setChangeDuration(long ChangeDuration) {
        this.mChangeDuration = ChangeDuration;
    }

    @Override
    public void setMoveDuration(long MoveDuration) {
        this.mMoveDuration = MoveDuration;
    }

    @Override
    public void setRemoveDuration(long RemoveDuration) {
        this.mRemoveDuration = RemoveDuration;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions, resetting the flags is the whole bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
