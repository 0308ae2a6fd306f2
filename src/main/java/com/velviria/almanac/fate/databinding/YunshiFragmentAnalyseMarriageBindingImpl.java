/*
 * Binds an analysis screen to an AnalyseMarriageVm. A MultipleStatusView root holds a
 * LinearLayoutCompat, and seven item layouts are included inside it, each with its own child
 * binding. Callers set the view model and five MultiTypeAdapter values through setVariable or the
 * typed setters; each setter marks one bit in mDirtyFlags and requests a rebind. executeBindings
 * later reads and clears those bits, reads and observes the view model's analyseData and pullState
 * LiveData, and pushes data, view model and adapters into the child bindings before running their
 * bindings. Every read and write of mDirtyFlags happens under the instance lock.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drakeet.multitype.MultiTypeAdapter;
import com.mellivora.widget.multiple.MultipleStatusView;
import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.expansion.SpanExtKt;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.AnalyseMarriageData;
import com.velviria.almanac.fate.viewModel.AnalyseMarriageVm;

import app.state.PullState;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class YunshiFragmentAnalyseMarriageBindingImpl extends YunshiFragmentAnalyseMarriageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 9 matches the nine bound objects handed to mapBindings: index 0 is the root
        // state view, 1 the inner layout, and 2 through 8 the included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // All seven layouts are included inside the view at index 1; names, binding indices and
        // layout resources are matched by position, so the three arrays must keep the same order
        // and length.
        sIncludes.setIncludes(1, 
            new String[] {"yunshi_item_analyse_common", "yunshi_item_analyse_marriage_bz", "yunshi_item_analyse_marriage_ganqing", "yunshi_item_analyse_marriage_xiantian", "yunshi_item_analyse_marriage_peach", "yunshi_item_analyse_marriage_zhengyuan", "yunshi_item_analyse_marriage_zhengyuan_year"},
            new int[] {2, 3, 4, 5, 6, 7, 8},
            new int[] {R.layout.yunshi_item_analyse_common,
                R.layout.yunshi_item_analyse_marriage_bz,
                R.layout.yunshi_item_analyse_marriage_ganqing,
                R.layout.yunshi_item_analyse_marriage_xiantian,
                R.layout.yunshi_item_analyse_marriage_peach,
                R.layout.yunshi_item_analyse_marriage_zhengyuan,
                R.layout.yunshi_item_analyse_marriage_zhengyuan_year});
        // No view needs an id-based lookup, so only tagged views and includes are mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayoutCompat mboundView1;
    /**
     * Child bindings for included layouts not held by the superclass; the suffix numbers do not
     * equal binding indices, e.g. mboundView14 comes from index 6 and mboundView15 from index 7.
     */
    @Nullable
    private final YunshiItemAnalyseCommonBinding mboundView11;
    @Nullable
    private final YunshiItemAnalyseMarriageBzBinding mboundView12;
    @Nullable
    private final YunshiItemAnalyseMarriageGanqingBinding mboundView13;
    @Nullable
    private final YunshiItemAnalyseMarriagePeachBinding mboundView14;
    @Nullable
    private final YunshiItemAnalyseMarriageZhengyuanBinding mboundView15;

    // dirty flags
    private long mDirtyFlags = -1L;

    public YunshiFragmentAnalyseMarriageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree from root and fills a 9-slot array using sIncludes;
        // the private constructor then casts each slot to its known type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private YunshiFragmentAnalyseMarriageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable slots handled by onFieldChange (ids 0 to 3);
        // slots 5, 8 and 0 become the superclass fields blockXianTian, blockZhengYuanYear and
        // stateView.
        super(bindingComponent, root, 4
            , (YunshiItemAnalyseMarriageXiantianBinding) bindings[5]
            , (YunshiItemAnalyseMarriageZhengyuanYearBinding) bindings[8]
            , (MultipleStatusView) bindings[0]
            );
        // Registers each included binding as contained in this one, so it is treated as part of
        // this binding.
        setContainedBinding(this.blockXianTian);
        setContainedBinding(this.blockZhengYuanYear);
        this.mboundView1 = (LinearLayoutCompat) bindings[1];
        // Clearing the tag removes the marker mapBindings used to locate this view.
        this.mboundView1.setTag(null);
        this.mboundView11 = (YunshiItemAnalyseCommonBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (YunshiItemAnalyseMarriageBzBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (YunshiItemAnalyseMarriageGanqingBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (YunshiItemAnalyseMarriagePeachBinding) bindings[6];
        setContainedBinding(this.mboundView14);
        this.mboundView15 = (YunshiItemAnalyseMarriageZhengyuanBinding) bindings[7];
        setContainedBinding(this.mboundView15);
        this.stateView.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Starts from a full invalidation so the first executeBindings pass sets every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x400 alone means everything is dirty, because
                // every mask in executeBindings includes 0x400, so bits already pending add
                // nothing.
                mDirtyFlags = 0x400L;
        }
        // Children are invalidated separately because their own dirty flags are not covered by
        // this binding's bit.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        blockXianTian.invalidateAll();
        mboundView14.invalidateAll();
        mboundView15.invalidateAll();
        blockZhengYuanYear.invalidateAll();
        // Schedules executeBindings; the invalidation itself does no view work.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock, then each child in turn; the first child
            // with pending work ends the search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (blockXianTian.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView15.hasPendingBindings()) {
            return true;
        }
        if (blockZhengYuanYear.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false only for a variable id this layout does not use, telling the caller the
        // value was ignored; a value of the wrong type for a known id fails at the cast.
        boolean variableSet = true;
        if (BR.xianTianShiYiAdapter == variableId) {
            setXianTianShiYiAdapter((MultiTypeAdapter) variable);
        }
        else if (BR.zhengTaoShiYiAdapter == variableId) {
            setZhengTaoShiYiAdapter((MultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((AnalyseMarriageVm) variable);
        }
        else if (BR.bzShiYiAdapter == variableId) {
            setBzShiYiAdapter((MultiTypeAdapter) variable);
        }
        else if (BR.lanTaoShiYiAdapter == variableId) {
            setLanTaoShiYiAdapter((MultiTypeAdapter) variable);
        }
        else if (BR.qingGanShiYiAdapter == variableId) {
            setQingGanShiYiAdapter((MultiTypeAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setXianTianShiYiAdapter(@Nullable MultiTypeAdapter XianTianShiYiAdapter) {
        // The field is written before the flag is set, so the rebind the flag triggers reads the
        // new adapter. Bit 0x10 runs only the xianTian adapter branch: 0x10 & 0x410 is non-zero
        // while 0x10 & 0x442 is zero.
        this.mXianTianShiYiAdapter = XianTianShiYiAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.xianTianShiYiAdapter);
        super.requestRebind();
    }
    @Override
    public void setZhengTaoShiYiAdapter(@Nullable MultiTypeAdapter ZhengTaoShiYiAdapter) {
        this.mZhengTaoShiYiAdapter = ZhengTaoShiYiAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.zhengTaoShiYiAdapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable AnalyseMarriageVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x40 is inside the masks for analyseData (0x442), pullState (0x448) and the vm
            // branch (0x440), so a new view model re-reads both LiveData values, moves their
            // observer registrations and passes vm to every child that takes it.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setBzShiYiAdapter(@Nullable MultiTypeAdapter BzShiYiAdapter) {
        this.mBzShiYiAdapter = BzShiYiAdapter;
        synchronized(this) {
            // Bit 0x80 is tested only by mask 0x480, which feeds mboundView12's adapter.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.bzShiYiAdapter);
        super.requestRebind();
    }
    @Override
    public void setLanTaoShiYiAdapter(@Nullable MultiTypeAdapter LanTaoShiYiAdapter) {
        this.mLanTaoShiYiAdapter = LanTaoShiYiAdapter;
        synchronized(this) {
            // Bit 0x100 is tested only by mask 0x500, which feeds mboundView14's lanTao adapter.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.lanTaoShiYiAdapter);
        super.requestRebind();
    }
    @Override
    public void setQingGanShiYiAdapter(@Nullable MultiTypeAdapter QingGanShiYiAdapter) {
        this.mQingGanShiYiAdapter = QingGanShiYiAdapter;
        synchronized(this) {
            // Bit 0x200 is tested only by mask 0x600, which feeds mboundView13's adapter.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.qingGanShiYiAdapter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to every child so LiveData observed by the included bindings
        // follows the same lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
        blockXianTian.setLifecycleOwner(lifecycleOwner);
        mboundView14.setLifecycleOwner(lifecycleOwner);
        mboundView15.setLifecycleOwner(lifecycleOwner);
        blockZhengYuanYear.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1 and 3 are the ids passed to updateLiveDataRegistration in executeBindings; slots
        // 0 and 2 belong to the two included bindings held in the superclass. Unknown slots return
        // false, meaning nothing was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeBlockXianTian((YunshiItemAnalyseMarriageXiantianBinding) object, fieldId);
            case 1 :
                return onChangeVmAnalyseData((MutableLiveData<AnalyseMarriageData>) object, fieldId);
            case 2 :
                return onChangeBlockZhengYuanYear((YunshiItemAnalyseMarriageZhengyuanYearBinding) object, fieldId);
            case 3 :
                return onChangeVmPullState((MutableLiveData<PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlockXianTian(YunshiItemAnalyseMarriageXiantianBinding BlockXianTian, int fieldId) {
        // Only a whole-object change (_all) sets the bit; other field ids return false and leave
        // the flags alone. The bit makes hasPendingBindings report true until the next pass clears
        // the flags.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAnalyseData(MutableLiveData<AnalyseMarriageData> VmAnalyseData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is inside mask 0x442, so a new analyseData value re-runs the data
                    // branch on the next pass.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockZhengYuanYear(YunshiItemAnalyseMarriageZhengyuanYearBinding BlockZhengYuanYear, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(MutableLiveData<PullState> VmPullState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 is inside mask 0x448, so a new pull state is re-read and pushed to
                    // stateView.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock; a setter or LiveData change arriving during
        // this pass sets fresh bits and requests another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so the whole pass uses one consistent set of values even if
        // a setter runs meanwhile.
        MultiTypeAdapter xianTianShiYiAdapter = mXianTianShiYiAdapter;
        MultiTypeAdapter zhengTaoShiYiAdapter = mZhengTaoShiYiAdapter;
        AnalyseMarriageVm vm = mVm;
        MultiTypeAdapter bzShiYiAdapter = mBzShiYiAdapter;
        MultiTypeAdapter lanTaoShiYiAdapter = mLanTaoShiYiAdapter;
        MultiTypeAdapter qingGanShiYiAdapter = mQingGanShiYiAdapter;
        String vmAnalyseDataYinYuanJieDuTitle = null;
        AnalyseMarriageData vmAnalyseDataValue = null;
        String vmAnalyseDataYinYuanJieDuDecString = null;
        PullState vmPullStateValue = null;
        // Each mask joins one source bit with 0x400, so a branch runs when its input changed or
        // after invalidateAll. Example: after setBzShiYiAdapter alone, dirtyFlags is 0x80, so only
        // the 0x480 test is non-zero.
        long dirtyFlagsAndXianTianShiYiAdapterNotNull = dirtyFlags & 0x410L;
        long dirtyFlagsAndZhengTaoShiYiAdapterNotNull = dirtyFlags & 0x420L;
        long dirtyFlagsAndBzShiYiAdapterNotNull = dirtyFlags & 0x480L;
        long dirtyFlagsAndLanTaoShiYiAdapterNotNull = dirtyFlags & 0x500L;
        long dirtyFlagsAndQingGanShiYiAdapterNotNull = dirtyFlags & 0x600L;
        long dirtyFlagsAndStateViewDataNotNull = dirtyFlags & 0x448L;
        long dirtyFlagsAndVmAnalyseData = dirtyFlags & 0x442L;

        // 0x44a is the union of the analyseData and pullState masks, so the view model is read
        // only when one of them will be used.
        if ((dirtyFlags & 0x44aL) != 0) {

                if (dirtyFlagsAndVmAnalyseData != 0) {
                        LiveData<AnalyseMarriageData> vmAnalyseData = null;
                        if (vm != null) {
                            // read vm.analyseData
                            vmAnalyseData = vm.getAnalyseData();
                        }
                        // Passing the current LiveData, or null when vm is null, moves the
                        // observer on slot 1 to the new source; a later value change then reaches
                        // onChangeVmAnalyseData.
                        updateLiveDataRegistration(1, vmAnalyseData);

                        if (vmAnalyseData != null) {
                            // read vm.analyseData.value
                            vmAnalyseDataValue = vmAnalyseData.getValue();
                        }

                        // read vm.analyseData.value.YinYuan
                        AnalyseMarriageData.YinYuan vmAnalyseDataYinYuan = (vmAnalyseDataValue != null) ? vmAnalyseDataValue.getYinYuan() : null;

                        // read vm.analyseData.value.YinYuan.JieDu
                        AnalyseMarriageData.JieDu vmAnalyseDataYinYuanJieDu = (vmAnalyseDataYinYuan != null) ? vmAnalyseDataYinYuan.getJieDu() : null;

                        // If any link of vm, analyseData, its value, YinYuan or JieDu is missing,
                        // the list and title stay null, and null values are still pushed to the
                        // children below.
                        List<String> vmAnalyseDataYinYuanJieDuDec = null;
                        if (vmAnalyseDataYinYuanJieDu != null) {
                            // read vm.analyseData.value.YinYuan.JieDu.Dec
                            vmAnalyseDataYinYuanJieDuDec = vmAnalyseDataYinYuanJieDu.getDec();
                            // read vm.analyseData.value.YinYuan.JieDu.title
                            vmAnalyseDataYinYuanJieDuTitle = vmAnalyseDataYinYuanJieDu.getTitle();
                        }
                        // paragraphs joined by blank lines
                        vmAnalyseDataYinYuanJieDuDecString = SpanExtKt.join(vmAnalyseDataYinYuanJieDuDec, "\n\n");
                }
                if (dirtyFlagsAndStateViewDataNotNull != 0) {
                        LiveData<PullState> vmPullState = null;
                        if (vm != null) {
                            // read vm.pullState
                            vmPullState = vm.getPullState();
                        }
                        // Same registration step for slot 3, so pull state changes arrive through
                        // onChangeVmPullState.
                        updateLiveDataRegistration(3, vmPullState);

                        if (vmPullState != null) {
                            // read vm.pullState.value
                            vmPullStateValue = vmPullState.getValue();
                        }
                }
        }

        // The same AnalyseMarriageData value, possibly null, goes to every data-taking child;
        // mboundView11 gets only the joined text and title, not the whole object.
        if (dirtyFlagsAndVmAnalyseData != 0) {
            blockXianTian.setData(vmAnalyseDataValue);
            blockZhengYuanYear.setData(vmAnalyseDataValue);
            this.mboundView11.setContent(vmAnalyseDataYinYuanJieDuDecString);
            this.mboundView11.setTitle(vmAnalyseDataYinYuanJieDuTitle);
            this.mboundView12.setData(vmAnalyseDataValue);
            this.mboundView13.setData(vmAnalyseDataValue);
            this.mboundView14.setData(vmAnalyseDataValue);
            this.mboundView15.setData(vmAnalyseDataValue);
        }
        if (dirtyFlagsAndXianTianShiYiAdapterNotNull != 0) {
            blockXianTian.setShiYiAdapter(xianTianShiYiAdapter);
        }
        // 0x440 fires on a new view model or a full invalidation; mboundView11 takes no view
        // model.
        if ((dirtyFlags & 0x440L) != 0) {
            this.blockXianTian.setVm(vm);
            this.blockZhengYuanYear.setVm(vm);
            this.mboundView12.setVm(vm);
            this.mboundView13.setVm(vm);
            this.mboundView14.setVm(vm);
            this.mboundView15.setVm(vm);
        }
        if (dirtyFlagsAndBzShiYiAdapterNotNull != 0) {
            this.mboundView12.setShiYiAdapter(bzShiYiAdapter);
        }
        if (dirtyFlagsAndQingGanShiYiAdapterNotNull != 0) {
            this.mboundView13.setShiYiAdapter(qingGanShiYiAdapter);
        }
        // mboundView14 receives two adapters, lanTao and zhengTao, each under its own bit, so
        // changing one does not reset the other.
        if (dirtyFlagsAndLanTaoShiYiAdapterNotNull != 0) {
            this.mboundView14.setLanTaoShiYiAdapter(lanTaoShiYiAdapter);
        }
        if (dirtyFlagsAndZhengTaoShiYiAdapterNotNull != 0) {
            this.mboundView14.setZhengTaoShiYiAdapter(zhengTaoShiYiAdapter);
        }
        if (dirtyFlagsAndStateViewDataNotNull != 0) {
            // Passes the possibly null pull state to stateView; the other two arguments are always
            // null here.
            BindingExpansion.bindPullState(this.stateView, vmPullStateValue, null, null);
        }
        // Runs the children's pending bindings right away, after their variables were set above,
        // so the whole layout is updated in this one pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(blockXianTian);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView15);
        executeBindingsOn(blockZhengYuanYear);
    }
    /* flag mapping
        flag 0 (0x1L): blockXianTian
        flag 1 (0x2L): vm.analyseData
        flag 2 (0x4L): blockZhengYuanYear
        flag 3 (0x8L): vm.pullState
        flag 4 (0x10L): xianTianShiYiAdapter
        flag 5 (0x20L): zhengTaoShiYiAdapter
        flag 6 (0x40L): vm
        flag 7 (0x80L): bzShiYiAdapter
        flag 8 (0x100L): lanTaoShiYiAdapter
        flag 9 (0x200L): qingGanShiYiAdapter
        flag 10 (0x400L): null
    flag mapping end*/
}
