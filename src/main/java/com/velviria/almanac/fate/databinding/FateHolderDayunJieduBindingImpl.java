/*
 * Binds one JinSuanDaYunData bean to a small layout by writing the title of its liuNianYunShi into
 * the TextView in slot 1. The RecyclerView in slot 2 is passed to the parent class and is not
 * filled here. setBean and invalidateAll mark dirty bits and request a rebind. executeBindings
 * later reads and clears those bits under the lock and writes the text.
 */
package com.velviria.almanac.fate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class FateHolderDayunJieduBindingImpl extends FateHolderDayunJieduBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the RecyclerView id into slot 2, which the private constructor hands to the parent
        // as vRvDaYunJieDuList.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vRvDaYunJieDuList, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public FateHolderDayunJieduBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, 0 to 2: one more than the highest slot index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FateHolderDayunJieduBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the layout tags mapBindings used to find these views, leaving View.getTag free
        // for other code.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bean bit with the full-refresh bit. The 0x3 mask in
                // executeBindings treats both bits the same.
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
        if (BR.bean == variableId) {
            setBean((com.velviria.almanac.fate.bean.JinSuanDaYunData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.velviria.almanac.fate.bean.JinSuanDaYunData Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The bit is set after the bean is stored, so a rebind that sees the bit also sees the
            // new bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock means a setBean during the pass sets a new bit
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        com.velviria.almanac.fate.bean.JinSuanDaYunData bean = mBean;
        java.lang.String beanLiuNianYunShiTitle = null;
        com.velviria.almanac.fate.bean.DaYunLiuNianYunShi beanLiuNianYunShi = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    // read bean
                    beanLiuNianYunShi = bean == null ? null : bean.getLiuNianYunShi();


                    if (beanLiuNianYunShi != null) {
                        // read bean.liuNianYunShi.title
                        beanLiuNianYunShiTitle = beanLiuNianYunShi.getTitle();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanLiuNianYunShiTitle);
        }
    }
}
