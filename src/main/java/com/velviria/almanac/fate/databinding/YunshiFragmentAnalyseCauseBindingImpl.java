/*
 * Binds a fragment layout whose root status view holds a content area with eight included
 * sections, fed from an AnalyseCauseVm and several MultiTypeAdapter values. Setters and LiveData
 * callbacks only record bits in mDirtyFlags and ask for a rebind. executeBindings later takes a
 * snapshot of those bits, reads only the values whose bits are set, pushes them into the included
 * bindings and then runs each of them. The vm's analyseData feeds every section's data plus the
 * common block's title and text, while pullState drives the status view.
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
public class YunshiFragmentAnalyseCauseBindingImpl extends YunshiFragmentAnalyseCauseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 0x1 analyseData value, 0x2 blockPower, 0x4 pullState value, 0x8
     * blockHouTian, 0x10 guiRenImgAdapter, 0x20 vm, 0x80 houTianShiShenAdapter, 0x100
     * xiaoRenImgAdapter, 0x200 full rebind. It starts as -1 (every bit set), but the constructor's
     * invalidateAll replaces that with 0x200 before any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayoutCompat contentLayout;
    @Nullable
    private final YunshiItemAnalyseCommonBinding commonBlock;
    @Nullable
    private final YunshiItemAnalyseCauseBzBinding bzBlock;
    @Nullable
    private final YunshiItemAnalyseCauseGejuBinding gejuBlock;
    @Nullable
    private final YunshiItemAnalyseCauseBusinessBinding businessBlock;
    @Nullable
    private final YunshiItemAnalyseCauseCreateBinding createBlock;
    @Nullable
    private final YunshiItemAnalyseCauseGuirenBinding guirenBlock;

    static {
        // Ten view slots: 0 is the root status view, 1 the content layout, and 2 to 9 the included
        // sections. setIncludes(1, ...) places all eight includes inside slot 1, with each layout
        // name, slot index and layout id matched by position across the three arrays.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
            new String[] {"yunshi_item_analyse_common", "yunshi_item_analyse_cause_bz",
                "yunshi_item_analyse_cause_geju", "yunshi_item_analyse_cause_power",
                "yunshi_item_analyse_cause_houtian", "yunshi_item_analyse_cause_business",
                "yunshi_item_analyse_cause_create", "yunshi_item_analyse_cause_guiren"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.yunshi_item_analyse_common, R.layout.yunshi_item_analyse_cause_bz,
                R.layout.yunshi_item_analyse_cause_geju, R.layout.yunshi_item_analyse_cause_power,
                R.layout.yunshi_item_analyse_cause_houtian, R.layout.yunshi_item_analyse_cause_business,
                R.layout.yunshi_item_analyse_cause_create, R.layout.yunshi_item_analyse_cause_guiren});
        // No extra views are mapped by id; only tagged views and the includes fill the slots.
        sViewsWithIds = null;
    }

    public YunshiFragmentAnalyseCauseBindingImpl(@Nullable DataBindingComponent bindingCompoent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the ten slots described by
        // sIncludes, which the private constructor then casts by index, so slot order must match
        // the layout.
        this(bindingCompoent, root, mapBindings(bindingCompoent, root, 10, sIncludes, sViewsWithIds));
    }

    private YunshiFragmentAnalyseCauseBindingImpl(DataBindingComponent bindingCompoent, View root, Object[] bindings) {
        // The 4 is the count of observable local field ids, matching cases 0 to 3 in
        // onFieldChange; slots 6, 5 and 0 go to the base class as blockHouTian, blockPower and
        // stateView.
        super(bindingCompoent, root, 4
        , (YunshiItemAnalyseCauseHoutianBinding) bindings[6]
        , (YunshiItemAnalyseCausePowerBinding) bindings[5]
        , (com.mellivora.widget.multiple.MultipleStatusView) bindings[0]
        );
        // Each included binding is attached with this one as its container, so a rebind requested
        // inside a section is handled through this binding.
        setContainedBinding(this.blockHouTian);
        setContainedBinding(this.blockPower);
        this.contentLayout = (LinearLayoutCompat) bindings[1];
        // The tag was only needed by mapBindings to locate the view, so it is cleared here.
        this.contentLayout.setTag(null);
        this.commonBlock = (YunshiItemAnalyseCommonBinding) bindings[2];
        setContainedBinding(this.commonBlock);
        this.bzBlock = (YunshiItemAnalyseCauseBzBinding) bindings[3];
        setContainedBinding(this.bzBlock);
        this.gejuBlock = (YunshiItemAnalyseCauseGejuBinding) bindings[4];
        setContainedBinding(this.gejuBlock);
        this.businessBlock = (YunshiItemAnalyseCauseBusinessBinding) bindings[7];
        setContainedBinding(this.businessBlock);
        this.createBlock = (YunshiItemAnalyseCauseCreateBinding) bindings[8];
        setContainedBinding(this.createBlock);
        this.guirenBlock = (YunshiItemAnalyseCauseGuirenBinding) bindings[9];
        setContainedBinding(this.guirenBlock);
        this.stateView.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then marks everything so
        // the first pass binds every value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x200 instead of OR-ing works because 0x200 is part of every mask
                // tested in executeBindings, so this one bit alone forces every branch to run.
                mDirtyFlags = 0x200L;
        }
        // Each section is invalidated too, so a full rebind here also refreshes values the
        // sections compute themselves; requestRebind comes last, after all flags are set.
        commonBlock.invalidateAll();
        bzBlock.invalidateAll();
        gejuBlock.invalidateAll();
        blockPower.invalidateAll();
        blockHouTian.invalidateAll();
        businessBlock.invalidateAll();
        createBlock.invalidateAll();
        guirenBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first, then the sections in order; the first
            // one with pending work ends the check with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commonBlock.hasPendingBindings()) {
            return true;
        }
        if (bzBlock.hasPendingBindings()) {
            return true;
        }
        if (gejuBlock.hasPendingBindings()) {
            return true;
        }
        if (blockPower.hasPendingBindings()) {
            return true;
        }
        if (blockHouTian.hasPendingBindings()) {
            return true;
        }
        if (businessBlock.hasPendingBindings()) {
            return true;
        }
        if (createBlock.hasPendingBindings()) {
            return true;
        }
        if (guirenBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than the five listed return false; a value of the wrong type for a known id
        // fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.guiRenImgAdapter == variableId) {
            setGuiRenImgAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseCauseVm) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.houTianShiShenAdapter == variableId) {
            setHouTianShiShenAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.xiaoRenImgAdapter == variableId) {
            setXiaoRenImgAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGuiRenImgAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter GuiRenImgAdapter) {
        this.mGuiRenImgAdapter = GuiRenImgAdapter;
        synchronized(this) {
            // 0x10 appears only in the mask 0x210, so a new guiRen adapter reaches just
            // guirenBlock on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.guiRenImgAdapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseCauseVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 lies in the masks 0x225, 0x221, 0x224 and 0x220, so a new vm causes both
            // LiveData fields to be read again, their observers re-registered, and the vm handed
            // to seven sections.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
    }
    @Override
    public void setHouTianShiShenAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter HouTianShiShenAdapter) {
        this.mHouTianShiShenAdapter = HouTianShiShenAdapter;
        synchronized(this) {
            // 0x80 appears only in 0x280, whose branch sets the adapter on blockHouTian.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.houTianShiShenAdapter);
        super.requestRebind();
    }
    @Override
    public void setXiaoRenImgAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter XiaoRenImgAdapter) {
        this.mXiaoRenImgAdapter = XiaoRenImgAdapter;
        synchronized(this) {
            // 0x100 appears only in 0x300, whose branch passes the adapter to guirenBlock.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.xiaoRenImgAdapter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to every section so their own LiveData observers follow the
        // same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        commonBlock.setLifecycleOwner(lifecycleOwner);
        bzBlock.setLifecycleOwner(lifecycleOwner);
        gejuBlock.setLifecycleOwner(lifecycleOwner);
        blockPower.setLifecycleOwner(lifecycleOwner);
        blockHouTian.setLifecycleOwner(lifecycleOwner);
        businessBlock.setLifecycleOwner(lifecycleOwner);
        createBlock.setLifecycleOwner(lifecycleOwner);
        guirenBlock.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 (analyseData) and 2 (pullState) are the LiveData registrations made in
        // executeBindings; ids 1 and 3 are the blockPower and blockHouTian bindings. Any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAnalyseData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.AnalyseCauseData>) object, fieldId);
            case 1 :
                return onChangeBlockPower((com.velviria.almanac.fate.databinding.YunshiItemAnalyseCausePowerBinding) object, fieldId);
            case 2 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
            case 3 :
                return onChangeBlockHouTian((com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseHoutianBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAnalyseData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.fate.bean.AnalyseCauseData> VmAnalyseData, int fieldId) {
        // Only a whole-object change (BR.all) sets 0x1; a change reported for a
        // single field id returns false and marks nothing.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockPower(com.velviria.almanac.fate.databinding.YunshiItemAnalyseCausePowerBinding BlockPower, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    // No branch in executeBindings tests 0x2, so beyond leaving the binding marked
                    // dirty this sets no value.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<PullState> VmPullState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    // 0x4 lies in 0x225 and 0x224. Example: flags of just 0x4 pass the 0x225 test,
                    // fail 0x221 (analyseData untouched, sections not given new data), pass 0x224,
                    // so pullState is read again and the status view rebound.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockHouTian(com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseHoutianBinding BlockHouTian, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    // As with 0x2, no mask in executeBindings tests 0x8.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<PullState> vmPullStateGetValue = null;
        androidx.lifecycle.LiveData<com.velviria.almanac.fate.bean.AnalyseCauseData> vmAnalyseDataGetValue = null;
        PullState vmPullStateGetValueGetValue = null;
        com.velviria.almanac.fate.bean.AnalyseCauseData.BaZi analyseCauseDataBaZi = null;
        com.velviria.almanac.fate.bean.AnalyseCauseData vmAnalyseDataValue = null;
        com.drakeet.multitype.MultiTypeAdapter guiRenImgAdapter = mGuiRenImgAdapter;
        java.lang.String analyseCauseDataBaZiJieDuDecJoin = null;
        java.lang.String analyseCauseDataBaZiJieDuTitle = null;
        com.velviria.almanac.fate.viewModel.AnalyseCauseVm vm = mVm;
        com.drakeet.multitype.MultiTypeAdapter houTianShiShenAdapter = mHouTianShiShenAdapter;
        com.velviria.almanac.fate.bean.AnalyseCauseData.JieDu analyseCauseDataBaZiJieDu = null;
        com.drakeet.multitype.MultiTypeAdapter xiaoRenImgAdapter = mXiaoRenImgAdapter;
        java.util.List<java.lang.String> analyseCauseDataBaZiJieDuDec = null;

        // 0x225 is the union of the analyseData mask 0x221 and the pullState mask 0x224, so both
        // LiveData reads are skipped when only adapters changed.
        if ((dirtyFlags & 0x225L) != 0) {


                if ((dirtyFlags & 0x221L) != 0) {

                        // Each step of the vm, analyseData, value, BaZi, JieDu chain is read only
                        // when the previous one is non-null; a null anywhere leaves the later
                        // values null. The Dec list is then joined with "\n\n" as separator for
                        // the common block's content.
                        if (vm != null) {
                            // read vm.analyseData
                            vmAnalyseDataGetValue = vm.getAnalyseData();
                        }
                        // Registration runs even when the LiveData is null, so id 0 tracks the
                        // current vm's analyseData, or nothing when there is none.
                        updateLiveDataRegistration(0, vmAnalyseDataGetValue);


                        if (vmAnalyseDataGetValue != null) {
                            // read vm.analyseData.getValue()
                            vmAnalyseDataValue = vmAnalyseDataGetValue.getValue();
                        }


                        if (vmAnalyseDataValue != null) {
                            // read vm.analyseData.getValue().getBaZi()
                            analyseCauseDataBaZi = vmAnalyseDataValue.getBaZi();
                        }


                        if (analyseCauseDataBaZi != null) {
                            // read vm.analyseData.getValue().getBaZi().getJieDu()
                            analyseCauseDataBaZiJieDu = analyseCauseDataBaZi.getJieDu();
                        }


                        // Title and Dec both stay null when JieDu is missing.
                        if (analyseCauseDataBaZiJieDu != null) {
                            // read vm.analyseData.getValue().getBaZi().getJieDu().getDec()
                            analyseCauseDataBaZiJieDuDec = analyseCauseDataBaZiJieDu.getDec();
                            // read vm.analyseData.getValue().getBaZi().getJieDu().getTitle()
                            analyseCauseDataBaZiJieDuTitle = analyseCauseDataBaZiJieDu.getTitle();
                        }


                        // read com.velviria.almanac.expansion.SpanExtKt.join(vm.analyseData.getValue().getBaZi().getJieDu().getDec(), "\n\n")
                        analyseCauseDataBaZiJieDuDecJoin = com.velviria.almanac.expansion.SpanExtKt.join(analyseCauseDataBaZiJieDuDec, "\n\n");
                }
                if ((dirtyFlags & 0x224L) != 0) {

                        if (vm != null) {
                            // read vm.pullState
                            vmPullStateGetValue = vm.getPullState();
                        }
                        // Id 2 matches case 2 in onFieldChange, so each pullState emission sets
                        // 0x4.
                        updateLiveDataRegistration(2, vmPullStateGetValue);


                        if (vmPullStateGetValue != null) {
                            // read vm.pullState.getValue()
                            vmPullStateGetValueGetValue = vmPullStateGetValue.getValue();
                        }
                }
        }
        // This test sits outside the 0x225 block because adapters need no LiveData read.
        if ((dirtyFlags & 0x280L) != 0) {

            this.blockHouTian.setAdapter(houTianShiShenAdapter);
        }
        // Same mask as the read branch, so vmAnalyseDataValue and both strings are fresh here;
        // when any link of the chain was null, the sections receive null.
        if ((dirtyFlags & 0x221L) != 0) {

                this.blockHouTian.setData(vmAnalyseDataValue);
                this.blockPower.setData(vmAnalyseDataValue);
                this.commonBlock.setContent(analyseCauseDataBaZiJieDuDecJoin);
                this.commonBlock.setTitle(analyseCauseDataBaZiJieDuTitle);
                this.bzBlock.setData(vmAnalyseDataValue);
                this.gejuBlock.setData(vmAnalyseDataValue);
                this.businessBlock.setData(vmAnalyseDataValue);
                this.createBlock.setData(vmAnalyseDataValue);
                this.guirenBlock.setData(vmAnalyseDataValue);
        }
        // commonBlock is not given the vm; it receives only its title and content.
        if ((dirtyFlags & 0x220L) != 0) {

                this.blockHouTian.setVm(vm);
                this.blockPower.setVm(vm);
                this.bzBlock.setVm(vm);
                this.gejuBlock.setVm(vm);
                this.businessBlock.setVm(vm);
                this.createBlock.setVm(vm);
                this.guirenBlock.setVm(vm);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            this.guirenBlock.setGuiRenImgAdapter(guiRenImgAdapter);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.guirenBlock.setXiaoRenImgAdapter(xiaoRenImgAdapter);
        }
        // bindPullState receives the current PullState, which may be null, with the last two
        // arguments left null.
        if ((dirtyFlags & 0x224L) != 0) {

                com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.stateView, vmPullStateGetValueGetValue, null, null);
        }
        // Sections are run only after their inputs were set above, so the values from this pass
        // reach their views in this same pass.
        executeBindingsOn(commonBlock);
        executeBindingsOn(bzBlock);
        executeBindingsOn(gejuBlock);
        executeBindingsOn(blockPower);
        executeBindingsOn(blockHouTian);
        executeBindingsOn(businessBlock);
        executeBindingsOn(createBlock);
        executeBindingsOn(guirenBlock);
    }
}
