/*
 * Passes nineteen views of a LinearLayout root to its superclass and keeps one untyped bindable
 * bean. The views are five ProgressBars, one VerticalProgressView, five DanceNumberViews, seven
 * TextViews and a FateLockBoxView. setBean stores the value, sets bit 0x1, notifies property
 * listeners and requests a rebind, while invalidateAll uses bit 0x2. executeBindings clears the
 * bits without reading the bean, and nothing here writes to the views.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import com.velviria.almanac.widget.DanceNumberView;
import com.velviria.almanac.widget.VerticalProgressView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_holder_month_chart layout. Its variables (bean) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class FateHolderMonthChartBindingImpl extends FateHolderMonthChartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Entry n is read back from slot n. The ProgressBars take slots 1 to 5 and the
        // VerticalProgressView takes 6. The DanceNumberViews sit at 8, 10, 13, 15 and 17, and the
        // FateLockBoxView at 19. The remaining slots are TextViews.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbCaiYun, 1);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbChuXing, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbGanQing, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbJianKang, 4);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbShiYe, 5);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbTotal, 6);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvCaiYun, 7);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvCaiYunScore, 8);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvChuXing, 9);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvChuXingScore, 10);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvDate, 11);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvGanQing, 12);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvGanQingScore, 13);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvJianKang, 14);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvJianKangScore, 15);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvShiYe, 16);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvShiYeScore, 17);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvTotal, 18);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vLockBox, 19);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FateHolderMonthChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is one root slot plus nineteen ids. Adding an id means raising this count and adding
        // a matching cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FateHolderMonthChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast has to match the view class used in the layout, otherwise construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            , (ProgressBar) bindings[2]
            , (ProgressBar) bindings[3]
            , (ProgressBar) bindings[4]
            , (ProgressBar) bindings[5]
            , (VerticalProgressView) bindings[6]
            , (TextView) bindings[7]
            , (DanceNumberView) bindings[8]
            , (TextView) bindings[9]
            , (DanceNumberView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (DanceNumberView) bindings[13]
            , (TextView) bindings[14]
            , (DanceNumberView) bindings[15]
            , (TextView) bindings[16]
            , (DanceNumberView) bindings[17]
            , (TextView) bindings[18]
            , (FateLockBoxView) bindings[19]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 belongs to the bean, so a full rebind uses 0x2. This also overwrites the
                // all-ones value the field starts with.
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
            // Any object, including null, is accepted for the bean id, because the setter takes
            // Object and no cast is done.
            setBean(variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable Object Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // For example, after construction the flags are 0x2. setBean(x) makes them 0x3, and
            // hasPendingBindings stays true until the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Property callbacks hear about the new bean before the rebind is queued.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Both bits are dropped in one step, and the bean remains stored in the superclass
            // field.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
