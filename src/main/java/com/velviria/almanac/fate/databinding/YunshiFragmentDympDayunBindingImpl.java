/*
 * Keeps the views of one layout in step with a DaYunVm and two MultiTypeAdapters. Setters and
 * LiveData observers never touch views; they only set bits in mDirtyFlags under synchronized(this)
 * and ask for a rebind. executeBindings then takes and clears those bits, reads only the view
 * model data whose bits are set, and writes texts, lock-button visibility, list items and the pull
 * state to the views. The constructor must run first: it maps the 60 tagged views and calls
 * invalidateAll so the first pass fills every view and applies the one-time list decorations.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.drakeet.multitype.MultiTypeAdapter;
import com.talvavan.pay.model.RecordModel;
import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.ColorBaZiPan;
import com.velviria.almanac.fate.bean.DaYunData;
import com.velviria.almanac.fate.viewModel.DaYunVm;

import app.state.PullState;

import java.util.List;

import app.decor.DecorationFactory;
import app.vip.RecordManager;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Holds one typed reference per tagged view that the base class does not already expose (btnLock,
 * rvDaYunChart and stateView live in the base class), plus the bit set that records which inputs
 * changed since the last pass.
 */
public class YunshiFragmentDympDayunBindingImpl extends YunshiFragmentDympDayunBinding {

    /**
     * No included layouts are declared, so mapBindings locates views only through their binding
     * tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, every view reference below comes from the tag-indexed bindings array
     * rather than from a view id lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    /**
     * The only non-TextView among indices 1 to 53; it receives a corner radius of 5.0F once,
     * during a pass started by invalidateAll.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView2;
    @NonNull
    private final android.widget.TextView mboundView20;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView26;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final android.widget.TextView mboundView28;
    @NonNull
    private final android.widget.TextView mboundView29;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView30;
    @NonNull
    private final android.widget.TextView mboundView31;
    @NonNull
    private final android.widget.TextView mboundView32;
    @NonNull
    private final android.widget.TextView mboundView33;
    @NonNull
    private final android.widget.TextView mboundView34;
    @NonNull
    private final android.widget.TextView mboundView35;
    @NonNull
    private final android.widget.TextView mboundView36;
    @NonNull
    private final android.widget.TextView mboundView37;
    @NonNull
    private final android.widget.TextView mboundView38;
    @NonNull
    private final android.widget.TextView mboundView39;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView40;
    @NonNull
    private final android.widget.TextView mboundView41;
    @NonNull
    private final android.widget.TextView mboundView42;
    @NonNull
    private final android.widget.TextView mboundView43;
    @NonNull
    private final android.widget.TextView mboundView44;
    @NonNull
    private final android.widget.TextView mboundView45;
    @NonNull
    private final android.widget.TextView mboundView46;
    @NonNull
    private final android.widget.TextView mboundView47;
    @NonNull
    private final android.widget.TextView mboundView48;
    @NonNull
    private final android.widget.TextView mboundView49;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView50;
    @NonNull
    private final android.widget.TextView mboundView51;
    @NonNull
    private final android.widget.TextView mboundView52;
    @NonNull
    private final android.widget.TextView mboundView53;
    @NonNull
    private final android.widget.TextView mboundView55;
    @NonNull
    private final android.widget.TextView mboundView56;
    @NonNull
    private final android.widget.TextView mboundView57;
    /**
     * A second list, separate from rvDaYunChart; it shows vm.analyseItems through adapter and gets
     * spaceDecoration(12.0F) during the initial pass.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView58;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Collects the layout's tagged views into one array indexed by tag number and hands that array
     * to the private constructor.
     */
    public YunshiFragmentDympDayunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 60 must cover the highest tag index read below, 59 for btnLock; a smaller
        // count would leave later slots unfilled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    private YunshiFragmentDympDayunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 tells the base class how many observed fields this binding tracks; it must match
        // the slot numbers 0 to 4 passed to updateLiveDataRegistration and switched on in
        // onFieldChange. Slots 59, 54 and 0 of the array become btnLock, rvDaYunChart and
        // stateView.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (androidx.recyclerview.widget.RecyclerView) bindings[54]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[0]
            );
        // Each tag was needed only to find its view in mapBindings; clearing it after the cast
        // leaves the view's tag slot free for other uses.
        this.btnLock.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (android.widget.TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (android.widget.TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (android.widget.TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (android.widget.TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (android.widget.TextView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (android.widget.TextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (android.widget.TextView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (android.widget.TextView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView40 = (android.widget.TextView) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (android.widget.TextView) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView42 = (android.widget.TextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView43 = (android.widget.TextView) bindings[43];
        this.mboundView43.setTag(null);
        this.mboundView44 = (android.widget.TextView) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView45 = (android.widget.TextView) bindings[45];
        this.mboundView45.setTag(null);
        this.mboundView46 = (android.widget.TextView) bindings[46];
        this.mboundView46.setTag(null);
        this.mboundView47 = (android.widget.TextView) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView48 = (android.widget.TextView) bindings[48];
        this.mboundView48.setTag(null);
        this.mboundView49 = (android.widget.TextView) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView50 = (android.widget.TextView) bindings[50];
        this.mboundView50.setTag(null);
        this.mboundView51 = (android.widget.TextView) bindings[51];
        this.mboundView51.setTag(null);
        this.mboundView52 = (android.widget.TextView) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView53 = (android.widget.TextView) bindings[53];
        this.mboundView53.setTag(null);
        this.mboundView55 = (android.widget.TextView) bindings[55];
        this.mboundView55.setTag(null);
        this.mboundView56 = (android.widget.TextView) bindings[56];
        this.mboundView56.setTag(null);
        this.mboundView57 = (android.widget.TextView) bindings[57];
        this.mboundView57.setTag(null);
        this.mboundView58 = (androidx.recyclerview.widget.RecyclerView) bindings[58];
        this.mboundView58.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rvDaYunChart.setTag(null);
        this.stateView.setTag(null);
        // Links the root view back to this binding so the binding can later be looked up from the
        // root.
        setRootTag(root);
        // Without this first request, no view would be filled until some variable or LiveData
        // changed.
        invalidateAll();
    }

    /**
     * Used for the first pass and for any full refresh requested from outside.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x100 is part of every guard mask in
                // executeBindings (0x121, 0x1a2, 0x12c, 0x124, 0x170, 0x130), so it alone forces
                // every value to be recomputed and also runs the one-time setup block.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports true from the moment a setter or LiveData change sets a bit until executeBindings
     * copies and clears mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the matching typed setter. Ids this layout does not
     * declare return false so the caller can tell the value was not applied; a matching id given
     * an object of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.DaYunVm) variable);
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

    /**
     * Bit 0x40 appears only in mask 0x170, so the next pass rebinds the rvDaYunChart items with
     * the new adapter but leaves every text view alone. notifyPropertyChanged informs observers of
     * this binding; requestRebind schedules executeBindings.
     */
    @Override
    public void setQiDaYunAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter QiDaYunAdapter) {
        this.mQiDaYunAdapter = QiDaYunAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.qiDaYunAdapter);
        super.requestRebind();
    }
    /**
     * Bit 0x80 appears only in mask 0x1a2, so the next pass rebinds only mboundView58's items.
     */
    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    /**
     * Bit 0x20 is in every data mask, so a new vm makes the next pass re-read all five LiveData
     * fields and move each observer registration to the new vm's LiveData. Bit 0x100 is not set
     * here, so the one-time decorations are not applied again.
     */
    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.DaYunVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration: 0 pullState, 1
     * analyseItems, 2 recordModel, 3 isUnLock, 4 dayunData. Returning true tells the base class to
     * schedule a pass; an unknown slot returns false and nothing is rebound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
            case 1 :
                return onChangeVmAnalyseItems((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
            case 2 :
                return onChangeVmRecordModel((androidx.lifecycle.MutableLiveData<com.talvavan.pay.model.RecordModel>) object, fieldId);
            case 3 :
                return onChangeVmIsUnLock((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmDayunData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.DaYunData>) object, fieldId);
        }
        return false;
    }
    /**
     * Acts only on whole-value notifications (BR._all), which is what a LiveData value change
     * delivers. Bit 0x1 lies only in masks 0x121 and 0x1ff, so only stateView's pull state is
     * rebound.
     */
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.state.PullState> VmPullState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reaches only mask 0x1a2, so a new analysis list rebinds mboundView58 and nothing
     * else.
     */
    private boolean onChangeVmAnalyseItems(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmAnalyseItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 lies in both 0x12c and 0x124, so a new record recomputes the lock-button visibility,
     * the lock-button text and the title in mboundView3.
     */
    private boolean onChangeVmRecordModel(androidx.lifecycle.MutableLiveData<com.talvavan.pay.model.RecordModel> VmRecordModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in 0x12c but not in 0x124. An unlock change therefore recomputes visibility only;
     * the lock text and title are left as they are.
     */
    private boolean onChangeVmIsUnLock(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsUnLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 lies in 0x170 and 0x130, so new fortune data rebinds the chart list and every year,
     * age and column text.
     */
    private boolean onChangeVmDayunData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.DaYunData> VmDayunData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases. It first computes local values only for groups whose bits are set, then
     * writes views under the same masks, so a group whose bits are clear keeps its views exactly
     * as they were.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three fields are read once into locals, so one pass always works against a single vm
        // and adapter pair even if a setter runs during the pass.
        DaYunVm vm = mVm;
        MultiTypeAdapter qiDaYunAdapter = mQiDaYunAdapter;
        MultiTypeAdapter adapter = mAdapter;
        // Each value starts as null or false; a block that is skipped leaves its default, and the
        // matching write below is skipped too because it checks the same mask.
        PullState vmPullStateValue = null;
        List<Object> vmAnalyseItemsValue = null;
        boolean vmRecordModelIsExample = false;
        String btnLockText = null;
        String vmRecordModelTitle = null;
        String dayunpanQiDaYun = null;
        String colorBaZiPanQiDaYun = null;
        List<ColorBaZiPan.DaYun> colorBaZiPanDaYun = null;
        String paiPanQiDaYunTitle = null;
        String paiPanQiDaYunBaZiDaYun = null;
        String mingCiShiYiTitle = null;
        CharSequence vmMingCiShiYi = null;
        String vmYear0 = null, vmYear1 = null, vmYear2 = null, vmYear3 = null, vmYear4 = null, vmYear5 = null, vmYear6 = null, vmYear7 = null;
        String vmAge0 = null, vmAge1 = null, vmAge2 = null, vmAge3 = null, vmAge4 = null, vmAge5 = null, vmAge6 = null, vmAge7 = null;
        CharSequence vmTg0 = null, vmTg1 = null, vmTg2 = null, vmTg3 = null, vmTg4 = null, vmTg5 = null, vmTg6 = null, vmTg7 = null;
        CharSequence vmDz0 = null, vmDz1 = null, vmDz2 = null, vmDz3 = null, vmDz4 = null, vmDz5 = null, vmDz6 = null, vmDz7 = null;
        CharSequence vmDy0 = null, vmDy1 = null, vmDy2 = null, vmDy3 = null, vmDy4 = null, vmDy5 = null, vmDy6 = null, vmDy7 = null;
        CharSequence vmXy0 = null, vmXy1 = null, vmXy2 = null, vmXy3 = null, vmXy4 = null, vmXy5 = null, vmXy6 = null, vmXy7 = null;

        // 0x1ff covers bits 0 to 8, the input bits. Bits 9 to 12 are set only inside this block,
        // so when no input is dirty every read of the view model is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x121 is pullState, vm or the initial pass.
            if ((dirtyFlags & 0x121L) != 0) {
                MutableLiveData<PullState> vmPullState = null;
                if (vm != null) {
                    // read vm.pullState
                    vmPullState = vm.getPullState();
                }
                // Moves the slot-0 observer to the current LiveData, or drops it when vm or its
                // field is null, so later value changes arrive through onFieldChange case 0.
                updateLiveDataRegistration(0, vmPullState);
                if (vmPullState != null) {
                    // read vm.pullState.value
                    vmPullStateValue = vmPullState.getValue();
                }
            }

            // 0x1a2 includes the adapter bit 0x80: when only the adapter changes, the list value
            // is still re-read so bindItems below receives both the adapter and the list.
            if ((dirtyFlags & 0x1a2L) != 0) {
                MutableLiveData<List<Object>> vmAnalyseItems = null;
                if (vm != null) {
                    // read vm.analyseItems
                    vmAnalyseItems = vm.getAnalyseItems();
                }
                updateLiveDataRegistration(1, vmAnalyseItems);
                if (vmAnalyseItems != null) {
                    // read vm.analyseItems.value
                    vmAnalyseItemsValue = vmAnalyseItems.getValue();
                }
            }

            // 0x12c covers recordModel, isUnLock, vm and the initial pass. isUnLock is included
            // because the visibility computed from it also depends on isExample, which is computed
            // here.
            if ((dirtyFlags & 0x12cL) != 0) {
                MutableLiveData<RecordModel> vmRecordModel = null;
                if (vm != null) {
                    // read vm.recordModel
                    vmRecordModel = vm.getRecordModel();
                }
                updateLiveDataRegistration(2, vmRecordModel);
                RecordModel vmRecordModelValue = null;
                if (vmRecordModel != null) {
                    // read vm.recordModel.value
                    vmRecordModelValue = vmRecordModel.getValue();
                }
                // The title depends only on the record (mask 0x124), so an unlock-only change (bit
                // 0x8) does not rebuild it.
                if ((dirtyFlags & 0x124L) != 0) {
                    vmRecordModelTitle = (vmRecordModelValue != null ? vmRecordModelValue.getName() : null) + "\u7684\u5341\u5e74\u5927\u8fd0";
                }
                // Computed whenever this block runs, because the visibility logic below needs it
                // even when only isUnLock changed.
                vmRecordModelIsExample = RecordManager.INSTANCE.isExample(vmRecordModelValue);
                if ((dirtyFlags & 0x124L) != 0) {
                    dirtyFlags |= vmRecordModelIsExample ? 0x400L : 0x200L;
                }
                // Sets bits only on the local copy. 0x800 then decides below whether isUnLock is
                // read: for a record that is not an example, 0x800 is set and the unlock state is
                // consulted; for an example, 0x1000 is set and it is not.
                if ((dirtyFlags & 0x12cL) != 0) {
                    if (vmRecordModelIsExample) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                // Picks between two string resources through btnLock's resources: one for example
                // records, one for regular records.
                if ((dirtyFlags & 0x124L) != 0) {
                    if (vmRecordModelIsExample) {
                        btnLockText = btnLock.getResources().getString(R.string.yunshi_lock_example);
                    } else {
                        btnLockText = btnLock.getResources().getString(R.string.yunshi_lock_dayun);
                    }
                }
            }

            // 0x170 is the text mask 0x130 plus the qiDaYunAdapter bit 0x40, so an adapter-only
            // change re-reads the data the chart list needs without recomputing any text.
            if ((dirtyFlags & 0x170L) != 0) {
                MutableLiveData<DaYunData> vmDayunData = null;
                if (vm != null) {
                    // read vm.dayunData
                    vmDayunData = vm.getDayunData();
                }
                updateLiveDataRegistration(4, vmDayunData);
                DaYunData vmDayunDataValue = null;
                if (vmDayunData != null) {
                    // read vm.dayunData.value
                    vmDayunDataValue = vmDayunData.getValue();
                }

                // Each getter takes a column index from 0 to 7, which gives eight columns for each
                // of the year, age, TG, DZ, DY and XY rows. When vm is null these all stay null,
                // and the null texts are still written to the views below.
                if ((dirtyFlags & 0x130L) != 0) {
                    if (vm != null) {
                        vmYear7 = vm.getYear(vmDayunDataValue, 7);
                        vmDy4 = vm.getDY(vmDayunDataValue, 4);
                        vmAge5 = vm.getAge(vmDayunDataValue, 5);
                        vmDz4 = vm.getDZ(vmDayunDataValue, 4);
                        vmTg5 = vm.getTG(vmDayunDataValue, 5);
                        vmXy6 = vm.getXY(vmDayunDataValue, 6);
                        vmTg3 = vm.getTG(vmDayunDataValue, 3);
                        vmYear0 = vm.getYear(vmDayunDataValue, 0);
                        vmDz2 = vm.getDZ(vmDayunDataValue, 2);
                        vmDy6 = vm.getDY(vmDayunDataValue, 6);
                        vmAge7 = vm.getAge(vmDayunDataValue, 7);
                        vmXy3 = vm.getXY(vmDayunDataValue, 3);
                        vmTg1 = vm.getTG(vmDayunDataValue, 1);
                        vmYear1 = vm.getYear(vmDayunDataValue, 1);
                        vmAge0 = vm.getAge(vmDayunDataValue, 0);
                        vmXy1 = vm.getXY(vmDayunDataValue, 1);
                        vmDy3 = vm.getDY(vmDayunDataValue, 3);
                        vmYear5 = vm.getYear(vmDayunDataValue, 5);
                        vmYear3 = vm.getYear(vmDayunDataValue, 3);
                        vmAge2 = vm.getAge(vmDayunDataValue, 2);
                        vmDy1 = vm.getDY(vmDayunDataValue, 1);
                        vmDz6 = vm.getDZ(vmDayunDataValue, 6);
                        vmDz5 = vm.getDZ(vmDayunDataValue, 5);
                        vmDy5 = vm.getDY(vmDayunDataValue, 5);
                        vmAge4 = vm.getAge(vmDayunDataValue, 4);
                        vmTg6 = vm.getTG(vmDayunDataValue, 6);
                        vmXy7 = vm.getXY(vmDayunDataValue, 7);
                        vmYear6 = vm.getYear(vmDayunDataValue, 6);
                        vmAge6 = vm.getAge(vmDayunDataValue, 6);
                        vmDz3 = vm.getDZ(vmDayunDataValue, 3);
                        vmTg4 = vm.getTG(vmDayunDataValue, 4);
                        vmXy5 = vm.getXY(vmDayunDataValue, 5);
                        vmDy7 = vm.getDY(vmDayunDataValue, 7);
                        vmDz1 = vm.getDZ(vmDayunDataValue, 1);
                        vmMingCiShiYi = vm.getMingCiShiYi(vmDayunDataValue);
                        vmYear2 = vm.getYear(vmDayunDataValue, 2);
                        vmTg2 = vm.getTG(vmDayunDataValue, 2);
                        vmDy0 = vm.getDY(vmDayunDataValue, 0);
                        vmDz0 = vm.getDZ(vmDayunDataValue, 0);
                        vmXy4 = vm.getXY(vmDayunDataValue, 4);
                        vmTg0 = vm.getTG(vmDayunDataValue, 0);
                        vmAge1 = vm.getAge(vmDayunDataValue, 1);
                        vmDz7 = vm.getDZ(vmDayunDataValue, 7);
                        vmXy0 = vm.getXY(vmDayunDataValue, 0);
                        vmXy2 = vm.getXY(vmDayunDataValue, 2);
                        vmDy2 = vm.getDY(vmDayunDataValue, 2);
                        vmAge3 = vm.getAge(vmDayunDataValue, 3);
                        vmTg7 = vm.getTG(vmDayunDataValue, 7);
                        vmYear4 = vm.getYear(vmDayunDataValue, 4);
                    }
                    // Feeds mboundView1; a null data value or a null dayunpan leaves that text
                    // null.
                    DaYunData.DaYunPan dayunpan = null;
                    if (vmDayunDataValue != null) {
                        // read vm.dayunData.value.dayunpan
                        dayunpan = vmDayunDataValue.getDayunpan();
                    }
                    if (dayunpan != null) {
                        // read vm.dayunData.value.dayunpan.qiDaYun
                        dayunpanQiDaYun = dayunpan.getQiDaYun();
                    }
                }

                // This chain runs under 0x170 even without 0x130, because colorBaZiPanDaYun feeds
                // the chart list. A null at any link leaves the list null.
                DaYunData.DaYunShiniandayun shiniandayun = null;
                if (vmDayunDataValue != null) {
                    // read vm.dayunData.value.shiniandayun
                    shiniandayun = vmDayunDataValue.getShiniandayun();
                }
                DaYunData.DaYunPaiPan daYunPaiPan = null;
                if (shiniandayun != null) {
                    // read vm.dayunData.value.shiniandayun.daYunPaiPan
                    daYunPaiPan = shiniandayun.getDaYunPaiPan();
                }
                ColorBaZiPan colorBaZiPan = null;
                if (daYunPaiPan != null) {
                    // read vm.dayunData.value.shiniandayun.daYunPaiPan.colorBaZiPan
                    colorBaZiPan = daYunPaiPan.getColorBaZiPan();
                }
                if (colorBaZiPan != null) {
                    // read vm.dayunData.value.shiniandayun.daYunPaiPan.colorBaZiPan.daYun
                    colorBaZiPanDaYun = colorBaZiPan.getDaYun();
                }
                // Its only use is the mboundView53 text, which is written only under 0x130, so it
                // is read only then.
                if ((dirtyFlags & 0x130L) != 0 && colorBaZiPan != null) {
                    // read vm.dayunData.value.shiniandayun.daYunPaiPan.colorBaZiPan.qiDaYun
                    colorBaZiPanQiDaYun = colorBaZiPan.getQiDaYun();
                }
                // A null at any link of this chain leaves the heading texts for mboundView52, 55
                // and 56 null.
                if ((dirtyFlags & 0x130L) != 0) {
                    DaYunData.DaYunQiDaYun paiPanQiDaYun = null;
                    if (daYunPaiPan != null) {
                        // read vm.dayunData.value.shiniandayun.daYunPaiPan.qiDaYun
                        paiPanQiDaYun = daYunPaiPan.getQiDaYun();
                    }
                    DaYunData.DaYunMingCiShiYi paiPanMingCiShiYi = null;
                    if (paiPanQiDaYun != null) {
                        paiPanMingCiShiYi = paiPanQiDaYun.getMingCiShiYi();
                        paiPanQiDaYunTitle = paiPanQiDaYun.getTitle();
                        paiPanQiDaYunBaZiDaYun = paiPanQiDaYun.getBaZiDaYun();
                    }
                    if (paiPanMingCiShiYi != null) {
                        mingCiShiYiTitle = paiPanMingCiShiYi.getTitle();
                    }
                }
            }
        }

        // the lock button shows for example records, otherwise while the report is still locked
        boolean btnLockVisible = false;
        // 0x800 is set above only when 0x12c is dirty and the record is not an example, so
        // isUnLock is read, and observed in slot 3, only in that case.
        if ((dirtyFlags & 0x800L) != 0) {
            MutableLiveData<Boolean> vmIsUnLock = null;
            if (vm != null) {
                // read vm.isUnLock
                vmIsUnLock = vm.isUnLock();
            }
            updateLiveDataRegistration(3, vmIsUnLock);
            // safeUnbox turns null into false. A missing value or false therefore shows the
            // button, and true hides it: a null value gives false, which gives visible true.
            btnLockVisible = !ViewDataBinding.safeUnbox(vmIsUnLock != null ? vmIsUnLock.getValue() : null);
        }
        // An example record forces the button visible whatever isUnLock holds. When 0x12c is clear
        // the value is reset to false, but it is never written because the write below checks the
        // same mask.
        if ((dirtyFlags & 0x12cL) != 0) {
            if (vmRecordModelIsExample) {
                btnLockVisible = true;
            }
        } else {
            btnLockVisible = false;
        }

        // Visibility is written only when the record, the unlock state, vm or the initial pass
        // changed.
        if ((dirtyFlags & 0x12cL) != 0) {
            BindingExpansion.setVisible(this.btnLock, btnLockVisible);
        }
        // Writes btnLock's text and the title shown in mboundView3.
        if ((dirtyFlags & 0x124L) != 0) {
            TextViewBindingAdapter.setText(this.btnLock, btnLockText);
            TextViewBindingAdapter.setText(this.mboundView3, vmRecordModelTitle);
        }
        // The views map by tag as follows: 4 to 11 show ages 0 to 7, 12 to 19 years, 20 to 27 TG,
        // 28 to 35 DZ, 36 to 43 DY and 44 to 51 XY. Views 1, 52, 53, 55, 56 and 57 show the
        // qiDaYun and explanation texts.
        if ((dirtyFlags & 0x130L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dayunpanQiDaYun);
            TextViewBindingAdapter.setText(this.mboundView10, vmAge6);
            TextViewBindingAdapter.setText(this.mboundView11, vmAge7);
            TextViewBindingAdapter.setText(this.mboundView12, vmYear0);
            TextViewBindingAdapter.setText(this.mboundView13, vmYear1);
            TextViewBindingAdapter.setText(this.mboundView14, vmYear2);
            TextViewBindingAdapter.setText(this.mboundView15, vmYear3);
            TextViewBindingAdapter.setText(this.mboundView16, vmYear4);
            TextViewBindingAdapter.setText(this.mboundView17, vmYear5);
            TextViewBindingAdapter.setText(this.mboundView18, vmYear6);
            TextViewBindingAdapter.setText(this.mboundView19, vmYear7);
            TextViewBindingAdapter.setText(this.mboundView20, vmTg0);
            TextViewBindingAdapter.setText(this.mboundView21, vmTg1);
            TextViewBindingAdapter.setText(this.mboundView22, vmTg2);
            TextViewBindingAdapter.setText(this.mboundView23, vmTg3);
            TextViewBindingAdapter.setText(this.mboundView24, vmTg4);
            TextViewBindingAdapter.setText(this.mboundView25, vmTg5);
            TextViewBindingAdapter.setText(this.mboundView26, vmTg6);
            TextViewBindingAdapter.setText(this.mboundView27, vmTg7);
            TextViewBindingAdapter.setText(this.mboundView28, vmDz0);
            TextViewBindingAdapter.setText(this.mboundView29, vmDz1);
            TextViewBindingAdapter.setText(this.mboundView30, vmDz2);
            TextViewBindingAdapter.setText(this.mboundView31, vmDz3);
            TextViewBindingAdapter.setText(this.mboundView32, vmDz4);
            TextViewBindingAdapter.setText(this.mboundView33, vmDz5);
            TextViewBindingAdapter.setText(this.mboundView34, vmDz6);
            TextViewBindingAdapter.setText(this.mboundView35, vmDz7);
            TextViewBindingAdapter.setText(this.mboundView36, vmDy0);
            TextViewBindingAdapter.setText(this.mboundView37, vmDy1);
            TextViewBindingAdapter.setText(this.mboundView38, vmDy2);
            TextViewBindingAdapter.setText(this.mboundView39, vmDy3);
            TextViewBindingAdapter.setText(this.mboundView4, vmAge0);
            TextViewBindingAdapter.setText(this.mboundView40, vmDy4);
            TextViewBindingAdapter.setText(this.mboundView41, vmDy5);
            TextViewBindingAdapter.setText(this.mboundView42, vmDy6);
            TextViewBindingAdapter.setText(this.mboundView43, vmDy7);
            TextViewBindingAdapter.setText(this.mboundView44, vmXy0);
            TextViewBindingAdapter.setText(this.mboundView45, vmXy1);
            TextViewBindingAdapter.setText(this.mboundView46, vmXy2);
            TextViewBindingAdapter.setText(this.mboundView47, vmXy3);
            TextViewBindingAdapter.setText(this.mboundView48, vmXy4);
            TextViewBindingAdapter.setText(this.mboundView49, vmXy5);
            TextViewBindingAdapter.setText(this.mboundView5, vmAge1);
            TextViewBindingAdapter.setText(this.mboundView50, vmXy6);
            TextViewBindingAdapter.setText(this.mboundView51, vmXy7);
            TextViewBindingAdapter.setText(this.mboundView52, paiPanQiDaYunTitle);
            TextViewBindingAdapter.setText(this.mboundView53, colorBaZiPanQiDaYun);
            TextViewBindingAdapter.setText(this.mboundView55, paiPanQiDaYunBaZiDaYun);
            TextViewBindingAdapter.setText(this.mboundView56, mingCiShiYiTitle);
            TextViewBindingAdapter.setText(this.mboundView57, vmMingCiShiYi);
            TextViewBindingAdapter.setText(this.mboundView6, vmAge2);
            TextViewBindingAdapter.setText(this.mboundView7, vmAge3);
            TextViewBindingAdapter.setText(this.mboundView8, vmAge4);
            TextViewBindingAdapter.setText(this.mboundView9, vmAge5);
        }
        // Runs only in passes started by invalidateAll, because 0x100 is set nowhere else. Setter
        // and LiveData changes never repeat the radius, decorations or item animator.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingExpansion.setCornerRadius(this.mboundView2, 5.0F);
            DecorationFactory decorationFactory = DecorationFactory.INSTANCE;
            BindingExpansion.addItemDecoration(this.mboundView58, decorationFactory.spaceDecoration(12.0F));
            BindingExpansion.addItemDecoration(this.rvDaYunChart,
                    decorationFactory.lineDecoration(1.0F, 0.0F)
                    .setColor(ViewDataBinding.getColorFromResource(this.rvDaYunChart, R.color.yunshi_color_f3cdac)));
            BindingExpansion.setItemAnimator(this.rvDaYunChart, null);
        }
        // The adapter and list are passed together even when only one of them changed; either may
        // be null when vm or the adapter is unset.
        if ((dirtyFlags & 0x1a2L) != 0) {
            BindingExpansion.bindItems(this.mboundView58, adapter, vmAnalyseItemsValue, null);
        }
        // qiDaYunAdapter is paired with the daYun list read from the colorBaZiPan chain.
        if ((dirtyFlags & 0x170L) != 0) {
            BindingExpansion.bindItems(this.rvDaYunChart, qiDaYunAdapter, colorBaZiPanDaYun, null);
        }
        // Hands the current PullState to stateView, with both trailing arguments null; a null vm
        // passes a null state.
        if ((dirtyFlags & 0x121L) != 0) {
            BindingExpansion.bindPullState(this.stateView, vmPullStateValue, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.pullState
        flag 1 (0x2L): vm.analyseItems
        flag 2 (0x4L): vm.recordModel
        flag 3 (0x8L): vm.isUnLock
        flag 4 (0x10L): vm.dayunData
        flag 5 (0x20L): vm
        flag 6 (0x40L): qiDaYunAdapter
        flag 7 (0x80L): adapter
        flag 8 (0x100L): initial bind
        flag 9 (0x200L): lock text, record is not an example
        flag 10 (0x400L): lock text, record is an example
        flag 11 (0x800L): lock visibility, record is not an example
        flag 12 (0x1000L): lock visibility, record is an example
    flag mapping end*/
}
