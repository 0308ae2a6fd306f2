/*
 * Keeps four variables and one observed LiveData, each with its own dirty bit, and turns them into
 * view updates in executeBindings. Setters OR in bits 0x2 to 0x10, onFieldChange ORs in 0x1 when
 * the folklore LiveData reports a change, and invalidateAll sets 0x20. executeBindings takes and
 * clears the flags under the lock, moves the LiveData observer to the current vm, then tests two
 * masks. The period texts are redrawn only for a new shiChenInfo or a full rebind, while the
 * folklore list is rebuilt for any other change.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.velviria.almanac.base.bean.ShiChen;
import com.velviria.almanac.base.bean.folklore.FolkloreData;
import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.shichen.adapter.ShiChenFolkloreAdapter;
import com.velviria.almanac.almanac.shichen.vm.ShiChenDetailsVm;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the almanac_fm_shichen_details layout: the period in shiChenInfo (a ShiChen) to its name, 吉/凶 and
 * clock hours, and the vm's folklore for the page's currentIndex to rvFolklore through the adapter. The
 * vm's folkloreData LiveData is observed under local field id 0.
 */
public class AlmanacFmShichenDetailsBindingImpl extends AlmanacFmShichenDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow this order and match the casts passed to the parent constructor;
        // with the root at slot 0 that makes 5 slots.
        sViewsWithIds.put(R.id.rvFolklore, 1);
        sViewsWithIds.put(R.id.tvJixiong, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvTime, 4);
    }

    public AlmanacFmShichenDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AlmanacFmShichenDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields; local field id 0, the folklore LiveData, is the
        // only one.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is a bit no setter uses, and both masks in executeBindings include it, so a
                // full rebind redraws the texts and the list.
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
        if (BR.adapter == variableId) {
            setAdapter((ShiChenFolkloreAdapter) variable);
        } else if (BR.currentIndex == variableId) {
            // safeUnbox turns a null Integer into 0, so a null currentIndex is passed on as index
            // 0.
            setCurrentIndex(safeUnbox((Integer) variable));
        } else if (BR.shiChenInfo == variableId) {
            // shiChenInfo is accepted as any Object; its type is checked only when it is bound.
            setShiChenInfo(variable);
        } else if (BR.vm == variableId) {
            setVm((ShiChenDetailsVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable ShiChenFolkloreAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setCurrentIndex(int CurrentIndex) {
        this.mCurrentIndex = CurrentIndex;
        synchronized(this) {
            // Bit 2 is in the list mask 0x37 but not the text mask 0x28, so a new index rebuilds
            // the list and leaves the texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.currentIndex);
        super.requestRebind();
    }

    @Override
    public void setShiChenInfo(@Nullable Object ShiChenInfo) {
        this.mShiChenInfo = ShiChenInfo;
        synchronized(this) {
            // Bit 3 is only in the text mask 0x28, so changing the period leaves the folklore list
            // alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.shiChenInfo);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable ShiChenDetailsVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is vm.folkloreData.
        if (fieldId == BR._all && localFieldId == 0) {
            synchronized (this) {
                // A change reported by the observed LiveData marks bit 0, which the list mask 0x37
                // picks up on the next pass.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other field ids, or a single property instead of the whole object, trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a setter that runs during this
            // pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShiChenDetailsVm Vm = mVm;
        androidx.lifecycle.MutableLiveData<FolkloreData> VmFolkloreData = null;
        if (Vm != null) {
            // read vm.folkloreData
            VmFolkloreData = Vm.getFolkloreData();
        }
        // Runs on every pass, not only when vm changed: it moves the id-0 observer to the current
        // vm's LiveData, or removes it when vm is null.
        updateLiveDataRegistration(0, VmFolkloreData);
        // 0x28 is shiChenInfo (0x8) plus the full-rebind bit (0x20); after setShiChenInfo alone
        // the flags are 0x8, 0x8 & 0x28 is nonzero, and the texts are written.
        if ((dirtyFlags & 0x28L) != 0) {
            // A value that is not a ShiChen, or null, leaves info null, and all three views get
            // null text.
            ShiChen info = mShiChenInfo instanceof ShiChen ? (ShiChen) mShiChenInfo : null;
            TextViewBindingAdapter.setText(this.tvName, info != null ? info.getName() : null);
            TextViewBindingAdapter.setText(this.tvJixiong, info != null ? info.getJixiong() : null);
            // time is read as a field, while name and jixiong come from getters.
            TextViewBindingAdapter.setText(this.tvTime, info != null ? info.time : null);
        }
        // 0x37 covers folkloreData, adapter, currentIndex, vm and the full-rebind bit; after
        // setShiChenInfo alone, 0x8 & 0x37 is 0 and the list is skipped.
        if ((dirtyFlags & 0x37L) != 0) {
            // The vm builds the list from the LiveData's current value and the index; with no vm a
            // null list is passed.
            BindingExpansion.setRecyclerAdapter(this.rvFolklore, mAdapter,
                    Vm != null ? Vm.getFolkloreList(VmFolkloreData != null ? VmFolkloreData.getValue() : null, mCurrentIndex) : null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.folkloreData
        flag 1 (0x2L): adapter
        flag 2 (0x4L): currentIndex
        flag 3 (0x8L): shiChenInfo
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
