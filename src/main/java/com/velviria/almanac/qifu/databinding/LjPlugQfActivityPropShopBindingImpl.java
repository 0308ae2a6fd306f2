/*
 * Feeds the prop shop's list. setVm and setAdapter store their values and mark dirty bits. The
 * next executeBindings pass reads the vm's item LiveData, registers it as observed field 0, and
 * hands its current list with the adapter to BindingAdapters.bindAdapter on the RecyclerView. When
 * that LiveData reports a new value, onFieldChange marks bit 0 and another pass runs, so the list
 * is rebound without any setter call. The recharge view, coin count, load view and top view are
 * only exposed through the superclass; no expression here writes to them.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.BaseLoadView;
import com.velviria.almanac.widget.BaseTopView;
import java.util.List;
import material.BindingAdapters;
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaPropShopVM;
import oms.mmc.fast.multitype.RAdapter;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the lj_plug_qf_activity_prop_shop layout: the shop's list shows the vm's rows (mItems) through
 * the adapter.
 */
public class LjPlugQfActivityPropShopBindingImpl extends LjPlugQfActivityPropShopBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 must match the casts passed to the superclass; slot 1 is the RecyclerView,
        // which has no entry here and is found by its binding tag.
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACTVRecharge, 2);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vATVCoinNum, 3);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vBaseLoadView, 4);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vBaseTopView, 5);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final RecyclerView mboundView1;

    public LjPlugQfActivityPropShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the RecyclerView at 1 and the four id'd views at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LjPlugQfActivityPropShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, here only the vm's item LiveData.
        super(bindingComponent, root, 1
            , (View) bindings[2]
            , (TextView) bindings[3]
            , (BaseLoadView) bindings[4]
            , (BaseTopView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 is the full-rebind bit; it falls inside the 0xf mask, so the first pass
                // binds the list.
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
        if (BR.adapter == variableId) {
            // The cast throws ClassCastException if the value is not an RAdapter.
            setAdapter((RAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((BuddhaPropShopVM) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable RAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        // Only bit 1 is set here, yet the whole list is rebound, because executeBindings tests all
        // four bits together.
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable BuddhaPropShopVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field 0: vm.mItems
        if (localFieldId == 0 && fieldId == BR._all) {
            // Only a whole-value change (BR._all) of field 0 counts; returning false for anything
            // else asks for no rebind.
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
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RAdapter adapter = mAdapter;
        BuddhaPropShopVM vm = mVm;
        List<Object> vmMItemsValue = null;
        // bit 0: vm.mItems, bit 1: adapter, bit 2: vm, bit 3: full rebind
        if ((dirtyFlags & 0xfL) != 0) {
            // A null vm yields a null LiveData, and registering null for field 0 drops any
            // LiveData observed before.
            LiveData<List<Object>> vmMItems = vm != null ? vm.getMItems() : null;
            updateLiveDataRegistration(0, vmMItems);
            if (vmMItems != null) {
                // getValue can still be null when nothing has been set yet, and that null goes on
                // to bindAdapter.
                vmMItemsValue = vmMItems.getValue();
            }
            // Example: setVm alone leaves flags at 0x4. Since 0x4 & 0xf is non-zero, the list is
            // bound with the current adapter, or with null if none was set.
            BindingAdapters.bindAdapter(this.mboundView1, adapter, vmMItemsValue, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
