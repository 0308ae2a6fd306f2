/*
 * Links a BaziMonthViewModel to the month tab's content list. setVm stores the model, raises bit
 * 0x2 and requests a rebind. The rebind subscribes to the model's month list LiveData in
 * observable slot 0 and passes its current value to TextViewBinder.bindListData. Each later
 * emission of that LiveData comes back through onFieldChange as bit 0x1 and triggers the same
 * pass. The flags are shared by every setter and the rebind, and are always touched under this
 * object's lock.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.fate.BaziMonthViewModel;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_fragment_month_tab layout. vm.monthContentList (LiveData slot 0) fills vRvContent
 * through TextViewBinder.bindListData. Bit 0x1 is the list, 0x2 the vm, 0x4 invalidateAll.
 */
public class FateFragmentMonthTabBindingImpl extends FateFragmentMonthTabBinding {

    /**
     * The layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rvContainer, rvFilter and tvToday take slots 2 to 4. vRvContent, in slot 1, is found by
        // its binding tag rather than an id.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvContainer, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvFilter, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvToday, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FateFragmentMonthTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in all, slot 0 being the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FateFragmentMonthTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved. The views follow the parent's parameter order, which
        // puts slot 1, vRvContent, last.
        super(bindingComponent, root, 1
            , (NestedScrollView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tag that let mapping find vRvContent.
        this.vRvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; the 0x4 bit alone satisfies the 0x7 test and forces a
                // full re-read of the list.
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
        // Only vm is accepted; a model of another class throws ClassCastException at the cast.
        if (BR.vm == variableId) {
            setVm((BaziMonthViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable BaziMonthViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Example: a new model sets 0x2, and on the next pass 0x2 & 0x7 is nonzero, so the
            // list is looked up on the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the month list; a whole-object change there sets 0x1 and returns true so a
        // rebind is scheduled.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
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
            // Taking and clearing the flags together keeps a concurrent setter's bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<Object> vmContentListGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.LiveData<java.util.List<Object>> vmContentList = null;
            // mVm is read from the field each time here, not copied to a local first.
            if (mVm != null) {
                // read vm.monthContentList
                vmContentList = (androidx.lifecycle.LiveData) mVm.getMonthContentList();
            }
            // A null LiveData drops the earlier subscription, so a removed model no longer drives
            // the list.
            updateLiveDataRegistration(0, vmContentList);
            if (vmContentList != null) {
                // Null when the LiveData has not been given a value yet.
                vmContentListGetValue = vmContentList.getValue();
            }
            // The binder receives null whenever there is no vm or no value; it is called on every
            // pass that reaches this branch.
            com.velviria.almanac.base.adapter.TextViewBinder.bindListData(vRvContent, vmContentListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
