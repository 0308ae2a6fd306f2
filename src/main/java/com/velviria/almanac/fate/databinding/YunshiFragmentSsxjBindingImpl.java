/*
 * Feeds the vm's two LiveData sources into a status view and two text views. setVm raises 0x4, and
 * each LiveData emission arrives through onFieldChange and raises its own bit. executeBindings
 * takes the bits, re-reads and re-registers each LiveData whose mask is hit, and then writes the
 * matching views. reportAdapter is accepted by setVariable but is only stored.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.fate.bean.ShiShenXiangJie;
import com.velviria.almanac.fate.bean.YunShiPaiPanData;
import com.velviria.almanac.fate.viewModel.ShiShenExplainVm;
import app.state.PullState;
import oms.mmc.fast.multitype.RAdapter;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_fragment_ssxj layout to a ShiShenExplainVm, in the shape of the minggong page's
 * binding: the status view follows the vm's pullState, and the two texts show the title and the
 * paragraphs (one a line) of the shi_shen_xiang_jie part of bzppData. Bits: 0x1 pullState,
 * 0x2 bzppData, 0x4 vm, 0x8 full rebind.
 */
public class YunshiFragmentSsxjBindingImpl extends YunshiFragmentSsxjBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final com.mellivora.widget.multiple.MultipleStatusView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;

    public YunshiFragmentSsxjBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the status view at the root and the two texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private YunshiFragmentSsxjBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: local id 0 for pullState and 1 for bzppData, matching the
        // updateLiveDataRegistration calls.
        super(bindingComponent, root, 2);
        this.mboundView0 = (com.mellivora.widget.multiple.MultipleStatusView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 means a full refresh. It lies in both the 0xd and 0xe masks, so the
                // first pass reads and writes everything.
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
        if (BR.reportAdapter == variableId) {
            setReportAdapter((RAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((ShiShenExplainVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReportAdapter(@Nullable RAdapter ReportAdapter) {
        // The adapter is stored with no flag, notification or rebind, and executeBindings never
        // reads it.
        this.mReportAdapter = ReportAdapter;
    }

    @Override
    public void setVm(@Nullable ShiShenExplainVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 lies in both masks, so a new vm makes the next pass re-read and re-register
            // both LiveData sources.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes count, and those are what LiveData emissions report.
        if (fieldId != BR._all) return false;
        synchronized(this) {
            // Id 0 sets 0x1; any other id sets 0x2.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        // Returning true for the two registered ids makes the base class schedule a pass.
        return localFieldId == 0 || localFieldId == 1;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShiShenExplainVm vm = mVm;
        PullState pullState = null;
        String title = null;
        String dec = null;
        // 0xd is 0x8|0x4|0x1. For example, a bzppData emission sets only 0x2: since 0x2 & 0xd = 0,
        // the status view is left alone, while 0x2 & 0xe = 0x2 rewrites the texts.
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.lifecycle.LiveData<PullState> vmPullState = vm != null ? vm.getPullState() : null;
            // Registration slot 0 follows whichever LiveData the current vm gives; a null vm
            // passes null and drops the observer for that slot.
            updateLiveDataRegistration(0, vmPullState);
            pullState = vmPullState != null ? vmPullState.getValue() : null;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.lifecycle.LiveData<YunShiPaiPanData> vmBzppData = vm != null ? vm.getBzppData() : null;
            updateLiveDataRegistration(1, vmBzppData);
            YunShiPaiPanData data = vmBzppData != null ? vmBzppData.getValue() : null;
            // A null at any step (vm, LiveData, value or part) leaves title and dec null, which
            // empties both texts.
            ShiShenXiangJie shiShen = data != null ? data.getShi_shen_xiang_jie() : null;
            if (shiShen != null) {
                title = shiShen.getTitle();
                // The lines are joined with newlines, so a list of "a" and "b" becomes "a\nb"; a
                // null list leaves dec null even when there is a title.
                dec = shiShen.getDec() != null ? android.text.TextUtils.join("\n", shiShen.getDec()) : null;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The views are written only after both groups have been read, and each view only when
            // its own mask matched.
            BindingExpansion.bindPullState(this.mboundView0, pullState, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Both texts are written together because they come from the same ShiShenXiangJie
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dec);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
