/*
 * Binds a block whose root holds one RecyclerView found by id. The single data variable is stored
 * and announced but is never written to a view. The block keeps no dirty flags, so it never
 * reports pending work and its passes do nothing.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_fragment_mingpan_block_da_yun layout, included by yunshi_fragment_mingpan. Its variables are kept for the code
 * that reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class YunshiFragmentMingpanBlockDaYunBindingImpl extends YunshiFragmentMingpanBlockDaYunBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // rvList goes to slot 1, which the constructor hands to the base class as a RecyclerView.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvList, 1);
    }

    public YunshiFragmentMingpanBlockDaYunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are needed: the root and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private YunshiFragmentMingpanBlockDaYunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // There is no flag to set, so this only requests a pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This always returns false, so the parent's hasPendingBindings never finds work here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the data id is accepted. Any other value type for it throws ClassCastException at
        // the cast.
        if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.PaiPanDataXiPanPanInfoData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.velviria.almanac.fate.bean.PaiPanDataXiPanPanInfoData data) {
        this.mData = data;
        // Listeners for data are notified before the rebind is requested.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
