/*
 * Ties the calendar settings fragment's two switch lists to a CalendarSettingVm and two
 * MultiTypeAdapters. Its eight id-only text views go to the base class as plain references and are
 * never bound. Setters and the two LiveData callbacks mark bits in mDirtyFlags. executeBindings
 * consumes those bits and refreshes each RecyclerView only when its own mask is hit. Both lists
 * carry SwitchItem rows, so the two halves differ only in which view-model list and adapter feed
 * them.
 */
package com.velviria.almanac.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.settings.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds layout setting_fragment_calendar: bindings[1] lists vm.calendarSwitchList through calendarAdapter, bindings[2] lists vm.festivalSwitchList
 * through festivalAdapter. Both LiveData lists are observed (local fields 0 and 1), so a new list value reaches
 * its adapter on the next rebind.
 */
public class SettingFragmentCalendarBindingImpl extends SettingFragmentCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id-only view gets a fixed slot from 3 to 10. The constructor casts them to the base
        // class in that slot order, so a slot changed here without the cast list would pair the
        // wrong views.
        sViewsWithIds.put(R.id.btnDefault, 3);
        sViewsWithIds.put(R.id.btnGanZhi, 4);
        sViewsWithIds.put(R.id.btnHuangDao, 5);
        sViewsWithIds.put(R.id.btnJianChu, 6);
        sViewsWithIds.put(R.id.btnNianBa, 7);
        sViewsWithIds.put(R.id.btnWeekStart, 8);
        sViewsWithIds.put(R.id.tvHuangLiSettingTitle, 9);
        sViewsWithIds.put(R.id.tvWeekStart, 10);
    }
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView boundList1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView boundList2;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public SettingFragmentCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, the two lists and the eight id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SettingFragmentCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 counts the observed LiveData lists, ids 0 and 1 below; the TextViews that follow are
        // references only.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        this.boundList1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.boundList1.setTag(null);
        this.boundList2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.boundList2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 lies in both masks, so one full invalidation rebinds both lists.
                mDirtyFlags = 0x20L;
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
        // An unknown id returns false so the caller knows this layout lacks it; a wrong type for a
        // known id fails at the cast.
        if (BR.calendarAdapter == variableId) {
            setCalendarAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.festivalAdapter == variableId) {
            setFestivalAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.settings.vm.CalendarSettingVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCalendarAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter CalendarAdapter) {
        this.mCalendarAdapter = CalendarAdapter;
        synchronized(this) {
            // Bit 0x4 matches only 0x35, so only the calendar switch list is rebound.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.calendarAdapter);
        super.requestRebind();
    }

    @Override
    public void setFestivalAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter FestivalAdapter) {
        this.mFestivalAdapter = FestivalAdapter;
        synchronized(this) {
            // Bit 0x8 matches only 0x3a. For example, a new festival adapter gives 0x8 & 0x35 = 0
            // and 0x8 & 0x3a = 0x8, so only the festival list is refreshed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.festivalAdapter);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.settings.vm.CalendarSettingVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 lies in both masks; a new view model makes both lists re-read their
            // LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes come in as BR._all; any other field id is left alone and returns false.
        if (fieldId != BR._all) {
            return false;
        }
        switch (localFieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing under one lock keeps bits set during this pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.settings.vm.CalendarSettingVm Vm = mVm;
        androidx.lifecycle.LiveData<java.util.List<com.velviria.almanac.settings.adapter.SettingSwitchBinder.SwitchItem>> VmList1 = null;
        androidx.lifecycle.LiveData<java.util.List<com.velviria.almanac.settings.adapter.SettingSwitchBinder.SwitchItem>> VmList2 = null;
        java.util.List<com.velviria.almanac.settings.adapter.SettingSwitchBinder.SwitchItem> vmList1GetValue = null;
        java.util.List<com.velviria.almanac.settings.adapter.SettingSwitchBinder.SwitchItem> vmList2GetValue = null;

        // 0x35 = 0x1 | 0x4 | 0x10 | 0x20: calendar list value, calendar adapter, view model and
        // full invalidation.
        if ((dirtyFlags & 0x35L) != 0) {
                if (Vm != null) {
                    // read vm.calendarSwitchList
                    VmList1 = Vm.getCalendarSwitchList();
                }
                // Called even with null, so a dropped view model's list is unregistered and its
                // later changes are ignored.
                updateLiveDataRegistration(0, VmList1);
                if (VmList1 != null) {
                    vmList1GetValue = VmList1.getValue();
                }
        }
        // 0x3a = 0x2 | 0x8 | 0x10 | 0x20: festival list value, festival adapter, view model and
        // full invalidation.
        if ((dirtyFlags & 0x3aL) != 0) {
                if (Vm != null) {
                    // read vm.festivalSwitchList
                    VmList2 = Vm.getFestivalSwitchList();
                }
                // Observer id 1 is what onFieldChange maps to bit 0x2 when the festival list posts
                // a new value.
                updateLiveDataRegistration(1, VmList2);
                if (VmList2 != null) {
                    vmList2GetValue = VmList2.getValue();
                }
        }
        if ((dirtyFlags & 0x35L) != 0) {
            // Receives null data when there is no view model or the LiveData holds no value yet.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.boundList1, mCalendarAdapter, vmList1GetValue, null);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.boundList2, mFestivalAdapter, vmList2GetValue, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.calendarSwitchList
        flag 1 (0x2L): vm.festivalSwitchList
        flag 2 (0x4L): calendarAdapter
        flag 3 (0x8L): festivalAdapter
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
