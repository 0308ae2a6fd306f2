/*
 * Pushes a UserScoreRecordVM's score and record list into the score-record screen's views. The
 * setters store the vm or the adapter, set one dirty bit and ask for a rebind. executeBindings
 * later takes and clears those bits and rewrites only the views whose inputs changed. The score
 * and list LiveData are observed in slots 0 and 1, and onFieldChange turns their updates back into
 * dirty bits 0 and 1, so a new value redraws the screen without any setter call. The id views go
 * to the superclass, while the two bound views are kept in fields here.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.expansion.BindingExpansion;
import java.util.List;
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaNumRecordAdapter;
import mmc.fortunetelling.pray.qifutai.viewmodel.UserScoreRecordVM;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the lj_core_activity_user_score_record layout: the vm's score (mScore) and its rows
 * (mItemList) through buddhaNumRecordAdapter.
 */
public class LjCoreActivityUserScoreRecordBindingImpl extends LjCoreActivityUserScoreRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each view with an id gets a fixed index in the bindings array, here 3 and 4, and the
        // private constructor hands those to the superclass fields.
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vATvChooseRecord, 3);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vSrlRefresh, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final RecyclerView mboundView2;

    public LjCoreActivityUserScoreRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 5 views: 0 is the root, 1 and 2 are
        // the bound text and list, and 3 and 4 are the id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LjCoreActivityUserScoreRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed fields, matching the two LiveData slots registered in
        // executeBindings.
        super(bindingComponent, root, 2
            , (TextView) bindings[3]
            , (SmartRefreshLayout) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Once mapBindings has found a bound view, the tag it used to find that view is no longer
        // needed, so it is cleared.
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them. Bit 4 alone is enough,
                // because both masks in executeBindings include it, so every view is rewritten on
                // the next pass.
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
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so a caller can tell the variable
        // was not taken.
        if (BR.vm == variableId) {
            setVm((UserScoreRecordVM) variable);
        } else if (BR.buddhaNumRecordAdapter == variableId) {
            setBuddhaNumRecordAdapter((BuddhaNumRecordAdapter) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable UserScoreRecordVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 2 is in both masks, so a new vm rewrites the score and the list and re-registers
            // both LiveData slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setBuddhaNumRecordAdapter(@Nullable BuddhaNumRecordAdapter BuddhaNumRecordAdapter) {
        this.mBuddhaNumRecordAdapter = BuddhaNumRecordAdapter;
        synchronized(this) {
            // Bit 3 appears only in the list mask 0x1e, so a new adapter resets the list but
            // leaves the score text alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.buddhaNumRecordAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field 0: vm.mScore, field 1: vm.mItemList
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == BR._all) {
            synchronized(this) {
                // localFieldId is the slot number given to updateLiveDataRegistration. Slot 1
                // therefore sets 1L << 1 = 0x2, which only the list mask 0x1e contains.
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
            dirtyFlags = mDirtyFlags;
            // The flags are taken and zeroed under the lock before any view is touched, so a
            // change that arrives during binding sets fresh bits for a later pass.
            mDirtyFlags = 0;
        }
        UserScoreRecordVM vm = mVm;
        BuddhaNumRecordAdapter adapter = mBuddhaNumRecordAdapter;
        // bit 0: vm.mScore, bit 1: vm.mItemList, bit 2: vm, bit 3: buddhaNumRecordAdapter, bit 4: full rebind
        if ((dirtyFlags & 0x15L) != 0) {
            // Example: if only the score changed, flags are 0x1. 0x1 & 0x15 is nonzero and 0x1 &
            // 0x1e is zero, so only the text is rewritten.
            LiveData<Integer> vmMScore = vm != null ? vm.getMScore() : null;
            // Registering on every pass points slot 0 at the current vm's LiveData, and a null vm
            // passes null, which drops the old observer.
            updateLiveDataRegistration(0, vmMScore);
            Integer vmMScoreValue = vmMScore != null ? vmMScore.getValue() : null;
            // A missing vm or a value not yet posted shows an empty text instead of a number.
            TextViewBindingAdapter.setText(this.mboundView1, vmMScoreValue != null ? String.valueOf(vmMScoreValue) : "");
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            LiveData<List<BuddhaNumRecordAdapter.BuddhaNumRecordEntity>> vmMItemList = vm != null ? vm.getMItemList() : null;
            updateLiveDataRegistration(1, vmMItemList);
            // The adapter and the list's current value are handed to setRecyclerAdapter together,
            // and either may be null.
            BindingExpansion.setRecyclerAdapter(this.mboundView2, adapter, vmMItemList != null ? vmMItemList.getValue() : null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
