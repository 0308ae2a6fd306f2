/*
 * Stores two MultiTypeAdapter rows and an AlmanacCompareVm, each with its own dirty bit, and
 * observes the vm's compare LiveData under local field id 0, which sets bit 0x10 when it reports a
 * change. executeBindings reads that LiveData's current list once and gives it to each row whose
 * adapter, the vm or the data changed, so swapping one adapter refills only its own row. The
 * add-date click listener is set once in the constructor and looks up the vm when clicked.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.drakeet.multitype.MultiTypeAdapter;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.vm.AlmanacCompareVm;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the almanac_fragment_huangli_compare layout: vm.compareData (observed) goes to both rows, the
 * first row through rowFirstAdapter and the cell row through rowCellAdapter; the add-date button opens vm's date picker.
 */
public class AlmanacFragmentHuangliCompareBindingImpl extends AlmanacFragmentHuangliCompareBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.blockVip, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvRowCell, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.rvRowFirst, 3);
        // btnAddDate in slot 4 becomes the TextView passed to the parent, while blockVip in slot 1
        // is passed as a plain View.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.btnAddDate, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AlmanacFragmentHuangliCompareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AlmanacFragmentHuangliCompareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: local id 0, the compare LiveData.
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // android:onClick="@{vm::showDatePickerDialog}": a date picked is added to the comparison
        this.btnAddDate.setOnClickListener(v -> {
            // The vm is read when the click happens, so a vm set after construction is used, and a
            // click before any vm is set does nothing.
            AlmanacCompareVm vm = mVm;
            if (vm != null) vm.showDatePickerDialog(v);
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x18 sets bits 3 and 4; every mask in executeBindings contains 0x10, so a full
                // rebind reads the list and refills both rows.
                mDirtyFlags = 0x18L;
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
        if (BR.rowCellAdapter == variableId) {
            setRowCellAdapter((MultiTypeAdapter) variable);
        } else if (BR.rowFirstAdapter == variableId) {
            setRowFirstAdapter((MultiTypeAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((AlmanacCompareVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRowCellAdapter(@Nullable MultiTypeAdapter RowCellAdapter) {
        this.mRowCellAdapter = RowCellAdapter;
        synchronized(this) {
            // rowCellAdapter is bit 0, tested only by the cell-row mask 0x15 and the read mask
            // 0x17.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rowCellAdapter);
        super.requestRebind();
    }

    @Override
    public void setRowFirstAdapter(@Nullable MultiTypeAdapter RowFirstAdapter) {
        this.mRowFirstAdapter = RowFirstAdapter;
        synchronized(this) {
            // rowFirstAdapter is bit 1, tested only by the first-row mask 0x16 and the read mask
            // 0x17.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rowFirstAdapter);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable AlmanacCompareVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The vm bit 0x4 is in both row masks, so a new vm refills both rows.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change from the compare LiveData is handled; it shares bit 0x10 with
        // the full-rebind value.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under one lock, so a change made during this pass is
            // kept for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlmanacCompareVm vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.List<AlmanacCompareVm.CompareItem>> vmCompareData = null;
        java.util.List<AlmanacCompareVm.CompareItem> vmCompareDataGetValue = null;
        // 0x17 is the union of the two row masks, so the list is always read before either row is
        // bound; for example flags 0x1 pass this test and the cell test but not the first-row
        // test.
        if ((dirtyFlags & 0x17L) != 0) {
            if (vm != null) {
                vmCompareData = (androidx.lifecycle.MutableLiveData) vm.getCompareData();
            }
            // Only on these passes is the observer moved to the current LiveData, or removed when
            // the vm is null.
            updateLiveDataRegistration(0, vmCompareData);
            if (vmCompareData != null) {
                // The rows get a null list while the LiveData holds no value.
                vmCompareDataGetValue = vmCompareData.getValue();
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // 0x16 is the compare data, the vm and rowFirstAdapter; after setRowCellAdapter alone
            // the flags are 0x1 and this row is left as it is.
            com.velviria.almanac.expansion.BindingExpansion.bindAdapterItems(this.rvRowFirst, mRowFirstAdapter, vmCompareDataGetValue, null);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // 0x15 is the compare data, the vm and rowCellAdapter, so both rows refill when the
            // LiveData reports a change.
            com.velviria.almanac.expansion.BindingExpansion.bindAdapterItems(this.rvRowCell, mRowCellAdapter, vmCompareDataGetValue, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
