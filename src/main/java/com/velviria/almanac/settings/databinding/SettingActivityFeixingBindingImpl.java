/*
 * Keeps the flying-star screen's two RecyclerViews in step with a FeiXingSettingVm and two
 * adapters. Each setter, and each change callback from the two LiveData lists, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * refreshes only the list whose mask they hit. A list is re-read when its LiveData, its adapter,
 * the view model or a full invalidation is dirty. The title bar is only looked up, never bound.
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
 * Binds layout setting_activity_feixing: bindings[1] lists vm.modeList through modeAdapter, bindings[2] lists vm.switchList
 * through settingAdapter. Both LiveData lists are observed (local fields 0 and 1), so a new list value reaches
 * its adapter on the next rebind.
 */
public class SettingActivityFeixingBindingImpl extends SettingActivityFeixingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title bar has an id but no binding expression, so it takes slot 3, after the root
        // (0) and the two lists (1, 2); that gives the 4 slots asked of mapBindings.
        sViewsWithIds.put(R.id.titleBar, 3);
    }
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView boundList1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView boundList2;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x20, so a
     * bind is pending from the start.
     */
    private long mDirtyFlags = -1L;

    public SettingActivityFeixingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingActivityFeixingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: the two LiveData lists, registered as ids 0
        // and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3]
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
                // Bit 0x20 alone is enough to mark everything stale, because both masks in
                // executeBindings include it.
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
        // An unknown id returns false, so the caller can tell this layout has no such variable; a
        // known id with a value of the wrong type fails at the cast.
        if (BR.modeAdapter == variableId) {
            setModeAdapter((oms.mmc.fast.multitype.RAdapter) variable);
        }
        else if (BR.settingAdapter == variableId) {
            setSettingAdapter((oms.mmc.fast.multitype.RAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.settings.vm.FeiXingSettingVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModeAdapter(@Nullable oms.mmc.fast.multitype.RAdapter ModeAdapter) {
        this.mModeAdapter = ModeAdapter;
        synchronized(this) {
            // Bit 0x4 falls only in the mode list's mask 0x35, so swapping this adapter leaves the
            // switch list alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.modeAdapter);
        super.requestRebind();
    }

    @Override
    public void setSettingAdapter(@Nullable oms.mmc.fast.multitype.RAdapter SettingAdapter) {
        this.mSettingAdapter = SettingAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.settingAdapter);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.settings.vm.FeiXingSettingVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is in both masks, so a new view model re-reads and rebinds both lists.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData reports its changes under BR._all; any other field id is ignored and triggers
        // no rebind.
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
            // Reading and clearing under the same lock means a change that arrives during this
            // pass sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.settings.vm.FeiXingSettingVm Vm = mVm;
        androidx.lifecycle.LiveData<java.util.List<com.velviria.almanac.base.bean.setting.FeiXingModeData>> VmList1 = null;
        androidx.lifecycle.LiveData<java.util.List<com.velviria.almanac.settings.adapter.SettingSwitchBinder.SwitchItem>> VmList2 = null;
        java.util.List<com.velviria.almanac.base.bean.setting.FeiXingModeData> vmList1GetValue = null;
        java.util.List<com.velviria.almanac.settings.adapter.SettingSwitchBinder.SwitchItem> vmList2GetValue = null;

        // 0x35 = 0x1 | 0x4 | 0x10 | 0x20: mode list value, mode adapter, view model and full
        // invalidation. For example, a new modeList value sets only 0x1; 0x1 & 0x3a is 0, so only
        // list 1 is rebound.
        if ((dirtyFlags & 0x35L) != 0) {
                if (Vm != null) {
                    // read vm.modeList
                    VmList1 = Vm.getModeList();
                }
                // Runs even when VmList1 is null, so the list of a view model that has been
                // replaced or cleared stops being observed.
                updateLiveDataRegistration(0, VmList1);
                if (VmList1 != null) {
                    vmList1GetValue = VmList1.getValue();
                }
        }
        // 0x3a = 0x2 | 0x8 | 0x10 | 0x20: switch list value, setting adapter, view model and full
        // invalidation.
        if ((dirtyFlags & 0x3aL) != 0) {
                if (Vm != null) {
                    // read vm.switchList
                    VmList2 = Vm.getSwitchList();
                }
                updateLiveDataRegistration(1, VmList2);
                if (VmList2 != null) {
                    vmList2GetValue = VmList2.getValue();
                }
        }
        if ((dirtyFlags & 0x35L) != 0) {
            // With no view model, or a LiveData that holds no value yet, null data is passed along
            // with the current adapter.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.boundList1, mModeAdapter, vmList1GetValue, null);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.boundList2, mSettingAdapter, vmList2GetValue, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.modeList
        flag 1 (0x2L): vm.switchList
        flag 2 (0x4L): modeAdapter
        flag 3 (0x8L): settingAdapter
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
