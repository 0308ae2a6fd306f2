/*
 * Binds the year fragment's list view to an adapter and to the view model's item list. The adapter
 * variable is typed Object, so a wrong type shows up only when executeBindings casts it to
 * RecyclerView.Adapter. Each setter stores its value, marks a dirty bit under the lock and asks
 * for a rebind. A change to the observed item list comes back through onFieldChange and triggers
 * the same full pass.
 */
package com.velviria.almanac.shengxiao.databinding;

import com.velviria.almanac.expansion.BindingExpansion;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.mellivora.widget.multiple.MultipleStatusView;
import com.velviria.almanac.shengxiao.R;
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the shengxiao_fragment_year layout. Its variables (adapter, vm) are kept for the code that
 * reads them back; executeBindings binds the adapter and vm's item list to the list view.
 */
public class ShengxiaoFragmentYearBindingImpl extends ShengxiaoFragmentYearBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 go to the list, status and tab views; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.shengxiao.R.id.rvContent, 1);
        sViewsWithIds.put(com.velviria.almanac.shengxiao.R.id.statusView, 2);
        sViewsWithIds.put(com.velviria.almanac.shengxiao.R.id.tabLayout, 3);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ShengxiaoFragmentYearBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root and three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShengxiaoFragmentYearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Watches one observable field, the item list.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            , (MultipleStatusView) bindings[2]
            , (TabLayout) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find the root; setRootTag stores this binding on the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Guarantees an initial pass without any variable being set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidate-all bit; the setters add 0x1 and 0x2, and list changes add 0x8.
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
        if (BR.adapter == variableId) {
            // Not cast, so any value is accepted here.
            setAdapter(variable);
        } else if (BR.vm == variableId) {
            setVm((ShengXiaoTabVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable Object Adapter) {
        // A value that is neither null nor a RecyclerView.Adapter makes the next pass throw at its
        // cast.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable ShengXiaoTabVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field 0 is vm's item list: any change rebinds it
        synchronized(this) {
            // Only slot 0 is observed, so the ids need no check.
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the reads keeps any concurrent change pending.
            mDirtyFlags = 0;
        }
        // Every pass does the full bind; without a vm the list passed on is null.
        androidx.lifecycle.MutableLiveData<?> items = mVm != null ? mVm.getItemsData() : null;
        // Re-points slot 0 at the current vm's list.
        updateLiveDataRegistration(0, items);
        BindingExpansion.setRecyclerAdapter(this.rvContent, (androidx.recyclerview.widget.RecyclerView.Adapter<?>) mAdapter, items != null ? (java.util.List<?>) items.getValue() : null, null);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
