/*
 * Binds the solar-term details screen: the item decoration and the vm's item list go to rvContent,
 * while the background image, status view and title bar are only handed to the parent class as
 * fields. Setters store a variable, raise a dirty bit and ask for a rebind, and onFieldChange
 * raises a bit when the observed list changes. executeBindings then writes the decoration and the
 * current list into rvContent on every pass, whatever bits are set.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mellivora.widget.multiple.MultipleStatusView;
import com.velviria.almanac.almanac.vm.TermsDetailsVm;
import com.velviria.almanac.base.divider.LinearDecoration;
import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the almanac_activity_solar_terms_details layout. Its variables (adapter, itemDecoration, vm) are kept
 * for the code that reads them back; executeBindings writes them into the views.
 */
public class AlmanacActivitySolarTermsDetailsBindingImpl extends AlmanacActivitySolarTermsDetailsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 of the bindings array is the root, so ivPictureBg, rvContent, stateView and
        // titleBar take slots 1 to 4, and mapBindings is sized 5 to hold them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivPictureBg, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvContent, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.stateView, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.titleBar, 4);
    }

    /**
     * The LinearLayout root from slot 0; it is the only view kept in this class rather than passed
     * to the parent.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AlmanacActivitySolarTermsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AlmanacActivitySolarTermsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, id 0, which holds the vm's item list LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (MultipleStatusView) bindings[3]
            , (AppThemeTitleBar) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit above the three variable bits, so a full invalidation sets a bit
                // no setter uses.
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
            // The adapter is stored as a plain Object with no cast here; its type is only checked
            // when executeBindings casts it.
            setAdapter(variable);
        } else if (BR.itemDecoration == variableId) {
            setItemDecoration((LinearDecoration) variable);
        } else if (BR.vm == variableId) {
            setVm((TermsDetailsVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable Object Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setItemDecoration(@Nullable LinearDecoration ItemDecoration) {
        this.mItemDecoration = ItemDecoration;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemDecoration);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable TermsDetailsVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field 0 is vm's item list: any change rebinds it
        synchronized(this) {
            // Any callback, for any local field or property id, raises 0x10 and returns true, so
            // the base class schedules a rebind.
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, because every pass rewrites both the
            // decoration and the adapter data.
            mDirtyFlags = 0;
        }
        // With a null vm the list is null, so rvContent is bound with no data.
        androidx.lifecycle.MutableLiveData<?> items = mVm != null ? mVm.getItemListData() : null;
        // Registration runs on every pass, even with null, so changing the vm moves the observer
        // from the old LiveData to the new one.
        updateLiveDataRegistration(0, items);
        com.velviria.almanac.expansion.BindingExpansion.setItemDecoration(this.rvContent, mItemDecoration);
        // A stored adapter that is not a RecyclerView.Adapter makes this cast throw
        // ClassCastException; a LiveData with no value yet passes a null list.
        com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.rvContent, (androidx.recyclerview.widget.RecyclerView.Adapter<?>) mAdapter, items != null ? (java.util.List<?>) items.getValue() : null, null);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
