/*
 * Binds a fragment layout whose root status view holds a content area with two included sections,
 * driven by an AnalyseHealthVm. Setters and LiveData callbacks record bits in mDirtyFlags and
 * request a rebind. executeBindings snapshots those bits, reads only the affected values and
 * pushes them into the sections before running them. The vm's healthyData supplies blockAnalyse's
 * data and, through its JianKangZongShu part, the common block's title and joined text, while
 * pullState drives the status view.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.fate.R;

import app.state.PullState;

import oms.mmc.app.almanac.copy.gm.nl.BR;

@SuppressWarnings("unchecked")
public class YunshiFragmentAnalyseHealthBindingImpl extends YunshiFragmentAnalyseHealthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 0x1 healthyData value, 0x2 pullState value, 0x4 blockAnalyse, 0x8 vm,
     * 0x20 full rebind. It starts at -1, but the constructor's invalidateAll sets it to 0x20
     * before any pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayoutCompat contentLayout;
    @Nullable
    private final YunshiItemAnalyseCommonBinding commonBlock;

    static {
        // Four slots: 0 is the root status view, 1 the content layout, 2 commonBlock and 3
        // blockAnalyse, with both includes placed inside slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1,
            new String[] {"yunshi_item_analyse_common", "yunshi_item_analyse_health"},
            new int[] {2, 3},
            new int[] {R.layout.yunshi_item_analyse_common, R.layout.yunshi_item_analyse_health});
        sViewsWithIds = null;
    }

    public YunshiFragmentAnalyseHealthBindingImpl(@Nullable DataBindingComponent bindingCompoent, @NonNull View root) {
        this(bindingCompoent, root, mapBindings(bindingCompoent, root, 4, sIncludes, sViewsWithIds));
    }

    private YunshiFragmentAnalyseHealthBindingImpl(DataBindingComponent bindingCompoent, View root, Object[] bindings) {
        // The 3 local field ids match cases 0 to 2 of onFieldChange; slot 3 becomes blockAnalyse
        // and slot 0 stateView in the base class.
        super(bindingCompoent, root, 3
        , (YunshiItemAnalyseHealthBinding) bindings[3]
        , (com.mellivora.widget.multiple.MultipleStatusView) bindings[0]
        );
        setContainedBinding(this.blockAnalyse);
        this.contentLayout = (LinearLayoutCompat) bindings[1];
        this.contentLayout.setTag(null);
        this.commonBlock = (YunshiItemAnalyseCommonBinding) bindings[2];
        setContainedBinding(this.commonBlock);
        this.stateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 belongs to every mask tested in executeBindings, so this single value
                // forces a complete pass.
                mDirtyFlags = 0x20L;
        }
        commonBlock.invalidateAll();
        blockAnalyse.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first, then each section; any pending work returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commonBlock.hasPendingBindings()) {
            return true;
        }
        if (blockAnalyse.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false; a value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseHealthVm) variable);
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
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseHealthVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 lies in 0x2b, 0x29, 0x2a and 0x28, so a new vm causes both LiveData fields to be
            // read again and re-registered, and the vm is passed to blockAnalyse.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        commonBlock.setLifecycleOwner(lifecycleOwner);
        blockAnalyse.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is healthyData and id 1 pullState, both registered in executeBindings; id 2 is
        // blockAnalyse. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHealthyData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.AnalyseHealthData>) object, fieldId);
            case 1 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
            case 2 :
                return onChangeBlockAnalyse((com.velviria.almanac.fate.databinding.YunshiItemAnalyseHealthBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHealthyData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.AnalyseHealthData> VmHealthyData, int fieldId) {
        // Only a whole-object change (BR.all) sets a bit; any single field id
        // returns false.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<PullState> VmPullState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockAnalyse(com.velviria.almanac.fate.databinding.YunshiItemAnalyseHealthBinding BlockAnalyse, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    // No mask in executeBindings tests 0x4, so this only leaves the binding marked
                    // dirty.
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
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<java.lang.String> analyseHealthDataJianKangZongShuDec = null;
        androidx.lifecycle.LiveData<com.velviria.almanac.fate.bean.AnalyseHealthData> vmHealthyDataGetValue = null;
        java.lang.String analyseHealthDataJianKangZongShuTitle = null;
        androidx.lifecycle.LiveData<PullState> vmPullStateGetValue = null;
        PullState vmPullStateGetValueGetValue = null;
        java.lang.String analyseHealthDataJianKangZongShuDecJoin = null;
        com.velviria.almanac.fate.bean.AnalyseHealthData.JianKangZongShu analyseHealthDataJianKangZongShu = null;
        com.velviria.almanac.fate.viewModel.AnalyseHealthVm vm = mVm;
        com.velviria.almanac.fate.bean.AnalyseHealthData vmHealthyDataValue = null;

        // 0x2b joins the healthyData mask 0x29 and the pullState mask 0x2a. Example: after only a
        // pullState emission the flags are 0x2; 0x2 & 0x29 is 0, so healthyData is not read, while
        // 0x2 & 0x2a is non-zero and the status view is rebound.
        if ((dirtyFlags & 0x2bL) != 0) {


                if ((dirtyFlags & 0x29L) != 0) {

                        // Each step of the vm, healthyData, value, JianKangZongShu chain is read
                        // only when the previous one is non-null; a null anywhere leaves the later
                        // values null.
                        if (vm != null) {
                            // read vm.healthyData
                            vmHealthyDataGetValue = vm.getHealthyData();
                        }
                        // Id 0 matches case 0 of onFieldChange, so healthyData emissions set 0x1;
                        // a null LiveData leaves no observer under this id.
                        updateLiveDataRegistration(0, vmHealthyDataGetValue);


                        if (vmHealthyDataGetValue != null) {
                            // read vm.healthyData.getValue()
                            vmHealthyDataValue = vmHealthyDataGetValue.getValue();
                        }


                        if (vmHealthyDataValue != null) {
                            // read vm.healthyData.getValue().getJianKangZongShu()
                            analyseHealthDataJianKangZongShu = vmHealthyDataValue.getJianKangZongShu();
                        }


                        // Title and Dec stay null when JianKangZongShu is missing; the Dec list is
                        // then joined with "\n\n" as separator for commonBlock.
                        if (analyseHealthDataJianKangZongShu != null) {
                            // read vm.healthyData.getValue().getJianKangZongShu().getTitle()
                            analyseHealthDataJianKangZongShuTitle = analyseHealthDataJianKangZongShu.getTitle();
                            // read vm.healthyData.getValue().getJianKangZongShu().getDec()
                            analyseHealthDataJianKangZongShuDec = analyseHealthDataJianKangZongShu.getDec();
                        }


                        // read com.velviria.almanac.expansion.SpanExtKt.join(vm.healthyData.getValue().getJianKangZongShu().getDec(), "\n\n")
                        analyseHealthDataJianKangZongShuDecJoin = com.velviria.almanac.expansion.SpanExtKt.join(analyseHealthDataJianKangZongShuDec, "\n\n");
                }
                if ((dirtyFlags & 0x2aL) != 0) {

                        if (vm != null) {
                            // read vm.pullState
                            vmPullStateGetValue = vm.getPullState();
                        }
                        // Id 1 matches case 1 of onFieldChange, so pullState emissions set 0x2.
                        updateLiveDataRegistration(1, vmPullStateGetValue);


                        if (vmPullStateGetValue != null) {
                            // read vm.pullState.getValue()
                            vmPullStateGetValueGetValue = vmPullStateGetValue.getValue();
                        }
                }
        }
        // Same mask as the read branch; when any link of the chain was null, blockAnalyse and
        // commonBlock receive nulls.
        if ((dirtyFlags & 0x29L) != 0) {

            this.blockAnalyse.setData(vmHealthyDataValue);
            this.commonBlock.setContent(analyseHealthDataJianKangZongShuDecJoin);
            this.commonBlock.setTitle(analyseHealthDataJianKangZongShuTitle);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Only blockAnalyse receives the vm; commonBlock gets just its title and content.
            this.blockAnalyse.setVm(vm);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

                // bindPullState receives the current PullState, which may be null, with the last
                // two arguments left null.
                com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.stateView, vmPullStateGetValueGetValue, null, null);
        }
        // Sections run after their inputs are set above, so this pass's values reach their views
        // now.
        executeBindingsOn(commonBlock);
        executeBindingsOn(blockAnalyse);
    }
}
