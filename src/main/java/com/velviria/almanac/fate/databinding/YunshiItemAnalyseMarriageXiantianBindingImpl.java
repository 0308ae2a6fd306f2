/*
 * Binds the marriage-analysis item layout to an AnalyseMarriageVm, an AnalyseMarriageData and a
 * MultiTypeAdapter. Each setter, and each change to the vm's isUnLock LiveData, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and
 * refreshes only the views that depend on them. The lock state decides whether the histogram or
 * the two lock boxes are visible, and it also gates the description list. The four-column chart
 * cells get their text from vm getters that are passed the data's pan and a column index from 0 to
 * 3.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.AnalyseMarriageData;
import com.velviria.almanac.fate.bean.ColorBaZiPan;
import com.velviria.almanac.fate.viewModel.AnalyseMarriageVm;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import com.velviria.almanac.fate.widget.RHistogramView;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class YunshiItemAnalyseMarriageXiantianBindingImpl extends YunshiItemAnalyseMarriageXiantianBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps three view ids that carry no binding expressions to the array slots 36, 37 and 38,
     * which lie past the tagged views 0 to 35; mapBindings puts those views there.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_geju_shishen1, 36);
        sViewsWithIds.put(R.id.fl_geju_tg, 37);
        sViewsWithIds.put(R.id.fl_geju_dz, 38);
    }

    /**
     * Views at slots 0 to 35 of the bindings array; the number in each field name is its slot, and
     * index 4 and index 30 go to the superclass instead.
     */
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final TextView mboundView16;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView20;
    @NonNull
    private final TextView mboundView21;
    @NonNull
    private final TextView mboundView22;
    @NonNull
    private final TextView mboundView23;
    @NonNull
    private final TextView mboundView24;
    @NonNull
    private final TextView mboundView25;
    @NonNull
    private final TextView mboundView26;
    @NonNull
    private final TextView mboundView27;
    @NonNull
    private final TextView mboundView28;
    @NonNull
    private final TextView mboundView29;
    /**
     * Lock box shown only while the vm reports locked; mboundView34 follows the same rule.
     */
    @NonNull
    private final FateLockBoxView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView31;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView32;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView33;
    @NonNull
    private final FateLockBoxView mboundView34;
    /**
     * Shows the BaZi description list; its adapter and items are set from shiYiAdapter and data.
     */
    @NonNull
    private final RecyclerView mboundView35;
    /**
     * Gets a corner radius of 8 once, on a full invalidate.
     */
    @NonNull
    private final ConstraintLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView9;
    /**
     * Bits: 0x1 isUnLock LiveData, 0x2 vm, 0x4 shiYiAdapter, 0x8 data, 0x10 full refresh; 0x20 and
     * 0x40 are only set on the local copy inside executeBindings. Starts as all ones, then the
     * constructor replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    /**
     * Asks mapBindings for 39 slots: slots 0 to 35 come from the layout's binding tags and slots
     * 36 to 38 from sViewsWithIds.
     */
    public YunshiItemAnalyseMarriageXiantianBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private YunshiItemAnalyseMarriageXiantianBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, and only the isUnLock LiveData uses one,
        // as field 0. The cast views go to the superclass's public fields, including histogramView
        // from slot 4 and tvGejuZg1 from slot 30.
        super(bindingComponent, root, 1
                , (TextView) bindings[38]
                , (android.widget.FrameLayout) bindings[36]
                , (TextView) bindings[37]
                , (RHistogramView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
        );
        // Clears the binding tag that mapBindings used to find each view, so the tag is free for
        // other uses.
        this.histogramView.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.AppCompatImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (androidx.appcompat.widget.AppCompatImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView28 = (TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView29 = (TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (FateLockBoxView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (androidx.appcompat.widget.AppCompatTextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView32 = (androidx.appcompat.widget.AppCompatTextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView33 = (androidx.appcompat.widget.AppCompatTextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (FateLockBoxView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (RecyclerView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView5 = (ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvGejuZg1.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings run every block, because every mask tested there
        // includes 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending bits; this loses nothing, because
            // 0x10 alone re-runs every block.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((AnalyseMarriageVm) variable);
        }
        else if (BR.shiYiAdapter == variableId) {
            setShiYiAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.data == variableId) {
            setData((AnalyseMarriageData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable AnalyseMarriageVm Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setShiYiAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter ShiYiAdapter) {
        this.mShiYiAdapter = ShiYiAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.shiYiAdapter);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.velviria.almanac.fate.bean.AnalyseMarriageData Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsUnLock((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks the lock state dirty and reports a change only when fieldId equals BR._all; any
     * other fieldId returns false and sets no bit.
     */
    private boolean onChangeVmIsUnLock(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsUnLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter that runs during binding sets
        // fresh bits for the next pass and does not lose them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AnalyseMarriageVm vm = mVm;
        MultiTypeAdapter shiYiAdapter = mShiYiAdapter;
        AnalyseMarriageData data = mData;
        LiveData<Boolean> vmIsUnLock = null;
        Boolean vmIsUnLockGetValue = null;
        boolean safeUnboxVmIsUnLock = false;
        boolean notSafeUnboxVmIsUnLock = false;
        AnalyseMarriageData.GanQing dataGanQing = null;
        AnalyseMarriageData.BaZi dataGanQingBaZi = null;
        ColorBaZiPan dataGanQingBaZiPan = null;
        String dataGanQingTitle = null;
        String dataGanQingBaZiTitle = null;
        List<AnalyseMarriageData.Dec> dataGanQingBaZiDec = null;
        boolean dataGanQingBaZiDecNotEmpty = false;
        boolean showDec = false;
        CharSequence shiShen0 = null;
        CharSequence shiShen1 = null;
        CharSequence shiShen2 = null;
        CharSequence shiShen3 = null;
        boolean shiShenMark0 = false;
        boolean shiShenMark1 = false;
        boolean shiShenMark2 = false;
        boolean shiShenMark3 = false;
        CharSequence tg0 = null;
        CharSequence tg1 = null;
        CharSequence tg2 = null;
        CharSequence tg3 = null;
        CharSequence tgTag0 = null;
        CharSequence tgTag1 = null;
        CharSequence tgTag2 = null;
        CharSequence tgTag3 = null;
        CharSequence dz0 = null;
        CharSequence dz1 = null;
        CharSequence dz2 = null;
        CharSequence dz3 = null;
        CharSequence dzTag0 = null;
        CharSequence dzTag1 = null;
        CharSequence dzTag2 = null;
        CharSequence dzTag3 = null;
        CharSequence zangGan0 = null;
        CharSequence zangGan1 = null;
        CharSequence zangGan2 = null;
        CharSequence zangGan3 = null;
        boolean tgTag0Visible = false;
        boolean tgTag1Visible = false;
        boolean tgTag2Visible = false;
        boolean tgTag3Visible = false;
        boolean dzTag0Visible = false;
        boolean dzTag1Visible = false;
        boolean dzTag2Visible = false;
        boolean dzTag3Visible = false;

        // Runs on data changes as well as on lock and vm changes, because showDec below needs the
        // lock state whenever the list may have changed.
        if ((dirtyFlags & 0x1bL) != 0) {
                if (vm != null) {
                    // read vm.isUnLock()
                    vmIsUnLock = vm.isUnLock();
                }
                // Moves the observer at local field 0 to the current LiveData; a null vm passes
                // null and leaves nothing observed.
                updateLiveDataRegistration(0, vmIsUnLock);

                if (vmIsUnLock != null) {
                    // read vm.isUnLock().getValue()
                    vmIsUnLockGetValue = vmIsUnLock.getValue();
                }

                // read safeUnbox(vm.isUnLock().getValue())
                safeUnboxVmIsUnLock = ViewDataBinding.safeUnbox(vmIsUnLockGetValue);
            // Records the branch on the local copy: 0x40 for unlocked, which the description-list
            // block below tests, and 0x20 for locked.
            if((dirtyFlags & 0x1bL) != 0) {
                if(safeUnboxVmIsUnLock) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read !safeUnbox(vm.isUnLock().getValue())
                notSafeUnboxVmIsUnLock = !safeUnboxVmIsUnLock;
        }
        // Walks data to GanQing to BaZi once for the sub-blocks below; a null at any level leaves
        // every deeper local null.
        if ((dirtyFlags & 0x1eL) != 0) {
                if (data != null) {
                    // read data.getGanQing()
                    dataGanQing = data.getGanQing();
                }

                if (dataGanQing != null) {
                    // read data.getGanQing().getBaZi()
                    dataGanQingBaZi = dataGanQing.getBaZi();
                }
                // The cell values depend on both the vm and the data, so a change to the adapter
                // alone (0x4) skips this block.
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (dataGanQingBaZi != null) {
                        // read data.getGanQing().getBaZi().getPan()
                        dataGanQingBaZiPan = dataGanQingBaZi.getPan();
                    }

                    // With a null vm every text stays null and every mark stays false, so the
                    // chart cells are cleared and their marks hidden.
                    if (vm != null) {
                        shiShen1 = vm.getShiShen(dataGanQingBaZiPan, 1);
                        dzTag3 = vm.getDZTag(dataGanQingBaZiPan, 3);
                        tgTag3 = vm.getTGTag(dataGanQingBaZiPan, 3);
                        tgTag2 = vm.getTGTag(dataGanQingBaZiPan, 2);
                        shiShenMark0 = vm.shiShenMark(dataGanQingBaZiPan, 0);
                        shiShen0 = vm.getShiShen(dataGanQingBaZiPan, 0);
                        dz1 = vm.getDZ(dataGanQingBaZiPan, 1);
                        dzTag0 = vm.getDZTag(dataGanQingBaZiPan, 0);
                        dzTag1 = vm.getDZTag(dataGanQingBaZiPan, 1);
                        zangGan3 = vm.getZangGan(dataGanQingBaZiPan, 3);
                        dz0 = vm.getDZ(dataGanQingBaZiPan, 0);
                        tgTag0 = vm.getTGTag(dataGanQingBaZiPan, 0);
                        dz2 = vm.getDZ(dataGanQingBaZiPan, 2);
                        zangGan2 = vm.getZangGan(dataGanQingBaZiPan, 2);
                        tgTag1 = vm.getTGTag(dataGanQingBaZiPan, 1);
                        dzTag2 = vm.getDZTag(dataGanQingBaZiPan, 2);
                        zangGan1 = vm.getZangGan(dataGanQingBaZiPan, 1);
                        tg2 = vm.getTG(dataGanQingBaZiPan, 2);
                        zangGan0 = vm.getZangGan(dataGanQingBaZiPan, 0);
                        tg3 = vm.getTG(dataGanQingBaZiPan, 3);
                        dz3 = vm.getDZ(dataGanQingBaZiPan, 3);
                        shiShenMark1 = vm.shiShenMark(dataGanQingBaZiPan, 1);
                        shiShen3 = vm.getShiShen(dataGanQingBaZiPan, 3);
                        shiShenMark2 = vm.shiShenMark(dataGanQingBaZiPan, 2);
                        shiShenMark3 = vm.shiShenMark(dataGanQingBaZiPan, 3);
                        tg0 = vm.getTG(dataGanQingBaZiPan, 0);
                        shiShen2 = vm.getShiShen(dataGanQingBaZiPan, 2);
                        tg1 = vm.getTG(dataGanQingBaZiPan, 1);
                    }

                    // a tag is shown only when it has text
                    dzTag3Visible = (dzTag3 != null ? dzTag3.length() : 0) > 0;
                    // Example: a tag of "" gives length 0, so the flag is false, the same as for
                    // null.
                    tgTag3Visible = (tgTag3 != null ? tgTag3.length() : 0) > 0;
                    tgTag2Visible = (tgTag2 != null ? tgTag2.length() : 0) > 0;
                    dzTag0Visible = (dzTag0 != null ? dzTag0.length() : 0) > 0;
                    dzTag1Visible = (dzTag1 != null ? dzTag1.length() : 0) > 0;
                    tgTag0Visible = (tgTag0 != null ? tgTag0.length() : 0) > 0;
                    tgTag1Visible = (tgTag1 != null ? tgTag1.length() : 0) > 0;
                    dzTag2Visible = (dzTag2 != null ? dzTag2.length() : 0) > 0;
                }
                // Titles depend only on data, so they are read only under 0x8 or 0x10.
                if ((dirtyFlags & 0x18L) != 0 && dataGanQingBaZi != null) {
                    // read data.getGanQing().getBaZi().getTitle()
                    dataGanQingBaZiTitle = dataGanQingBaZi.getTitle();
                }
                // Read when the adapter or the data changes, because setAdapterItems below needs
                // the current list for either one.
                if ((dirtyFlags & 0x1cL) != 0 && dataGanQingBaZi != null) {
                    // read data.getGanQing().getBaZi().getDec()
                    dataGanQingBaZiDec = dataGanQingBaZi.getDec();
                }
                if ((dirtyFlags & 0x18L) != 0 && dataGanQing != null) {
                    // read data.getGanQing().getTitle()
                    dataGanQingTitle = dataGanQing.getTitle();
                }
        }

        // Re-walks the data chain because this block can run when the 0x1e block did not. Example:
        // only isUnLock turns true, so the flags are 0x1, the block above is skipped, and the list
        // has to be fetched here.
        if ((dirtyFlags & 0x40L) != 0) {
                if (data != null) {
                    dataGanQing = data.getGanQing();
                }
                if (dataGanQing != null) {
                    dataGanQingBaZi = dataGanQing.getBaZi();
                }
                if (dataGanQingBaZi != null) {
                    dataGanQingBaZiDec = dataGanQingBaZi.getDec();
                }
                // read data.getGanQing().getBaZi().getDec().size() > 0
                dataGanQingBaZiDecNotEmpty = (dataGanQingBaZiDec != null ? dataGanQingBaZiDec.size() : 0) > 0;
        }

        // Example: when locked, this is false whatever the list holds; when unlocked, it is true
        // only if the list has items.
        if ((dirtyFlags & 0x1bL) != 0) {
                // the list is shown only when unlocked and not empty
                showDec = safeUnboxVmIsUnLock ? dataGanQingBaZiDecNotEmpty : false;
        }
        // Mask 0x13 covers the LiveData, the vm and a full refresh, because these visibilities
        // depend on the lock state alone. The histogram and the two lock boxes always get opposite
        // visibility.
        if ((dirtyFlags & 0x13L) != 0) {
            BindingExpansion.setVisible(this.histogramView, safeUnboxVmIsUnLock);
            BindingExpansion.setVisible(this.mboundView3, notSafeUnboxVmIsUnLock);
            BindingExpansion.setVisible(this.mboundView34, notSafeUnboxVmIsUnLock);
        }
        // Under 0x8 or 0x10 the chart title and the BaZi title are reset together; a null chain
        // writes null to both.
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataGanQingTitle);
            TextViewBindingAdapter.setText(this.mboundView2, dataGanQingBaZiTitle);
        }
        // Each column is written as a stem text, a branch text and a hidden-stem text, with each
        // tag view given both its visibility and its text; column 0's hidden stem goes to
        // tvGejuZg1.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, shiShen2);
            BindingExpansion.setVisible(this.mboundView11, shiShenMark2);
            TextViewBindingAdapter.setText(this.mboundView12, shiShen3);
            BindingExpansion.setVisible(this.mboundView13, shiShenMark3);
            TextViewBindingAdapter.setText(this.mboundView14, tg0);
            BindingExpansion.setVisible(this.mboundView15, tgTag0Visible);
            TextViewBindingAdapter.setText(this.mboundView15, tgTag0);
            TextViewBindingAdapter.setText(this.mboundView16, tg1);
            BindingExpansion.setVisible(this.mboundView17, tgTag1Visible);
            TextViewBindingAdapter.setText(this.mboundView17, tgTag1);
            TextViewBindingAdapter.setText(this.mboundView18, tg2);
            BindingExpansion.setVisible(this.mboundView19, tgTag2Visible);
            TextViewBindingAdapter.setText(this.mboundView19, tgTag2);
            TextViewBindingAdapter.setText(this.mboundView20, tg3);
            BindingExpansion.setVisible(this.mboundView21, tgTag3Visible);
            TextViewBindingAdapter.setText(this.mboundView21, tgTag3);
            TextViewBindingAdapter.setText(this.mboundView22, dz0);
            BindingExpansion.setVisible(this.mboundView23, dzTag0Visible);
            TextViewBindingAdapter.setText(this.mboundView23, dzTag0);
            TextViewBindingAdapter.setText(this.mboundView24, dz1);
            BindingExpansion.setVisible(this.mboundView25, dzTag1Visible);
            TextViewBindingAdapter.setText(this.mboundView25, dzTag1);
            TextViewBindingAdapter.setText(this.mboundView26, dz2);
            BindingExpansion.setVisible(this.mboundView27, dzTag2Visible);
            TextViewBindingAdapter.setText(this.mboundView27, dzTag2);
            TextViewBindingAdapter.setText(this.mboundView28, dz3);
            BindingExpansion.setVisible(this.mboundView29, dzTag3Visible);
            TextViewBindingAdapter.setText(this.mboundView29, dzTag3);
            TextViewBindingAdapter.setText(this.mboundView31, zangGan1);
            TextViewBindingAdapter.setText(this.mboundView32, zangGan2);
            TextViewBindingAdapter.setText(this.mboundView33, zangGan3);
            TextViewBindingAdapter.setText(this.mboundView6, shiShen0);
            BindingExpansion.setVisible(this.mboundView7, shiShenMark0);
            TextViewBindingAdapter.setText(this.mboundView8, shiShen1);
            BindingExpansion.setVisible(this.mboundView9, shiShenMark1);
            TextViewBindingAdapter.setText(this.tvGejuZg1, zangGan0);
        }
        // Bit 0x10 is set only by invalidateAll, so this one-time setup runs on the first pass and
        // on later full refreshes. It comes before the adapter-items call in the same pass.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingExpansion.setupRecyclerView(this.mboundView35, null);
            BindingExpansion.setCornerRadius(this.mboundView5, (float) 8);
        }
        // Uses the same mask as the showDec computation, so the list's visibility is always
        // refreshed from the value just computed.
        if ((dirtyFlags & 0x1bL) != 0) {
            BindingExpansion.setVisible(this.mboundView35, showDec);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Hands over the adapter and the list together; a null data chain passes a null list.
            BindingExpansion.setAdapterItems(this.mboundView35, shiYiAdapter, dataGanQingBaZiDec, null);
        }
    }
}
