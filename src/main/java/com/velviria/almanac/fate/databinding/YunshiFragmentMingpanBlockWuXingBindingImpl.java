/*
 * Wraps a block of thirteen views found by id: texts, an image, a linear layout, a percentage bar
 * and a material TabLayout. Two variables, vm and currentTab, are stored in inherited fields. No
 * expressions use them, so executeBindings is empty and the block never reports pending work.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_fragment_mingpan_block_wu_xing layout, included by yunshi_fragment_mingpan. Its variables are kept for the code
 * that reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class YunshiFragmentMingpanBlockWuXingBindingImpl extends YunshiFragmentMingpanBlockWuXingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The thirteen ids fill slots 1 to 13. For example, percentView in slot 3 becomes the
        // PercentageProgressBar and tabLayout in slot 4 becomes the TabLayout.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.ivMingZhuTag, 1);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llMingZhu, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.percentView, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tabLayout, 4);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvChouShen, 5);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvGeJu, 6);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvJiShen, 7);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvMingZhu, 8);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvWangShuai, 9);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvXiShen, 10);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvXianShen, 11);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvYinYang, 12);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvYongShen, 13);
    }

    public YunshiFragmentMingpanBlockWuXingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots are needed: the root plus the thirteen id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private YunshiFragmentMingpanBlockWuXingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match both the slot numbers above and the parameter order of the
        // base constructor.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.velviria.almanac.fate.widget.PercentageProgressBar) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // There are no flags to reset, so this only requests a pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This always returns false because no dirty state is kept.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only vm is routed here. setCurrentTab has no branch, so it can only be reached by
        // calling it directly.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.MingPanViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCurrentTab(@Nullable java.lang.Integer currentTab) {
        // The value is stored and a pass is requested, but no property notification is sent,
        // unlike setVm.
        this.mCurrentTab = currentTab;
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.MingPanViewModel vm) {
        this.mVm = vm;
        // Listeners for vm are notified before the pass is requested.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered for observation, so this is never given work.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
