/*
 * Binds the archives picker screen: a confirm button, a pull-to-refresh container, a status view
 * and a RecyclerView, driven by an ArchivesPickerVm and a BaseMultiTypeAdapter. It observes three
 * LiveData values on the view model, and each change sets a bit in a mask so executeBindings
 * updates only the affected views: multi-select mode toggles the confirm button, the item list
 * feeds the adapter, and the pull state drives both the refresh layout and the status view. Clicks
 * on the confirm button pass through a ClickListenerWrapper back into this object, which forwards
 * the clicked view to the view model when one is set.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import oms.mmc.app.almanac.copy.gm.nl.BR;

import ui.click.ClickListenerWrapper;

import com.velviria.almanac.feature.R;

public class ArchivesActivityPickerBindingImpl extends ArchivesActivityPickerBinding implements ClickListenerWrapper.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // titleBar has an id but no expressions, so it is mapped to index 5 of the bindings array.
        sViewsWithIds.put(R.id.titleBar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ArchivesActivityPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ArchivesActivityPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves local field slots 0, 1 and 2 for the isMultipleModel, itemListData and
        // pullState LiveData registered in executeBindings.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[1]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[5]
            );
        this.btnConfirm.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvItems.setTag(null);
        this.smartRefresh.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListenerWrapper(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every tested mask (0x29, 0x3a, 0x2c, 0x20), so the first pass reads
                // all three LiveData values and installs the click listener, background and
                // decoration.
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
        // Only the adapter and vm ids are accepted; any other id returns false, and a value of the
        // wrong type fails at the cast.
        if (BR.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.feature.archives.vm.ArchivesPickerVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x10 lies only in 0x3a, so a new adapter rebinds the item list without
            // re-reading the button state or the pull state.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    public void setVm(@Nullable com.velviria.almanac.feature.archives.vm.ArchivesPickerVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in 0x29, 0x3a and 0x2c, so a new view model re-reads all three LiveData
            // and moves each observation onto the new instances.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateLiveDataRegistration in executeBindings;
        // returning true tells the base class a rebind is needed.
        switch (localFieldId) {
        case 0 :
            return onChangeVmIsMultipleModel((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onChangeVmItemListData((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
        case 2 :
            return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsMultipleModel(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsMultipleModel, int fieldId) {
        // Only BR._all marks bit 0x1, which feeds mask 0x29 and so refreshes the confirm button's
        // visibility; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemListData(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmItemListData, int fieldId) {
        // Bit 0x2 feeds mask 0x3a, so a new list value re-runs only the item list binding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.state.PullState> VmPullState, int fieldId) {
        // Bit 0x4 feeds mask 0x2c, so a new pull state updates the refresh layout and status view
        // together.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so a change arriving during the pass schedules
            // another pass rather than vanishing.
            mDirtyFlags = 0;
        }
        com.velviria.almanac.feature.archives.vm.ArchivesPickerVm vm = mVm;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter = mAdapter;

        // Stays false when vm or its LiveData is null; a null value from getValue is turned into
        // false by safeUnbox at the bind below.
        java.lang.Boolean vmIsMultipleModelGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmIsMultipleModel = null;
        androidx.lifecycle.LiveData<java.util.List<java.lang.Object>> vmItemListData = null;
        app.state.PullState vmPullStateGetValue = null;
        java.util.List<java.lang.Object> vmItemListDataGetValue = null;
        androidx.lifecycle.LiveData<app.state.PullState> vmPullState1 = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    // read vm.isMultipleModel
                    vmIsMultipleModel = null;
                    if (vm != null) {
                        // read vm.isMultipleModel()
                        vmIsMultipleModel = vm.isMultipleModel();
                    }
                    // Called even with null so the LiveData of a previous vm stops being observed
                    // when vm is cleared or replaced.
                    updateLiveDataRegistration(0, vmIsMultipleModel);


                    if (vmIsMultipleModel != null) {
                        // read vm.isMultipleModel().getValue()
                        vmIsMultipleModelGetValue = vmIsMultipleModel.getValue();
                    }
            }
            if ((dirtyFlags & 0x3aL) != 0) {

                    // read vm.itemListData
                    vmItemListData = null;
                    if (vm != null) {
                        // read vm.getItemListData()
                        vmItemListData = vm.getItemListData();
                    }
                    updateLiveDataRegistration(1, vmItemListData);


                    if (vmItemListData != null) {
                        // read vm.getItemListData().getValue()
                        vmItemListDataGetValue = vmItemListData.getValue();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    // read vm.pullState
                    vmPullState1 = null;
                    if (vm != null) {
                        // read vm.getPullState()
                        vmPullState1 = vm.getPullState();
                    }
                    // Slot 2 must match the case in onFieldChange that routes to
                    // onChangeVmPullState, or pull state updates would set the wrong bit.
                    updateLiveDataRegistration(2, vmPullState1);


                    if (vmPullState1 != null) {
                        // read vm.getPullState().getValue()
                        vmPullStateGetValue = vmPullState1.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.bindVisible(this.btnConfirm, androidx.databinding.ViewDataBinding.safeUnbox(vmIsMultipleModelGetValue));
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Work that does not depend on the view model runs only on full invalidation: the
            // wrapper listener, a ripple background and a 10F decoration with 10F borders on all
            // four sides.
            this.btnConfirm.setOnClickListener(mCallback2);
            com.velviria.almanac.expansion.BindingExpansion.bindBackground(this.btnConfirm, androidx.appcompat.content.res.AppCompatResources.getDrawable(btnConfirm.getContext(), R.drawable.ripple_round), null);
            com.velviria.almanac.expansion.BindingExpansion.bindItemDecoration(this.rvItems, app.decor.DecorationFactory.INSTANCE.linearDecoration(10.0F).setBorder(10.0F, 10.0F, 10.0F, 10.0F));
        }
        if ((dirtyFlags & 0x3aL) != 0) {

            // The adapter and list are bound together, so a change to the adapter (0x10), the list
            // (0x2) or the vm (0x8) re-runs this call.
            com.velviria.almanac.expansion.BindingExpansion.bindAdapterItems(this.rvItems, adapter, vmItemListDataGetValue, null);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.bindRefreshState(this.smartRefresh, vmPullStateGetValue);
            // The same pull state value feeds both the refresh layout and the status view so the
            // two stay in step; a null state is passed through unchanged.
            com.velviria.almanac.expansion.BindingExpansion.bindStatusState(this.stateView, vmPullStateGetValue, null, null);
        }
    }
    // callback functions
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The vm is read at click time, so one assigned after the listener was attached is still
        // used; sourceId is not checked because 1 is the only callback created.
        com.velviria.almanac.feature.archives.vm.ArchivesPickerVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // With no vm bound the click does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vm.setMultipleResult(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isMultipleModel
        flag 1 (0x2L): vm.itemListData
        flag 2 (0x4L): vm.pullState
        flag 3 (0x8L): vm
        flag 4 (0x10L): adapter
        flag 5 (0x20L): null
    flag mapping end*/
}
