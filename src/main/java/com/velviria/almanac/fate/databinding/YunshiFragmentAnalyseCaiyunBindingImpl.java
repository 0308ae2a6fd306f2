/*
 * Binds a screen whose root status view wraps a linear container holding seven included
 * sub-layouts, and passes a view model's LiveData and several MultiTypeAdapters down into those
 * included bindings. Setters and LiveData callbacks only set bits in mDirtyFlags and schedule a
 * rebind. executeBindings later takes and clears those bits, reads the view model's analyse data
 * and pull state, and forwards values only to the included bindings whose inputs changed. Every
 * included binding is then executed in the same pass. Invalidation, pending-binding checks and the
 * lifecycle owner are all passed on to the seven includes so they stay in step with this binding.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.velviria.almanac.expansion.BindingExpansion;

import app.state.PullState;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class YunshiFragmentAnalyseCaiyunBindingImpl extends YunshiFragmentAnalyseCaiyunBinding {

    /**
     * Describes which layouts are included and where; shared by every instance and read once by
     * mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total: index 0 is the status view, 1 the linear container, and 2 through 8
        // the included layouts.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The first argument 1 puts all seven includes inside the view at slot 1; the names, slot
        // indices and layout ids are matched by position, so "yunshi_item_analyse_caiyun_geju"
        // lands in slot 4 and "yunshi_item_analyse_caiyun_stage" in slot 6.
        sIncludes.setIncludes(1, 
            new String[] {"yunshi_item_analyse_common", "yunshi_item_analyse_caiyun_bz", "yunshi_item_analyse_caiyun_geju", "yunshi_item_analyse_caiyun_xiantian", "yunshi_item_analyse_caiyun_stage", "yunshi_item_analyse_caiyun_invest", "yunshi_item_analyse_caiyun_road"},
            new int[] {2, 3, 4, 5, 6, 7, 8},
            new int[] {com.velviria.almanac.fate.R.layout.yunshi_item_analyse_common, com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_bz,
                        com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_geju, com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_xiantian,
                        com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_stage, com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_invest,
                        com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_road});
        // No views are looked up by id alone; every bound view is found through a binding tag or
        // an include.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * The includes at slots 2, 3, 5, 7 and 8 are held here as private fields, while slots 4 and 6
     * go to the superclass as blockGeJu and blockStage.
     */
    @Nullable
    private final com.velviria.almanac.fate.databinding.YunshiItemAnalyseCommonBinding mboundView11;
    @Nullable
    private final com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunBzBinding mboundView12;
    @Nullable
    private final com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunXiantianBinding mboundView13;
    @Nullable
    private final com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunInvestBinding mboundView14;
    @Nullable
    private final com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunRoadBinding mboundView15;

    /**
     * mapBindings walks the inflated tree once and returns the nine slot objects that the private
     * constructor casts into fields.
     */
    public YunshiFragmentAnalyseCaiyunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private YunshiFragmentAnalyseCaiyunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching the cases 0 to 3 that
        // onFieldChange handles.
        super(bindingComponent, root, 4
            , (com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunGejuBinding) bindings[4]
            , (com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunStageBinding) bindings[6]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[0]
            );
        // Registering each include as contained makes its field changes report back to this
        // binding through onFieldChange.
        setContainedBinding(this.blockGeJu);
        setContainedBinding(this.blockStage);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        // Clears the tag that mapBindings used to find this view, so the tag is free for other
        // uses.
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.velviria.almanac.fate.databinding.YunshiItemAnalyseCommonBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunBzBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunXiantianBinding) bindings[5];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunInvestBinding) bindings[7];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunRoadBinding) bindings[8];
        setContainedBinding(this.mboundView15);
        this.stateView.setTag(null);
        setRootTag(root);
        // The field starts with all bits set, and this call narrows it to the single full-refresh
        // bit so the first executeBindings takes every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is contained in every mask checked in executeBindings (for example 0x421
                // and 0x440), so this one bit forces every variable to be pushed again.
                mDirtyFlags = 0x400L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        blockGeJu.invalidateAll();
        mboundView13.invalidateAll();
        blockStage.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        // Schedules executeBindings instead of running it at once, so several changes before the
        // next frame end up in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the setters use, so a bit set on another thread
        // is not missed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes are checked after this binding's own flags, so a pending change in any one
        // of them makes the whole tree report pending work.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (blockGeJu.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (blockStage.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Returns false for an id this layout does not declare, so callers can tell the variable was
     * ignored; a value of the wrong type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.pyramidAdapter == variableId) {
            setPyramidAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseCaiYunVm) variable);
        }
        else if (BR.qiDaYunAdapter == variableId) {
            setQiDaYunAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.notRecommendedAdapter == variableId) {
            setNotRecommendedAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.suggestionAdapter == variableId) {
            setSuggestionAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each tracked setter stores the value, sets its own bit under the lock, tells observers of
     * this binding, and then schedules a rebind; setting several before the frame just combines
     * their bits.
     */
    @Override
    public void setPyramidAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter PyramidAdapter) {
        this.mPyramidAdapter = PyramidAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.pyramidAdapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseCaiYunVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setQiDaYunAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter QiDaYunAdapter) {
        this.mQiDaYunAdapter = QiDaYunAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.qiDaYunAdapter);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
    }
    @Override
    public void setNotRecommendedAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter NotRecommendedAdapter) {
        this.mNotRecommendedAdapter = NotRecommendedAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.notRecommendedAdapter);
        super.requestRebind();
    }
    @Override
    public void setSuggestionAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter SuggestionAdapter) {
        this.mSuggestionAdapter = SuggestionAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.suggestionAdapter);
        super.requestRebind();
    }

    /**
     * LiveData bound here is observed only while a lifecycle owner is set, so the owner is also
     * passed to every include that binds its own LiveData.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        blockGeJu.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        blockStage.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
        mboundView15.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids 0 and 3 are the LiveData registered in executeBindings, and 1 and 2 are the
     * two includes held by the superclass; returning true asks the caller to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmAnalyseData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.AnalyseCaiYunData>) object, fieldId);
            case 1 :
                return onChangeBlockStage((com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunStageBinding) object, fieldId);
            case 2 :
                return onChangeBlockGeJu((com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunGejuBinding) object, fieldId);
            case 3 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAnalyseData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.AnalyseCaiYunData> VmAnalyseData, int fieldId) {
        // Only the catch-all id is accepted, so any change reported by the LiveData sets bit 0x1
        // whatever changed inside it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockStage(com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunStageBinding BlockStage, int fieldId) {
        // A change in this include sets 0x2, which no mask in executeBindings tests, so it only
        // makes hasPendingBindings return true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockGeJu(com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunGejuBinding BlockGeJu, int fieldId) {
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
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step, so a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drakeet.multitype.MultiTypeAdapter pyramidAdapter = mPyramidAdapter;
        com.velviria.almanac.fate.viewModel.AnalyseCaiYunVm vm = mVm;
        com.drakeet.multitype.MultiTypeAdapter qiDaYunAdapter = mQiDaYunAdapter;
        com.drakeet.multitype.MultiTypeAdapter notRecommendedAdapter = mNotRecommendedAdapter;
        com.drakeet.multitype.MultiTypeAdapter suggestionAdapter = mSuggestionAdapter;
        // getVm().getAnalyseData()
        androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.AnalyseCaiYunData> vmAnalyseData = null;
        // getVm().getPullState()
        androidx.lifecycle.MutableLiveData<PullState> vmPullState = null;
        // getVm().getAnalyseData().getValue()
        com.velviria.almanac.fate.bean.AnalyseCaiYunData vmAnalyseDataGetValue = null;
        // getVm().getPullState().getValue()
        PullState vmPullStateGetValue = null;
        // getAnalyseData.caiYunZongShu
        com.velviria.almanac.fate.bean.AnalyseCaiYunData.CaiYunZongShu analyseDataCaiYunZongShu = null;
        // getAnalyseData.caiYunZongShuTitle
        java.lang.String analyseDataCaiYunZongShuTitle = null;
        // getAnalyseData.caiYunZongShuDec
        java.lang.String analyseDataCaiYunZongShuDec = null;

        // 0x421 is 0x400 | 0x20 | 0x1, so the analyse data is read again on a full refresh, a new
        // vm, or a change in the analyse-data LiveData.
        if ((dirtyFlags & 0x421L) != 0) {



                if (vm != null) {
                    // read getVm().getAnalyseData()
                    vmAnalyseData = vm.getAnalyseData();
                }
            // Observing again under id 0 on every read drops the old LiveData when vm gives a
            // different one, or when vm is null and this value stays null.
            updateLiveDataRegistration(0, vmAnalyseData);


                if (vmAnalyseData != null) {
                    // read getVm().getAnalyseData().getValue()
                    vmAnalyseDataGetValue = vmAnalyseData.getValue();
                }


                // Each step of the chain stays null if the one before it is null, so a missing vm
                // leaves the data, title and description all null, and those nulls are what the
                // includes receive.
                if (vmAnalyseDataGetValue != null) {
                    // read getAnalyseData.caiYunZongShu
                    analyseDataCaiYunZongShu = vmAnalyseDataGetValue.getCaiYunZongShu();
                }


                if (analyseDataCaiYunZongShu != null) {
                    // read getAnalyseData.caiYunZongShu.title
                    analyseDataCaiYunZongShuTitle = analyseDataCaiYunZongShu.getTitle();
                    // read getAnalyseData.caiYunZongShu.dec
                    analyseDataCaiYunZongShuDec = analyseDataCaiYunZongShu.getDec();
                }
        }
        // 0x428 is 0x400 | 0x20 | 0x8: the pull state is read again on a full refresh, a new vm,
        // or a change in its own LiveData.
        if ((dirtyFlags & 0x428L) != 0) {



                if (vm != null) {
                    // read getVm().getPullState()
                    vmPullState = vm.getPullState();
                }
            updateLiveDataRegistration(3, vmPullState);


                if (vmPullState != null) {
                    // read getVm().getPullState().getValue()
                    vmPullStateGetValue = vmPullState.getValue();
                }
        }
        // Adapter branches test one bit each plus the full-refresh bit, so changing one adapter
        // does not push the others again.
        if ((dirtyFlags & 0x440L) != 0) {

            this.blockStage.setQiDaYunAdapter(qiDaYunAdapter);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            this.mboundView14.setNotRecommendedAdapter(notRecommendedAdapter);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            this.mboundView14.setSuggestionAdapter(suggestionAdapter);
        }
        // Every include except the common item takes vm, so a new vm (0x20) reaches all six in one
        // pass.
        if ((dirtyFlags & 0x420L) != 0) {

            this.blockGeJu.setVm(vm);
            this.blockStage.setVm(vm);
            this.mboundView12.setVm(vm);
            this.mboundView13.setVm(vm);
            this.mboundView14.setVm(vm);
            this.mboundView15.setVm(vm);
        }
        if ((dirtyFlags & 0x410L) != 0) {

            this.blockGeJu.setPyramidAdapter(pyramidAdapter);
        }
        // Uses the same mask as the read above, so the values computed there are always the ones
        // pushed here; the common item gets only the title and description strings.
        if ((dirtyFlags & 0x421L) != 0) {

            this.blockGeJu.setData(vmAnalyseDataGetValue);
            this.blockStage.setData(vmAnalyseDataGetValue);
            this.mboundView11.setContent(analyseDataCaiYunZongShuDec);
            this.mboundView11.setTitle(analyseDataCaiYunZongShuTitle);
            this.mboundView12.setData(vmAnalyseDataGetValue);
            this.mboundView13.setData(vmAnalyseDataGetValue);
            this.mboundView14.setData(vmAnalyseDataGetValue);
            this.mboundView15.setData(vmAnalyseDataGetValue);
        }
        if ((dirtyFlags & 0x428L) != 0) {

            // The state view is updated with the pull state's current value, or with null when
            // there is no vm or no value yet.
            BindingExpansion.setState(this.stateView, vmPullStateGetValue, null, null);
        }
        // The includes run their own pending bindings after they get their new variables, so they
        // show those values in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(blockGeJu);
        executeBindingsOn(mboundView13);
        executeBindingsOn(blockStage);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView15);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.analyseData
        flag 1 (0x2L): blockStage
        flag 2 (0x4L): blockGeJu
        flag 3 (0x8L): vm.pullState
        flag 4 (0x10L): pyramidAdapter
        flag 5 (0x20L): vm
        flag 6 (0x40L): qiDaYunAdapter
        flag 7 (0x80L): adapter
        flag 8 (0x100L): notRecommendedAdapter
        flag 9 (0x200L): suggestionAdapter
        flag 10 (0x400L): null
    flag mapping end*/
}
