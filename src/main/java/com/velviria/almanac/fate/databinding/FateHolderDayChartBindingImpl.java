/*
 * Keeps references to 33 views of a LinearLayout-rooted layout, plus a bean of any type. The views
 * are four LinearLayouts, six VerticalProgressViews, seventeen TextViews, five DanceNumberViews
 * and one BubbleDialogView. The static id table fixes each view's slot in the bindings array, and
 * the constructor casts every slot to its type and hands them to the base class in slot order.
 * setBean and invalidateAll mark dirty flags and request a rebind, and executeBindings clears
 * those flags.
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
import com.velviria.almanac.fate.widget.BubbleDialogView;
import com.velviria.almanac.widget.DanceNumberView;
import com.velviria.almanac.widget.VerticalProgressView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_holder_day_chart layout. Its variables (bean) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class FateHolderDayChartBindingImpl extends FateHolderDayChartBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids are numbered 1 to 33 in the order they are put here, and that number is the array
        // index each view is read from below.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llColor, 1);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llDirection, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llFood, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llNum, 4);
        // Slots 5 to 10 are the pb views, each cast to VerticalProgressView in the constructor.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbCaiYun, 5);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbChuXing, 6);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbGanQing, 7);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbJianKang, 8);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbShiYe, 9);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.pbTotal, 10);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvCaiYun, 11);
        // Each tv…Score id, such as tvCaiYunScore at 12, is cast to DanceNumberView, while its
        // label neighbour at 11 is a TextView.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvCaiYunScore, 12);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvChuXing, 13);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvChuXingScore, 14);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvColorLabel, 15);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvDate, 16);
        // tvDesc at slot 17 is the only view cast to BubbleDialogView.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvDesc, 17);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvDirectionLabel, 18);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvEnter, 19);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvFoodLabel, 20);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvGanQing, 21);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvGanQingScore, 22);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvJianKang, 23);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvJianKangScore, 24);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvLuckyColor, 25);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvLuckyDirection, 26);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvLuckyFood, 27);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvLuckyNum, 28);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvNumLabel, 29);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvShiYe, 30);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvShiYeScore, 31);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvTitle, 32);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvTotal, 33);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FateHolderDayChartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots: index 0 for the root and 1 to 33 for the 33 ids above, so the size is the
        // largest id slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FateHolderDayChartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow slot order 1 to 33; if a view in the layout changes type, its cast here
        // throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (VerticalProgressView) bindings[5]
            , (VerticalProgressView) bindings[6]
            , (VerticalProgressView) bindings[7]
            , (VerticalProgressView) bindings[8]
            , (VerticalProgressView) bindings[9]
            , (VerticalProgressView) bindings[10]
            , (TextView) bindings[11]
            , (DanceNumberView) bindings[12]
            , (TextView) bindings[13]
            , (DanceNumberView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (BubbleDialogView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (DanceNumberView) bindings[22]
            , (TextView) bindings[23]
            , (DanceNumberView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            , (DanceNumberView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            );
        // Slot 0 is the root, cast to LinearLayout and held apart from the 33 child views.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of the field with 0x2 and queues the first rebind.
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
            // No cast is made because the bean is typed Object, so any value, null included, is
            // accepted for BR.bean.
            setBean(variable);
        } else {
            // Other ids return false and leave the bean alone.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable Object Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x1 joins any pending 0x2, giving 0x3 for example if the constructor's rebind
            // has not run yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        // Deferred: executeBindings runs later, after the BR.bean listeners were notified above.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered (note the 0 in the base constructor call), so no field
        // change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Once this runs, hasPendingBindings returns false until setBean or invalidateAll sets
            // a bit again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
