/*
 * Binds a report block made of a LinearLayoutCompat root, whose visibility follows whether the
 * report list has entries, and one RecyclerView that shows that list through a MultiTypeAdapter.
 * setAdapter and setData store their value, mark bit 0x1 or 0x2 and request a rebind, while
 * invalidateAll marks 0x4. executeBindings takes and clears the bits and updates only what those
 * bits reach. The RecyclerView's spacing decoration is applied only on a full rebind, such as the
 * one the constructor triggers.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.app.almanac.copy.gm.nl.BR;
import app.decor.DecorationFactory;

public class YunshiBlockReportBindingImpl extends YunshiBlockReportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
    private static final SparseIntArray sViewsWithIds;
	static {
        sIncludes = null;
        // With no id table, the constructor reads the root from slot 0 and the RecyclerView from
        // slot 1 of the 2-slot array and keeps both as private fields, since the superclass
        // receives no views.
        sViewsWithIds = null;
    }
	/**
	 * Bits: 0x1 adapter, 0x2 data, 0x4 full rebind; the constructor's invalidateAll replaces the
	 * starting -1 with 0x4.
	 */
	private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    public YunshiBlockReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
	private YunshiBlockReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only the adapter and data ids are accepted; any other id returns false and changes
        // nothing.
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.BzReportData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.velviria.almanac.fate.bean.BzReportData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets setter calls made during this pass
            // schedule their own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.drakeet.multitype.MultiTypeAdapter adapter = mAdapter;
        com.velviria.almanac.fate.bean.BzReportData data = mData;
        boolean dataBooleanVisibleFalseDataListLengthGreaterThan0 = false;
        java.util.List<com.velviria.almanac.fate.bean.BzReport> dataGetList = null;
        int dataGetListLength = 0;

        // The list and its size are read when any bit is set, because setAdapterItems below uses
        // the list under the same mask 0x7.
        if ((dirtyFlags & 0x7L) != 0) {



                if (data != null) {
                    // read data.getList()
                    dataGetList = data.getList();
                }


                if (dataGetList != null) {
                    // read data.getList().length()
                    dataGetListLength = dataGetList.size();
                }


            // read (data.getList()) > (0)
            dataBooleanVisibleFalseDataListLengthGreaterThan0 = (dataGetListLength) > (0);
        }
        // Visibility depends only on data (0x6): a list of 3 reports gives size 3 and a visible
        // root, while null data, a null list or an empty list gives size 0 and false, so setting
        // the adapter alone never changes visibility.
        if ((dirtyFlags & 0x6L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setVisible(this.mboundView0, dataBooleanVisibleFalseDataListLengthGreaterThan0);
        }
        // The spacing decoration, built with a fixed argument, is set only on a full rebind, not
        // on every data or adapter change.
        if ((dirtyFlags & 0x4L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setItemDecoration(this.mboundView1, DecorationFactory.INSTANCE.spaceDecoration(10.0F));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setAdapterItems(this.mboundView1, adapter, dataGetList, null);
        }
    }
}
