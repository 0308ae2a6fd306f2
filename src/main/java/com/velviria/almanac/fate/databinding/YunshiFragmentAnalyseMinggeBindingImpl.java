/*
 * Binds the fragment layout to an AnalyseMingGeVm and three MultiTypeAdapters. The layout has a
 * container view holding three included item bindings (blockGeJu, blockMingGe, blockJieDu), plus a
 * lock button and a MultipleStatusView. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits, re-reads
 * only the LiveData whose bits are set, and pushes data, vm and adapters into the includes before
 * running their bindings. Invalidation, pending-binding checks and the lifecycle owner are all
 * forwarded to the three includes, so they rebind together with this one.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.fate.R;

import app.state.PullState;

import app.vip.RecordManager;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class YunshiFragmentAnalyseMinggeBindingImpl extends YunshiFragmentAnalyseMinggeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six binding slots, and index 1 is the container that holds the includes at
        // slots 3, 4 and 5. The name, slot and layout arrays are matched by position, so geju goes
        // to 3, pp to 4 and jiedu to 5, which the constructor's casts rely on.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"yunshi_item_analyse_bz_geju", "yunshi_item_analyse_bz_pp", "yunshi_item_analyse_bz_jiedu"},
            new int[] {3, 4, 5},
            new int[] {R.layout.yunshi_item_analyse_bz_geju,
                R.layout.yunshi_item_analyse_bz_pp,
                R.layout.yunshi_item_analyse_bz_jiedu});
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;

    public YunshiFragmentAnalyseMinggeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a six-slot array indexed as set up in
        // sIncludes; the private constructor then picks the slots apart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private YunshiFragmentAnalyseMinggeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields, matching the ids 0 to 5 handled in
        // onFieldChange; slot 2 is the lock button and slot 0 the status view.
        super(bindingComponent, root, 6
            , (com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzGejuBinding) bindings[3]
            , (com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzJieduBinding) bindings[5]
            , (com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzPpBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[0]
            );
        // Registering each include as contained routes a rebind requested inside that include
        // through this binding.
        setContainedBinding(this.blockGeJu);
        setContainedBinding(this.blockJieDu);
        setContainedBinding(this.blockMingGe);
        // Clearing the tags removes the markers mapBindings used to find these views; setRootTag
        // then ties the root view to this binding.
        this.btnLock.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.stateView.setTag(null);
        setRootTag(root);
        // Starts with a full rebind: the field initialiser's all-ones value is replaced by the
        // single full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned, not OR-ed, because bit 0x800 alone sits in every mask in
                // executeBindings, so this one bit forces every branch; e.g. 0x800 & 0x901 and
                // 0x800 & 0xa00 are both non-zero.
                mDirtyFlags = 0x800L;
        }
        // Includes keep their own dirty flags, so each must be invalidated too or it would keep
        // showing old values.
        blockGeJu.invalidateAll();
        blockMingGe.invalidateAll();
        blockJieDu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the same lock the setters use, and any include with
            // pending work also counts, so the answer covers the whole tree.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (blockGeJu.hasPendingBindings()) {
            return true;
        }
        if (blockMingGe.hasPendingBindings()) {
            return true;
        }
        if (blockJieDu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id this layout does not declare, so the caller knows the variable
        // is not part of it; a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.buQuanFangAnAdapter == variableId) {
            setBuQuanFangAnAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.shiShenAdapter == variableId) {
            setShiShenAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseMingGeVm) variable);
        }
        else if (BR.qiDaYunAdapter == variableId) {
            setQiDaYunAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBuQuanFangAnAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter BuQuanFangAnAdapter) {
        this.mBuQuanFangAnAdapter = BuQuanFangAnAdapter;
        synchronized(this) {
            // 0x40 selects only the blockJieDu.setBuQuanFangAnAdapter step (mask 0x840) in
            // executeBindings.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.buQuanFangAnAdapter);
        super.requestRebind();
    }
    @Override
    public void setShiShenAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter ShiShenAdapter) {
        this.mShiShenAdapter = ShiShenAdapter;
        synchronized(this) {
            // 0x80 is tested by mask 0x880, which sets the shiShen adapter on blockJieDu.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.shiShenAdapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseMingGeVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 is in masks 0x901, 0x908, 0x910 and 0x900, so a new vm re-reads all three
            // LiveData, moves their observers to the new vm's objects and hands the vm to every
            // include. For example, dirtyFlags 0x100 runs those branches but none of the adapter
            // ones.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setQiDaYunAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter QiDaYunAdapter) {
        this.mQiDaYunAdapter = QiDaYunAdapter;
        synchronized(this) {
            // 0x200 is tested by mask 0xa00, which passes this adapter to blockMingGe.setAdapter.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.qiDaYunAdapter);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding is needed because LiveData used by the includes is only observed once each
        // include has a lifecycle owner.
        blockGeJu.setLifecycleOwner(lifecycleOwner);
        blockMingGe.setLifecycleOwner(lifecycleOwner);
        blockJieDu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is either the slot passed to updateLiveDataRegistration (0 mingGeData, 3
        // pullState, 4 recordModel) or an include index (1, 2, 5); unknown ids return false,
        // meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMingGeData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.AnalyseMingGeData>) object, fieldId);
            case 1 :
                return onChangeBlockGeJu((com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzGejuBinding) object, fieldId);
            case 2 :
                return onChangeBlockJieDu((com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzJieduBinding) object, fieldId);
            case 3 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
            case 4 :
                return onChangeVmRecordModel((androidx.lifecycle.MutableLiveData<com.talvavan.pay.model.RecordModel>) object, fieldId);
            case 5 :
                return onChangeBlockMingGe((com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzPpBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMingGeData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.AnalyseMingGeData> VmMingGeData, int fieldId) {
        // Only a whole-object change (BR._all) marks 0x1; any other field id returns false and
        // leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockGeJu(com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzGejuBinding BlockGeJu, int fieldId) {
        // Sets 0x2, which no mask in executeBindings tests; its effect is to make
        // hasPendingBindings true, so the pass that runs executeBindingsOn on the includes
        // happens.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockJieDu(com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzJieduBinding BlockJieDu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<PullState> VmPullState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x8 is tested only by mask 0x908 among the LiveData branches, so a
                    // pull-state change redoes just the status view.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRecordModel(androidx.lifecycle.MutableLiveData<com.talvavan.pay.model.RecordModel> VmRecordModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x10 triggers only the 0x910 branch: re-read the record, recompute isExample
                    // and rebind the lock button.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockMingGe(com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzPpBinding BlockMingGe, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock, so a setter running during
            // this pass sets a fresh bit and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drakeet.multitype.MultiTypeAdapter buQuanFangAnAdapter = mBuQuanFangAnAdapter;
        com.drakeet.multitype.MultiTypeAdapter shiShenAdapter = mShiShenAdapter;
        com.velviria.almanac.fate.bean.AnalyseMingGeData vmMingGeDataGetValue = null;
        com.velviria.almanac.fate.viewModel.AnalyseMingGeVm vm = mVm;
        androidx.lifecycle.LiveData<com.talvavan.pay.model.RecordModel> vmRecordModel = null;
        com.talvavan.pay.model.RecordModel vmRecordModelGetValue = null;
        boolean vmRecordModelIsExample = false;
        com.drakeet.multitype.MultiTypeAdapter qiDaYunAdapter = mQiDaYunAdapter;
        PullState vmPullStateGetValue = null;
        androidx.lifecycle.LiveData<com.velviria.almanac.fate.bean.AnalyseMingGeData> vmMingGeData = null;
        androidx.lifecycle.LiveData<PullState> vmPullState = null;

        // 0x919 is the union of the three LiveData masks below; when only adapter bits are set
        // (e.g. 0x40), none of the vm reads happen.
        if ((dirtyFlags & 0x919L) != 0) {
            if ((dirtyFlags & 0x901L) != 0) {
                // With a null vm the LiveData stays null, the registration below drops the old
                // observer and the includes receive null data.
                if (vm != null) {
                    // read vm.mingGeData
                    vmMingGeData = vm.getMingGeData();
                }
                // Re-registering on every pass moves the slot-0 observer from an old vm's LiveData
                // to the current one, which is how later value changes reach onChangeVmMingGeData.
                updateLiveDataRegistration(0, vmMingGeData);

                if (vmMingGeData != null) {
                    // read vm.mingGeData.getValue()
                    vmMingGeDataGetValue = vmMingGeData.getValue();
                }
            }
            if ((dirtyFlags & 0x908L) != 0) {
                if (vm != null) {
                    // read vm.pullState
                    vmPullState = vm.getPullState();
                }
                updateLiveDataRegistration(3, vmPullState);

                if (vmPullState != null) {
                    // read vm.pullState.getValue()
                    vmPullStateGetValue = vmPullState.getValue();
                }
            }
            // On a record or vm change, isExample is called even when the record value is null,
            // and its result drives the lock button below.
            if ((dirtyFlags & 0x910L) != 0) {
                if (vm != null) {
                    // read vm.recordModel
                    vmRecordModel = vm.getRecordModel();
                }
                updateLiveDataRegistration(4, vmRecordModel);

                if (vmRecordModel != null) {
                    // read vm.recordModel.getValue()
                    vmRecordModelGetValue = vmRecordModel.getValue();
                }

                // read RecordManager.INSTANCE.isExample(vm.recordModel.getValue())
                vmRecordModelIsExample = RecordManager.INSTANCE.isExample(vmRecordModelGetValue);
            }
        }
        // All three includes receive the same mingGeData value, which is null when vm, its
        // LiveData or the value is null.
        if ((dirtyFlags & 0x901L) != 0) {
                this.blockGeJu.setData(vmMingGeDataGetValue);
                this.blockJieDu.setData(vmMingGeDataGetValue);
                this.blockMingGe.setData(vmMingGeDataGetValue);
        }
        // With mask 0x900 the vm is re-sent only on a vm change or full rebind, not when one of
        // its LiveData values changes.
        if ((dirtyFlags & 0x900L) != 0) {
                this.blockGeJu.setVm(vm);
                this.blockJieDu.setVm(vm);
                this.blockMingGe.setVm(vm);
        }
        if ((dirtyFlags & 0x840L) != 0) {
                this.blockJieDu.setBuQuanFangAnAdapter(buQuanFangAnAdapter);
        }
        if ((dirtyFlags & 0x880L) != 0) {
                this.blockJieDu.setShiShenAdapter(shiShenAdapter);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
                this.blockMingGe.setAdapter(qiDaYunAdapter);
        }
        if ((dirtyFlags & 0x910L) != 0) {
                BindingExpansion.bindLockState(this.btnLock, vmRecordModelIsExample);
        }
        if ((dirtyFlags & 0x908L) != 0) {
                BindingExpansion.bindPullState(this.stateView, vmPullStateGetValue, null, null);
        }
        // Runs each include's pending bindings now, after the values above were set, so they take
        // effect in this pass instead of waiting for a separate one.
        executeBindingsOn(blockGeJu);
        executeBindingsOn(blockMingGe);
        executeBindingsOn(blockJieDu);
    }
    // one bit per observed field and variable; 0x800 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
