/*
 * Shows a MonthData's positive and negative type strings in two TextViews, after passing each
 * through FateTextHelper.getTypeTitle. setBean stores the bean, sets dirty bit 0x1, notifies
 * property listeners and schedules a rebind, while invalidateAll sets bit 0x2 instead.
 * executeBindings copies and clears the flags under the lock, then rewrites both texts when either
 * bit is set. The content container and the lock box view are found by id and handed to the base
 * class without being touched here.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.base.bean.MonthData;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.FateLockBoxView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_holder_month_yun layout. Its bean's good and bad kinds of
 * fortune are shown by their titles.
 */
public class FateHolderMonthYunBindingImpl extends FateHolderMonthYunBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // vContent goes to slot 3 and vLockBox to slot 4 of the mapBindings array. Slots 1 and 2
        // are the two text views, which are found by their binding tags instead.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vContent, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vLockBox, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FateHolderMonthYunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: the root, the two tagged text views and the two id-matched views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FateHolderMonthYunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (FateLockBoxView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // tvHaoYun and tvMeiYun are base-class fields filled by the super call. Their lookup tags
        // are cleared just like the root's.
        this.tvHaoYun.setTag(null);
        this.tvMeiYun.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, kept apart from the bean bit 0x1, so both still
                // trigger the 0x3 check in executeBindings.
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
            // A value that is not a MonthData throws ClassCastException here.
            setBean((MonthData) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable MonthData Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // OR-ing keeps any invalidate bit that is already pending instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // This informs property-change callbacks registered on this binding, separately from the
        // view update that requestRebind schedules.
        notifyPropertyChanged(BR.bean);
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
            // Copying and then zeroing under the lock means that a setBean arriving after the copy
            // leaves its bit set for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MonthData bean = mBean;
        // The mask covers both bits. For example, after setBean alone dirtyFlags is 0x1, 0x1 & 0x3
        // is 1, so both texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean both type strings are null, and getTypeTitle is called with null.
            String positiveType = bean != null ? bean.getPositiveType() : null;
            String negativeType = bean != null ? bean.getNegativeType() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHaoYun, fate.color.FateTextHelper.INSTANCE.getTypeTitle(positiveType));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMeiYun, fate.color.FateTextHelper.INSTANCE.getTypeTitle(negativeType));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
