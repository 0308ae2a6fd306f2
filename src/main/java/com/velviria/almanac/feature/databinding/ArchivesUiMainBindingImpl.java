/*
 * Binds a screen holding a status view and a RecyclerView to an ArchivesMainVm and an
 * ArchivesAdapter. The vm's archives list and pull state are LiveData observed through local field
 * slots 0 and 1. When either posts a value, onFieldChange sets its dirty bit and the binding
 * reruns executeBindings. Each setter or LiveData change sets one bit in mDirtyFlags, and
 * executeBindings uses bit masks to redo only the view updates that depend on the changed inputs.
 * The list and the adapter meet in bindAdapter, while the pull state and whether the list is
 * non-empty drive bindStatus.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.feature.R;

import app.decor.DecorationFactory;
import app.state.PullState;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class ArchivesUiMainBindingImpl extends ArchivesUiMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views reached only by id take slots 3 to 9; slots 0 to 2 are located through the
        // layout's binding tags.
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.etName, 4);
        sViewsWithIds.put(R.id.etBirthday, 5);
        sViewsWithIds.put(R.id.lingji_userinfo_sex_rg, 6);
        sViewsWithIds.put(R.id.checkMale, 7);
        sViewsWithIds.put(R.id.checkFemale, 8);
        sViewsWithIds.put(R.id.btnSave, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    public ArchivesUiMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ArchivesUiMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: 0 for the archives list LiveData and 1 for the pull
        // state LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.RadioGroup) bindings[6]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[1]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit; it is the only bit that adds the item decoration,
                // so the decoration is applied on the first bind and on each invalidateAll.
                mDirtyFlags = 0x10L;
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
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.feature.archives.vm.ArchivesMainVm) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.velviria.almanac.feature.archives.adapter.ArchivesAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.archives.vm.ArchivesMainVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 falls in every mask in executeBindings, so a new vm re-reads both LiveData
            // objects and rebinds the adapter and the status view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.velviria.almanac.feature.archives.adapter.ArchivesAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // 0x8 alone matches only the 0x1f and 0x1d masks; the list is read and bindAdapter
            // runs, but the pull state is skipped and bindStatus does not run.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so slot numbers here must
        // match those calls.
        switch (localFieldId) {
            case 0 :
                return onChangeVmArchivesList((androidx.lifecycle.MutableLiveData<java.util.List<com.talvavan.pay.model.RecordModel>>) object, fieldId);
            case 1 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmArchivesList(androidx.lifecycle.MutableLiveData<java.util.List<com.talvavan.pay.model.RecordModel>> VmArchivesList, int fieldId) {
        // Only a whole-value change (_all) marks the list dirty; returning true tells the binding
        // to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<PullState> VmPullState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    // Bit 0x2 is inside 0x17, so a new pull state reaches bindStatus, but it is
                    // outside 0x1d and leaves the adapter binding alone.
                    mDirtyFlags |= 0x2L;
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
            // Bits are snapshotted and cleared under the lock, so changes that arrive while the
            // views are updated start another pass.
            mDirtyFlags = 0;
        }
        PullState vmPullStateGetValue = null;
        java.util.List<com.talvavan.pay.model.RecordModel> vmArchivesListGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.talvavan.pay.model.RecordModel>> vmArchivesList = null;
        int vmArchivesListGetValueSize = 0;
        com.velviria.almanac.feature.archives.vm.ArchivesMainVm vm = this.mVm;
        boolean boolVmArchivesListGetValueSize0 = false;
        com.velviria.almanac.feature.archives.adapter.ArchivesAdapter adapter = this.mAdapter;
        androidx.lifecycle.LiveData<PullState> vmPullState = null;

        // 0x1f is any bit at all; the list is read in every pass because both bindAdapter and
        // bindStatus use it.
        if ((dirtyFlags & 0x1fL) != 0) {

                if (vm != null) {
                    // read vm.ArchivesList
                    vmArchivesList = vm.getArchivesList();
                }
                // Re-registers slot 0 each pass so a vm swapped via setVm is observed; a null vm
                // leaves the slot with no source.
                updateLiveDataRegistration(0, vmArchivesList);

                if (vmArchivesList != null) {
                    // read vm.ArchivesList.value
                    vmArchivesListGetValue = vmArchivesList.getValue();
                }

                // 0x17 is the list, pull state, vm or full-refresh bit; an adapter-only change
                // (0x8) skips this block.
                if((dirtyFlags & 0x17L) != 0) {

                        if (vmArchivesListGetValue != null) {
                            // read vm.ArchivesList.value.size()
                            vmArchivesListGetValueSize = vmArchivesListGetValue.size();
                        }
                        // read vm.ArchivesList.value.size() > 0
                        boolVmArchivesListGetValueSize0 = vmArchivesListGetValueSize > 0;

                        if (vm != null) {
                            // read app.state.PullState
                            vmPullState = vm.getPullState();
                        }
                        // Slot 1 must match case 1 in onFieldChange.
                        updateLiveDataRegistration(1, vmPullState);

                        if (vmPullState != null) {
                            // read app.state.PullState.value
                            vmPullStateGetValue = vmPullState.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            BindingExpansion.setItemDecoration(this.mboundView2, DecorationFactory.INSTANCE.linearDecoration(10.0F).setBorder(0.0F, 0.0F, 0.0F, 10.0F));
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // 0x1d omits the pull-state bit 0x2, so a status change alone does not rebind the
            // list; the final argument is always null here.
            BindingExpansion.bindAdapter(this.mboundView2, adapter, vmArchivesListGetValue, null);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // The empty-tips string is passed along with the pull state and the non-empty flag.
            BindingExpansion.bindStatus(this.stateView, vmPullStateGetValue, boolVmArchivesListGetValueSize0, stateView.getResources().getString(R.string.dream_search_empty_tips));
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows this to 0x10 before the
     * first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.ArchivesList
        flag 1 (0x2L): app.state.PullState
        flag 2 (0x4L): vm
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
}
