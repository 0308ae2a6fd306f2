/*
 * Binds a three-view summary row to a WealthData bean, showing caiYunZongShu's title and dec in
 * two text views. setBean or invalidateAll sets a dirty bit and schedules a rebind.
 * executeBindings then takes the bits and writes both labels, leaving them null when the bean or
 * caiYunZongShu is missing.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class FateHolderWealthSummaryBindingImpl extends FateHolderWealthSummaryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no includes and no id-only views, mapBindings needs just the three tagged slots 0
        // to 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FateHolderWealthSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FateHolderWealthSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Casting and tag clearing work as in the stage row. A layout whose slot types differ
        // fails here with ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Same flag scheme as the stage row: 0x2 forces a full rewrite and replaces any
                // pending bits, while setBean ORs in 0x1. Both bits fall under the 0x3 mask.
                mDirtyFlags = 0x2L;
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
        // Only the bean id is handled; any other id returns false, and a non-WealthData object
        // fails the cast.
        if (BR.bean == variableId) {
            setBean((com.velviria.almanac.fate.bean.WealthData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.velviria.almanac.fate.bean.WealthData Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    /**
     * No observers are registered on the bean, so editing caiYunZongShu in place does not refresh
     * the row; call setBean again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringMBeanCaiYunZongShuTitle = null;
        java.lang.String javaLangStringMBeanCaiYunZongShuDec = null;
        com.velviria.almanac.fate.bean.WealthCaiYunZongShu mBeanCaiYunZongShu = null;
        com.velviria.almanac.fate.bean.WealthData mBean = this.mBean;

        // A null bean or a null caiYunZongShu leaves both strings null, so both labels are cleared
        // rather than keeping their old text.
        if ((dirtyFlags & 0x3L) != 0) {

                if (mBean != null) {
                    // read Bean.caiYunZongShu
                    mBeanCaiYunZongShu = mBean.getCaiYunZongShu();
                }

                if (mBeanCaiYunZongShu != null) {
                    // read Bean.caiYunZongShu.title
                    javaLangStringMBeanCaiYunZongShuTitle = mBeanCaiYunZongShu.getTitle();
                    // read Bean.caiYunZongShu.dec
                    javaLangStringMBeanCaiYunZongShuDec = mBeanCaiYunZongShu.getDec();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, javaLangStringMBeanCaiYunZongShuTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringMBeanCaiYunZongShuDec);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
