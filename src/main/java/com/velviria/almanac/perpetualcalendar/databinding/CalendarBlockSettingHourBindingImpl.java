/*
 * Shows a SettingHourData's list in rvHour through an RAdapter. The two setters each store a
 * value, set their own bit and request a rebind. When the adapter bit is set and the view does not
 * already hold that adapter, executeBindings installs a six-column GridLayoutManager and the
 * adapter. It then pushes data's list into the adapter on any dirty bit.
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
 * Binds layout calendar_block_setting_hour: bindings[0] is the root, bindings[1] the hour list, which
 * shows data's periods through adapter in a six-column grid.
 */
public class CalendarBlockSettingHourBindingImpl extends CalendarBlockSettingHourBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;

    public CalendarBlockSettingHourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CalendarBlockSettingHourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // rvHour is bindings[1], passed to the superclass constructor above.
        this.rvHour.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 meets the 0x7 mask but not 0x2, so a full invalidation refreshes the list
                // without reattaching the adapter or layout manager.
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
            setData((com.velviria.almanac.base.bean.SettingHourData) variable);
        }
        else if (BR.adapter == variableId) {
            // The cast fails with ClassCastException unless the value is an RAdapter or null.
            setAdapter((oms.mmc.fast.multitype.RAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.velviria.almanac.base.bean.SettingHourData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable oms.mmc.fast.multitype.RAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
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
        oms.mmc.fast.multitype.RAdapter adapter = mAdapter;
        com.velviria.almanac.base.bean.SettingHourData data = mData;
        // The identity check skips work when the same adapter is set again. For example, calling
        // setAdapter(a) while a is already attached sets 0x2, but rvHour.getAdapter() == a, so
        // only the list reset below runs.
        if ((dirtyFlags & 0x2L) != 0 && rvHour.getAdapter() != adapter) {
            // The layout manager is set before the adapter, and a new one is created on each
            // adapter change.
            rvHour.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(rvHour.getContext(), 6));
            rvHour.setAdapter(adapter);
        }
        // Runs after the adapter is attached, so the list reaches the adapter now shown. With a
        // null adapter nothing is pushed, and null data passes null to resetNotify.
        if ((dirtyFlags & 0x7L) != 0 && adapter != null) {
            adapter.resetNotify(data == null ? null : data.getList());
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
