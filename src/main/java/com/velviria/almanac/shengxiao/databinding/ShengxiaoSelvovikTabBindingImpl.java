/*
 * Binds a tab page's list view to an adapter and to the item list of a SelvoVikTabVm. setAdapter
 * and setVm store the value, set a dirty bit and ask for a rebind. The base class later runs
 * executeBindings, which clears the bits, observes the vm's items LiveData as field 0 and passes
 * the adapter and current list to BindingExpansion.setRecyclerAdapter. A change in that LiveData
 * reaches onFieldChange, which marks a bit so the list is bound again. All these methods share
 * mDirtyFlags, guarded by synchronizing on the binding.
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
import com.velviria.almanac.shengxiao.R;
import com.velviria.almanac.shengxiao.vm.SelvoVikTabVm;
import oms.mmc.fast.multitype.RAdapter;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the shengxiao_selvovik_tab layout. Its variables (adapter, vm) are kept for the code that
 * reads them back; executeBindings binds the adapter and vm's item list to the list view.
 */
public class ShengxiaoSelvovikTabBindingImpl extends ShengxiaoSelvovikTabBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id rvContent goes into slot 1 of the bindings array, and the root fills
        // slot 0.
        sViewsWithIds.put(com.velviria.almanac.shengxiao.R.id.rvContent, 1);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ShengxiaoSelvovikTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 2-slot array, laid out as sViewsWithIds describes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ShengxiaoSelvovikTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, matching the single LiveData registered at slot
        // 0 in executeBindings.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view; setRootTag then stores this
        // binding on root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass binds even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, so any pending bits are replaced by the rebind-all
                // bit 0x4. The other bits are 0x1 for adapter, 0x2 for vm and 0x8 for the item
                // list.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet gone through executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller can tell the variable is not part of this
        // layout. A value of the wrong type for adapter or vm throws at the cast.
        if (BR.adapter == variableId) {
            setAdapter((RAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((SelvoVikTabVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable RAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x1 marks the adapter. notifyPropertyChanged tells this binding's own listeners,
            // and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable SelvoVikTabVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks the vm; the new vm's LiveData is only observed once executeBindings
            // runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field 0 is vm's item list: any change rebinds it
        synchronized(this) {
            // The arguments are not checked because field 0 is the only observed field; returning
            // true tells the base class a rebind is due.
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared first, and every binding below runs whichever bits were set, so
            // one pass covers adapter, vm and list changes alike.
            mDirtyFlags = 0;
        }
        // A null vm gives a null LiveData, and then a null list below.
        androidx.lifecycle.MutableLiveData<?> items = mVm != null ? mVm.getItemsData() : null;
        // Registering slot 0 on every pass drops the observer on a previous vm's LiveData when vm
        // is swapped or cleared, so only the current list marks this binding dirty.
        updateLiveDataRegistration(0, items);
        // Either the adapter or the list may be null here; the list is the LiveData's value at the
        // time of this pass.
        BindingExpansion.setRecyclerAdapter(this.rvContent, (androidx.recyclerview.widget.RecyclerView.Adapter<?>) mAdapter, items != null ? (java.util.List<?>) items.getValue() : null, null);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
