/*
 * Binds a MultipleStatusView and three text views to a MingGongExplainVm. The status view follows
 * the vm's pullState LiveData, and the texts show three strings from the ming_gong_xiang_jie part
 * of the bzppData value. setVm and the two LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits and redoes just the branches whose
 * masks they hit. The bits are 0x1 pullState, 0x2 bzppData, 0x4 vm and 0x10 full rebind.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.expansion.BindingExpansion;

import app.state.PullState;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class YunshiFragmentMgxjBindingImpl extends YunshiFragmentMgxjBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final com.mellivora.widget.multiple.MultipleStatusView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public YunshiFragmentMgxjBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array by layout tag: slot 0 is the status view, and slots
        // 1 to 3 are the texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private YunshiFragmentMgxjBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, slot 0 pullState and slot 1 bzppData, matching
        // onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (com.mellivora.widget.multiple.MultipleStatusView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than OR-ed because 0x10 lies in every mask below;
                // e.g. 0x10 & 0x15 and 0x10 & 0x16 are both non-zero, so all views are redone.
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
        // Accepts only the vm and reportAdapter ids; anything else returns false so the caller
        // knows the variable is not part of this layout.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.MingGongExplainVm) variable);
        }
        else if (BR.reportAdapter == variableId) {
            setReportAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.MingGongExplainVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies in both 0x15 and 0x16, so a new vm re-reads pullState and bzppData and
            // moves both observers to the new vm's LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setReportAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter ReportAdapter) {
        this.mReportAdapter = ReportAdapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
            case 1 :
                return onChangeVmBzppData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.YunShiPaiPanData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<PullState> VmPullState, int fieldId) {
        // Only a whole-object change (BR._all) sets 0x1, which reruns just the status-view branch;
        // other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBzppData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.YunShiPaiPanData> VmBzppData, int fieldId) {
        // 0x2 reruns only the text branch (mask 0x16) and leaves the status view alone.
        if (fieldId == BR._all) {
            synchronized(this) {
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
            // Flags are copied and cleared under the lock so a change arriving during this pass
            // sets new bits and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.fate.viewModel.MingGongExplainVm vm = mVm;
        com.velviria.almanac.fate.bean.MingGongXiangJie vmBzppDataMingGongXiangJie = null;
        PullState vmPullStateGetValue = null;
        androidx.lifecycle.LiveData<PullState> vmPullState = null;
        com.velviria.almanac.fate.bean.YunShiPaiPanData vmBzppDataGetValue = null;
        java.lang.String vmBzppDataMingGongXiangJieMingGongJieXi = null;
        androidx.lifecycle.LiveData<com.velviria.almanac.fate.bean.YunShiPaiPanData> vmBzppData = null;
        java.lang.String vmBzppDataMingGongXiangJieGongWeiMiMi = null;
        java.lang.String vmBzppDataMingGongXiangJieGongHengXingYao = null;

        // 0x17 covers both branches; e.g. dirtyFlags 0x1 enters here, skips the 0x16 branch and
        // only rebinds the status view.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                if (vm != null) {
                    // read vm.pullState
                    vmPullState = vm.getPullState();
                }
                // Re-registering on each pass keeps slot 0 observing the current vm's pullState; a
                // null vm passes null and drops the observer.
                updateLiveDataRegistration(0, vmPullState);

                if (vmPullState != null) {
                    // read vm.pullState.getValue()
                    vmPullStateGetValue = vmPullState.getValue();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (vm != null) {
                    // read vm.bzppData
                    vmBzppData = vm.getBzppData();
                }
                updateLiveDataRegistration(1, vmBzppData);

                if (vmBzppData != null) {
                    // read vm.bzppData.getValue()
                    vmBzppDataGetValue = vmBzppData.getValue();
                }

                // Each step from the bzppData value to its ming_gong_xiang_jie part is
                // null-checked; a null at any step leaves all three strings null, which clears the
                // texts.
                if (vmBzppDataGetValue != null) {
                    // read vm.bzppData.getValue().getMing_gong_xiang_jie()
                    vmBzppDataMingGongXiangJie = vmBzppDataGetValue.getMing_gong_xiang_jie();
                }

                if (vmBzppDataMingGongXiangJie != null) {
                    // read vm.bzppData.getValue().getMing_gong_xiang_jie().getMing_gong_jie_xi()
                    vmBzppDataMingGongXiangJieMingGongJieXi = vmBzppDataMingGongXiangJie.getMing_gong_jie_xi();
                    // read vm.bzppData.getValue().getMing_gong_xiang_jie().getGong_wei_mi_mi()
                    vmBzppDataMingGongXiangJieGongWeiMiMi = vmBzppDataMingGongXiangJie.getGong_wei_mi_mi();
                    // read vm.bzppData.getValue().getMing_gong_xiang_jie().getGong_heng_xing_yao()
                    vmBzppDataMingGongXiangJieGongHengXingYao = vmBzppDataMingGongXiangJie.getGong_heng_xing_yao();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                BindingExpansion.bindPullState(this.mboundView0, vmPullStateGetValue, null, null);
        }
        if ((dirtyFlags & 0x16L) != 0) {
                // mboundView2 shows gong_heng_xing_yao and mboundView3 gong_wei_mi_mi, unlike the
                // order the getters run above; TextViewBindingAdapter.setText skips the update
                // when the text is unchanged.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmBzppDataMingGongXiangJieMingGongJieXi);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmBzppDataMingGongXiangJieGongHengXingYao);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmBzppDataMingGongXiangJieGongWeiMiMi);
        }
    }
    // one bit per observed field and variable; 0x10 requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
