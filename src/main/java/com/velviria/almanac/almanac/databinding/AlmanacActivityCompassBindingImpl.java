/*
 * Binds the compass screen to a CompassViewModel: the compass skins go to rvCompass through the
 * compass adapter, the page's ad blocks to rvBlock through the block adapter, and the highlighted
 * direction type to its description in tvDirection. The vm's compassListData, pageListData and
 * directionData LiveData are observed under local field ids 0, 1 and 2.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.luopan.vm.CompassViewModel;
import com.velviria.almanac.base.bean.DirectionType;
import com.velviria.almanac.expansion.BindingExpansion;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;
import oms.mmc.fast.multitype.RAdapter;

public class AlmanacActivityCompassBindingImpl extends AlmanacActivityCompassBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 34 hold views by id, and slot 0 is the root. The private constructor casts each
     * slot in this order, so the two lists must stay in step.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blockBottom, 1);
        sViewsWithIds.put(R.id.blockFullExit, 2);
        sViewsWithIds.put(R.id.btnAiCompass, 3);
        sViewsWithIds.put(R.id.btnFullExit, 4);
        sViewsWithIds.put(R.id.checkCai, 5);
        sViewsWithIds.put(R.id.checkSheng, 6);
        sViewsWithIds.put(R.id.checkXi, 7);
        sViewsWithIds.put(R.id.checkYang, 8);
        sViewsWithIds.put(R.id.checkYing, 9);
        sViewsWithIds.put(R.id.compassView, 10);
        sViewsWithIds.put(R.id.ivBaseLine, 11);
        sViewsWithIds.put(R.id.ivCalibration, 12);
        sViewsWithIds.put(R.id.ivCompassDirectionBg, 13);
        sViewsWithIds.put(R.id.ivCompassSkin, 14);
        sViewsWithIds.put(R.id.ivFloating, 15);
        sViewsWithIds.put(R.id.ivFullScreen, 16);
        sViewsWithIds.put(R.id.ivGuide, 17);
        sViewsWithIds.put(R.id.ivLock, 18);
        sViewsWithIds.put(R.id.ivLuck, 19);
        sViewsWithIds.put(R.id.ivScaleBig, 20);
        sViewsWithIds.put(R.id.ivScaleSmall, 21);
        sViewsWithIds.put(R.id.layoutAlmanacInfo, 22);
        sViewsWithIds.put(R.id.rgDirection, 23);
        sViewsWithIds.put(R.id.rvBlock, 24);
        sViewsWithIds.put(R.id.rvCompass, 25);
        sViewsWithIds.put(R.id.scrollView, 26);
        sViewsWithIds.put(R.id.statusView, 27);
        sViewsWithIds.put(R.id.titleBar, 28);
        sViewsWithIds.put(R.id.tvCompassDirection, 29);
        sViewsWithIds.put(R.id.tvCompassPosition, 30);
        sViewsWithIds.put(R.id.tvDirection, 31);
        sViewsWithIds.put(R.id.tvLevelHorizontal, 32);
        sViewsWithIds.put(R.id.tvLevelVertical, 33);
        sViewsWithIds.put(R.id.vCompassMeasureHelper, 34);
    }

    public AlmanacActivityCompassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the slot count: the root plus the 34 views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private AlmanacActivityCompassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, one for each LiveData at ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (com.velviria.almanac.widget.NewCompassView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (View) bindings[22]
            , (View) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (com.velviria.almanac.widget.LockableScrollView) bindings[26]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[27]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (View) bindings[34]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, the catch-all bit. It appears in each of executeBindings' masks
                // (0x71, 0x6a, 0x64), so a full invalidate rebinds both lists and the direction
                // text.
                mDirtyFlags = 0x40L;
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
        // Each known id is routed to its typed setter, and a value of the wrong type throws
        // ClassCastException. Ids this layout does not declare return false.
        if (BR.blockAdapter == variableId) {
            setBlockAdapter((RAdapter) variable);
        } else if (BR.compassAdapter == variableId) {
            setCompassAdapter((RAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((CompassViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBlockAdapter(@Nullable RAdapter BlockAdapter) {
        this.mBlockAdapter = BlockAdapter;
        synchronized(this) {
            // Flag 3, or 0x8, is only in the 0x6a mask, so a new block adapter rebinds rvBlock
            // alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.blockAdapter);
        super.requestRebind();
    }
    @Override
    public void setCompassAdapter(@Nullable RAdapter CompassAdapter) {
        this.mCompassAdapter = CompassAdapter;
        synchronized(this) {
            // Flag 4, or 0x10, is only in the 0x71 mask, so a new compass adapter rebinds
            // rvCompass alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.compassAdapter);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable CompassViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 5, or 0x20, is in all three masks, because a new vm brings new LiveData for
            // every bound view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is vm.compassListData, field 1 vm.pageListData, field 2 vm.directionData.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId <= 2) {
            synchronized (this) {
                // Local field 0, 1 or 2 sets 0x1, 0x2 or 0x4. For example, a directionData update
                // sets 0x4, which only the 0x64 mask holds, so only tvDirection is updated.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made while this pass
            // runs set new bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompassViewModel Vm = mVm;
        androidx.lifecycle.MutableLiveData<List<com.velviria.almanac.base.bean.Compass>> VmCompassListData = null;
        androidx.lifecycle.MutableLiveData<List<oms.mmc.repository.dto.model.AdBlockModel>> VmPageListData = null;
        androidx.lifecycle.MutableLiveData<DirectionType> VmDirectionData = null;

        if (Vm != null) {
            // read vm.compassListData, vm.pageListData, vm.directionData
            VmCompassListData = Vm.getCompassListData();
            VmPageListData = Vm.getPageListData();
            VmDirectionData = Vm.getDirectionData();
        }
        // All three registrations run on every pass. The observers move to a new vm's LiveData, or
        // are dropped when the vm is null and each LiveData is null.
        updateLiveDataRegistration(0, VmCompassListData);
        updateLiveDataRegistration(1, VmPageListData);
        updateLiveDataRegistration(2, VmDirectionData);
        // 0x71 is flags 0, 4, 5 and 6: compassListData, compassAdapter, vm and full invalidate. A
        // null vm or LiveData passes a null list.
        if ((dirtyFlags & 0x71L) != 0) {
            BindingExpansion.setRecyclerAdapter(this.rvCompass, mCompassAdapter, VmCompassListData != null ? VmCompassListData.getValue() : null, null);
        }
        // 0x6a is flags 1, 3, 5 and 6: pageListData, blockAdapter, vm and full invalidate.
        if ((dirtyFlags & 0x6aL) != 0) {
            BindingExpansion.setRecyclerAdapter(this.rvBlock, mBlockAdapter, VmPageListData != null ? VmPageListData.getValue() : null, null);
        }
        // 0x64 is flags 2, 5 and 6: directionData, vm and full invalidate. formatDirectionDesc
        // belongs to the vm, so with no vm tvDirection keeps its old text. With a vm but no
        // direction value, null is passed to formatDirectionDesc.
        if ((dirtyFlags & 0x64L) != 0 && Vm != null) {
            TextViewBindingAdapter.setText(this.tvDirection, Vm.formatDirectionDesc(VmDirectionData != null ? VmDirectionData.getValue() : null));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.compassListData
        flag 1 (0x2L): vm.pageListData
        flag 2 (0x4L): vm.directionData
        flag 3 (0x8L): blockAdapter
        flag 4 (0x10L): compassAdapter
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
