/*
 * Binds the almanac details page: the day's topic cards (vm.itemsList) through the adapter into the list.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.drakeet.multitype.MultiTypeAdapter;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.almanac.vm.AlmanacDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import oms.mmc.app.almanac.copy.gm.nl.BR;

public class AlmanacActivityDetailsBindingImpl extends AlmanacActivityDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title bar and the tabs have no binding expressions, so they are found by id and
        // placed in slots 2 and 3, which the base class exposes as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.tabLayout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public AlmanacActivityDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four view slots: the root at 0, the list at 1, the title bar at 2 and the tabs at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AlmanacActivityDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is tracked: the items LiveData, registered under local id 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            , (TabLayout) bindings[3]
            , (AppThemeTitleBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the tags that the layout used to locate these views gives them back an empty
        // tag once they are bound.
        this.rvContent.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set, and both masks in executeBindings include it, so the next
                // pass re-reads the items and resets the adapter.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false so the caller can tell that the layout has no such
        // variable.
        if (BR.adapter == variableId) {
            setAdapter((MultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((AlmanacDetailsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Adapter bit 0x2 is only in mask 0xf, so a new adapter is applied with the last read
            // list and the LiveData is not re-read.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setVm(@Nullable AlmanacDetailsVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The vm bit 0x4 is in mask 0xd, so the items LiveData is fetched again and its
            // observer is moved to the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the items LiveData; the binding tracks no other field.
                return onChangeVmItemsList((androidx.lifecycle.MutableLiveData<java.util.List<?>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItemsList(androidx.lifecycle.MutableLiveData<java.util.List<?>> vmItemsListLive, int fieldId) {
        // Only a whole-value change (BR._all), which is how a LiveData update arrives, marks the
        // list dirty; other ids are ignored.
        if (fieldId == BR._all) {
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
            // The bits are copied and cleared under the lock, so a change made during this pass
            // sets a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MultiTypeAdapter adapter = mAdapter;
        AlmanacDetailsVm vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.List<?>> vmItemsListLive = null;
        java.util.List<?> vmItemsList = null;

        // Mask 0xd is the list (0x1), the vm (0x4) or the full refresh (0x8).
        if ((dirtyFlags & 0xdL) != 0) {
                if (vm != null) {
                    // read vm.getItemsList
                    vmItemsListLive = vm.getItemsList();
                }
                // With no vm this registers null, which drops the observer of any earlier view
                // model.
                updateLiveDataRegistration(0, vmItemsListLive);
                if (vmItemsListLive != null) {
                    vmItemsList = vmItemsListLive.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xf covers every bit. The adapter and the list always go together, and the list
            // may be null when there is no vm or no value.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.rvContent, adapter, vmItemsList, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmItemsList
        flag 1 (0x2L): adapter
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
