/*
 * Fills three TextViews from a YunshiToday bean. The two type titles pass through
 * FateTextHelper.getTypeTitle, and the general comment is written as is. Six other children are
 * found by id, while the three bound views in slots 1–3 are found by their layout tags, which the
 * constructor then clears. setBean stores the bean, sets bit 0x1 and requests a rebind.
 * executeBindings takes a snapshot of the flags, clears them under the lock, and rewrites all
 * three texts when bit 0x1 or the full-rebind bit 0x2 is set.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.FateLockBoxView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_holder_day_yun layout. Its bean (the day's fortune) shows its good and
 * bad kinds of fortune by their titles and its overall comment as the summary.
 */
public class FateHolderDayYunBindingImpl extends FateHolderDayYunBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots start at 4 because 1–3 are taken by the tagged views. The highest slot, 9, gives
        // the array size 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvHaoYunLabel, 4);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvMeiYunLabel, 5);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvTitle, 6);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvXiaoJie, 7);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vLlBox, 8);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vLockBox, 9);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final TextView tvSummary;

    public FateHolderDayYunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FateHolderDayYunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order, so tagged and
        // id-mapped views alternate here.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[8]
            , (FateLockBoxView) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clearing the tags on the bound views drops the markers mapBindings used to find them.
        this.tvHaoYun.setTag(null);
        this.tvMeiYun.setTag(null);
        this.tvSummary = (TextView) bindings[3];
        this.tvSummary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setBean((com.velviria.almanac.base.bean.YunshiToday) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.velviria.almanac.base.bean.YunshiToday Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside one lock. A setBean call that lands after the
        // snapshot keeps its bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.base.bean.YunshiToday bean = mBean;
        // Mask 0x3 covers both a bean change and a full rebind. For example, right after
        // construction the flags are 0x2, so the first pass writes all three texts even before any
        // bean is set.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null bean makes all three values null instead of throwing, so null is what reaches
            // getTypeTitle and setText.
            String positiveType = bean != null ? bean.getPositiveType() : null;
            String negativeType = bean != null ? bean.getNegativeType() : null;
            String generalComment = bean != null ? bean.getGeneralComment() : null;
            // TextViewBindingAdapter.setText skips the write when the new text matches what the
            // view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHaoYun, fate.color.FateTextHelper.INSTANCE.getTypeTitle(positiveType));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMeiYun, fate.color.FateTextHelper.INSTANCE.getTypeTitle(negativeType));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSummary, generalComment);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
