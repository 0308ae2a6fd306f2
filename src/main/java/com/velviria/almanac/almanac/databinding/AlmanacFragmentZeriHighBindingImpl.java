/*
 * Binds the advanced date-picking page to a ZeRiHighVm and its four adapters: the groups, the
 * matter pages, the holiday options and the records each go to their list. The vm's group list,
 * matter pages and records LiveData are observed under local field ids 0, 1 and 2.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighVm;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.expansion.BindingExpansion;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class AlmanacFragmentZeriHighBindingImpl extends AlmanacFragmentZeriHighBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blockFilters, 1);
        sViewsWithIds.put(R.id.blockMarry, 2);
        sViewsWithIds.put(R.id.blockVip, 3);
        sViewsWithIds.put(R.id.btnSearch, 4);
        sViewsWithIds.put(R.id.resultParent, 5);
        sViewsWithIds.put(R.id.rvGroups, 6);
        sViewsWithIds.put(R.id.rvHolidayOptions, 7);
        sViewsWithIds.put(R.id.rvRecords, 8);
        sViewsWithIds.put(R.id.tabIndicator, 9);
        sViewsWithIds.put(R.id.tabLayout, 10);
        sViewsWithIds.put(R.id.tvFemaleBaZi, 11);
        sViewsWithIds.put(R.id.tvFemaleBirthday, 12);
        sViewsWithIds.put(R.id.tvMaleBaZi, 13);
        sViewsWithIds.put(R.id.tvMaleBirthday, 14);
        // Fifteen ids take slots 1 to 15 in this order, the same order the private constructor
        // casts them in; with the root at 0, mapBindings needs 16 slots.
        sViewsWithIds.put(R.id.viewpager, 15);
    }

    public AlmanacFragmentZeriHighBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AlmanacFragmentZeriHighBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves local field ids 0 to 2 for the three observed LiveData.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (com.google.android.material.tabs.TabLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (androidx.viewpager2.widget.ViewPager2) bindings[15]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the bit above the eight used by fields and variables, and every mask in
                // executeBindings includes it, so a full rebind binds all four lists.
                mDirtyFlags = 0x100L;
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
        // Five ids are accepted; each cast throws ClassCastException on a value of the wrong type,
        // and any other id returns false.
        if (BR.groupAdapter == variableId) {
            setGroupAdapter((BaseMultiTypeAdapter) variable);
        } else if (BR.holidayAdapter == variableId) {
            setHolidayAdapter((BaseMultiTypeAdapter) variable);
        } else if (BR.recordsAdapter == variableId) {
            setRecordsAdapter((BaseMultiTypeAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((ZeRiHighVm) variable);
        } else if (BR.zeriAdapter == variableId) {
            setZeriAdapter((BaseMultiTypeAdapter) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupAdapter(@Nullable BaseMultiTypeAdapter GroupAdapter) {
        this.mGroupAdapter = GroupAdapter;
        synchronized(this) {
            // groupAdapter is bit 3, tested only by the groups mask 0x149.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.groupAdapter);
        super.requestRebind();
    }
    @Override
    public void setHolidayAdapter(@Nullable BaseMultiTypeAdapter HolidayAdapter) {
        this.mHolidayAdapter = HolidayAdapter;
        synchronized(this) {
            // holidayAdapter is bit 4, tested only by the holiday mask 0x150.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.holidayAdapter);
        super.requestRebind();
    }
    @Override
    public void setRecordsAdapter(@Nullable BaseMultiTypeAdapter RecordsAdapter) {
        this.mRecordsAdapter = RecordsAdapter;
        synchronized(this) {
            // recordsAdapter is bit 5, tested only by the records mask 0x164.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.recordsAdapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable ZeRiHighVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // vm is bit 6 and sits in all four masks, since a new vm brings new lists for every
            // view.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setZeriAdapter(@Nullable BaseMultiTypeAdapter ZeriAdapter) {
        this.mZeriAdapter = ZeriAdapter;
        synchronized(this) {
            // zeriAdapter is bit 7, tested only by the pages mask 0x1c2.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.zeriAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fields 0, 1 and 2 are vm.groupList, vm.zeriPages and vm.records; each marks its own bit.
        if (fieldId == BR.all && localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                // The shift turns the field id into its bit: id 0 gives 0x1, id 1 gives 0x2 and id
                // 2 gives 0x4, matching the bits the masks expect.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        // Other ids, or a single property change instead of the whole object, are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and zeroed in one locked step, so bits set during the pass wait for
            // the next one.
            mDirtyFlags = 0;
        }
        ZeRiHighVm Vm = mVm;
        androidx.lifecycle.LiveData<?> VmGroupList = null;
        androidx.lifecycle.LiveData<?> VmZeriPages = null;
        androidx.lifecycle.LiveData<?> VmRecords = null;
        List<?> vmHolidayOptions = null;

        // With no vm every list stays null, and the registrations below drop any observers left on
        // an earlier vm's LiveData.
        if (Vm != null) {
            // read vm.groupList, vm.zeriPages, vm.records, vm.holidayOptions
            VmGroupList = Vm.getGroupList();
            VmZeriPages = Vm.getZeriPages();
            VmRecords = Vm.getRecords();
            // holidayOptions is read as a plain List and not observed, so changing its contents
            // marks no bit, and the view updates only on a pass set off by the vm, holidayAdapter
            // or a full rebind.
            vmHolidayOptions = Vm.getHolidayOptions();
        }
        // The three registrations run on every pass regardless of flags, keeping each id's
        // observer on the current vm's LiveData.
        updateLiveDataRegistration(0, VmGroupList);
        updateLiveDataRegistration(1, VmZeriPages);
        updateLiveDataRegistration(2, VmRecords);

        // 0x149 is groupList (0x1), groupAdapter (0x8), vm (0x40) and full rebind (0x100); for
        // example a groupList change gives 0x1 & 0x149 = 0x1, and no other mask holds 0x1, so only
        // this list is rebound.
        if ((dirtyFlags & 0x149L) != 0) {
            BindingExpansion.setRecyclerAdapter(this.rvGroups, mGroupAdapter, VmGroupList != null ? (List<?>) VmGroupList.getValue() : null, null);
        }
        // 0x1c2 is zeriPages (0x2), vm, zeriAdapter (0x80) and full rebind; when the adapter, the
        // LiveData or its value is null the branch is skipped and the adapter is not called.
        if ((dirtyFlags & 0x1c2L) != 0 && mZeriAdapter != null && VmZeriPages != null && VmZeriPages.getValue() != null) {
            // The adapter is the pager's, set by the page itself.
            mZeriAdapter.resetNotify((List<?>) VmZeriPages.getValue());
        }
        if ((dirtyFlags & 0x150L) != 0) {
            // 0x150 has no LiveData bit, only holidayAdapter, vm and full rebind.
            BindingExpansion.setRecyclerAdapter(this.rvHolidayOptions, mHolidayAdapter, vmHolidayOptions, null);
        }
        if ((dirtyFlags & 0x164L) != 0) {
            // 0x164 is records (0x4), recordsAdapter (0x20), vm and full rebind; with no vm a null
            // list is passed.
            BindingExpansion.setRecyclerAdapter(this.rvRecords, mRecordsAdapter, VmRecords != null ? (List<?>) VmRecords.getValue() : null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.groupList
        flag 1 (0x2L): vm.zeriPages
        flag 2 (0x4L): vm.records
        flag 3 (0x8L): groupAdapter
        flag 4 (0x10L): holidayAdapter
        flag 5 (0x20L): recordsAdapter
        flag 6 (0x40L): vm
        flag 7 (0x80L): zeriAdapter
        flag 8 (0x100L): null
    flag mapping end*/
}
