/*
 * Passes fifteen views of a LinearLayout root, found by id, to its superclass: a
 * CirclePercentageView, two RecyclerViews and twelve TextViews. It also keeps one bindable
 * MingGeData bean. setVariable hands the bean id to setBean, which stores the value, sets bit 0x1,
 * notifies property listeners and requests a rebind. invalidateAll uses bit 0x2, and
 * executeBindings clears both bits without reading the bean, so nothing in this class writes the
 * bean into the views.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.MingGeData;
import com.velviria.almanac.fate.widget.CirclePercentageView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_holder_mingge_jiedu layout. Its variables (bean) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class FateHolderMinggeJieduBindingImpl extends FateHolderMinggeJieduBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Entry n here is cast back from slot n in the private constructor. The
        // CirclePercentageView is slot 1, the two RecyclerViews are slots 2 and 3, and the
        // TextViews fill slots 4 to 15.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vCircleData, 1);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vRvWuXingValue, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vRvXiContent, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvBigTitle, 4);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvDZRelation, 5);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvGanZhi, 6);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvRelationDesc, 7);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvTGRelation, 8);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvXiContent, 9);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvXiMeanContent, 10);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvXiMeanTitle, 11);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvXiPlanTitle, 12);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvXiRemarks, 13);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvXiShen, 14);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vTvXiTitle, 15);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FateHolderMinggeJieduBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is one root slot plus the fifteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FateHolderMinggeJieduBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are passed, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            , (CirclePercentageView) bindings[1]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the first bit after the bean's 0x1 and stands for a full rebind. It
                // replaces the all-ones value the field starts with.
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
            // A null bean passes the cast and is stored as it is. Any object that is not a
            // MingGeData throws a ClassCastException here.
            setBean((MingGeData) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable MingGeData Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // For example, a newly built binding holds 0x2. setBean then makes it 0x2 | 0x1 = 0x3,
            // and one executeBindings pass clears both bits.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged reaches any callbacks added with addOnPropertyChangedCallback.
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
            // The bean is not read here, so a pass only drops the pending bits.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
