/*
 * Binds the month calendar head of the advanced date-picking result: the vm's month pages go to
 * the month pager through pagerAdapter. vm.monthPageList is observed under local field id 0.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class AlmanacBinderZeriHighMonthHeaderBindingImpl extends AlmanacBinderZeriHighMonthHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so blockWeek, btnNext, btnPrevious, monthPager and tvDate take slots
        // 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blockWeek, 1);
        sViewsWithIds.put(R.id.btnNext, 2);
        sViewsWithIds.put(R.id.btnPrevious, 3);
        sViewsWithIds.put(R.id.monthPager, 4);
        sViewsWithIds.put(R.id.tvDate, 5);
    }

    public AlmanacBinderZeriHighMonthHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers the root and the five views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AlmanacBinderZeriHighMonthHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, id 0, for vm.monthPageList.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit with no variable, and it lies inside the 0xf mask, so a full
                // invalidation runs the whole pass.
                mDirtyFlags = 0x8L;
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
        if (BR.pagerAdapter == variableId) {
            // A value of the wrong type for its id makes this cast throw ClassCastException.
            setPagerAdapter((BaseMultiTypeAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((ZeRiHighResultVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPagerAdapter(@Nullable BaseMultiTypeAdapter PagerAdapter) {
        this.mPagerAdapter = PagerAdapter;
        synchronized(this) {
            // Raises 0x2 so the next pass can attach the new adapter to the pager.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pagerAdapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable ZeRiHighResultVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (monthPageList) is tracked; it raises 0x1 when fieldId equals BR.all,
        // and any other callback returns false without scheduling a rebind.
        if (localFieldId == 0 && fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock so later changes are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ZeRiHighResultVm Vm = mVm;
        // Fields are read into locals once so the whole pass uses the same vm and adapter.
        BaseMultiTypeAdapter PagerAdapter = mPagerAdapter;
        androidx.lifecycle.LiveData<List<ZeRiHighResultVm.MonthData>> VmMonthPageList = null;
        List<ZeRiHighResultVm.MonthData> vmMonthPageListGetValue = null;

        if (Vm != null) {
            // read vm.monthPageList
            VmMonthPageList = Vm.getMonthPageList();
        }
        // Runs even with a null LiveData so that changing the vm moves the observer to the new
        // month list.
        updateLiveDataRegistration(0, VmMonthPageList);
        if (VmMonthPageList != null) {
            // A LiveData with no value yet leaves the list null.
            vmMonthPageListGetValue = VmMonthPageList.getValue();
        }
        // 0xf covers every bit; a null pagerAdapter skips the pass entirely, so the pager keeps
        // whatever adapter and pages it already had.
        if ((dirtyFlags & 0xfL) != 0 && PagerAdapter != null) {
            // The adapter is only set when it differs, so a list change does not attach the same
            // adapter to the pager again.
            if (this.monthPager.getAdapter() != PagerAdapter) {
                this.monthPager.setAdapter(PagerAdapter);
            }
            // With no list value the adapter is attached but given no data; resetNotify gets the
            // pages only once monthPageList holds a list.
            if (vmMonthPageListGetValue != null) {
                PagerAdapter.resetNotify(vmMonthPageListGetValue);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.monthPageList
        flag 1 (0x2L): pagerAdapter
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
