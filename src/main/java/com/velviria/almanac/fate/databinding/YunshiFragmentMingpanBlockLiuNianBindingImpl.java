/*
 * Wraps a block of five RecyclerViews and a SwitchView, all found by id. Its only variable,
 * isExpand, is stored and announced through notifyPropertyChanged. With no dirty flags and an
 * empty executeBindings, a requested pass leaves the views unchanged, and hasPendingBindings
 * always answers false.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_fragment_mingpan_block_liu_nian layout, included by yunshi_fragment_mingpan. Its variables are kept for the code
 * that reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class YunshiFragmentMingpanBlockLiuNianBindingImpl extends YunshiFragmentMingpanBlockLiuNianBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The six ids fill slots 1 to 6. The constructor casts them back in the same order, so for
        // example rvYear is slot 5 and the SwitchView is slot 6.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvDay, 1);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvFullYear, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvHour, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvMonth, 4);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvYear, 5);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.swYear, 6);
    }

    public YunshiFragmentMingpanBlockLiuNianBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are needed: the root plus the six id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private YunshiFragmentMingpanBlockLiuNianBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must match the parameter order of the base constructor.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.velviria.almanac.util.view.SwitchView) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This only requests a pass, since there are no flags to reset.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This always returns false because no state is tracked.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.isExpand == variableId) {
            // The Boolean is unboxed into the boolean parameter, so a null value throws
            // NullPointerException.
            setIsExpand((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsExpand(boolean isExpand) {
        this.mIsExpand = isExpand;
        // Listeners are told about isExpand even though no view here reads it.
        notifyPropertyChanged(BR.isExpand);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing ever changes.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
