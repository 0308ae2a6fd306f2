/*
 * Shows one luck-period row of a PaiPanDataDaYunXiaoYunBean: age, stem plus branch, and year in
 * three TextViews, coloured by the isSelect flag. setData and setIsSelect each store their value,
 * set their own dirty bit and request a rebind. executeBindings then rewrites all three texts and
 * colours from mData and mIsSelect, whichever bit was set. The llContent container is reached by
 * id and otherwise left alone.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.PaiPanDataDaYunXiaoYunBean;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_adapter_dayun_item layout: the luck's age, stem-branch and year, white on the selected row.
 */
public class FateAdapterDayunItemBindingImpl extends FateAdapterDayunItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // llContent has an id rather than a binding tag, so it goes to index 4, after the root at
        // 0 and the three tagged TextViews at 1 to 3.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llContent, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView[] texts = new android.widget.TextView[3];

    public FateAdapterDayunItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root, three TextViews and llContent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FateAdapterDayunItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Fills texts from slots 1 to 3 and clears the binding tags that mapBindings used to find
        // them.
        for (int i = 0; i < 3; i++) {
            texts[i] = (android.widget.TextView) bindings[i + 1];
            texts[i].setTag(null);
        }
        setRootTag(root);
        // If no data has been set yet, the first pass writes null texts and unselected colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.data == variableId) {
            setData((PaiPanDataDaYunXiaoYunBean) variable);
        } else if (BR.isSelect == variableId) {
            // safeUnbox turns a null Boolean into false, so passing null clears the selection; a
            // value that is not a Boolean throws ClassCastException.
            setIsSelect(safeUnbox((Boolean) variable));
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable PaiPanDataDaYunXiaoYunBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setIsSelect(boolean IsSelect) {
        this.mIsSelect = IsSelect;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelect);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are dropped without being read, because the code below always rewrites
            // every view.
            mDirtyFlags = 0;
        }
        PaiPanDataDaYunXiaoYunBean data = mData;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(texts[0], data == null ? null : String.valueOf(data.getAge()));
        // value() turns a missing stem or branch into an empty string, so one absent part still
        // shows the other. For example, stem A with no branch gives A, and both absent give an
        // empty text rather than null; only a null data gives null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(texts[1], data == null ? null : value(data.getTianGan()) + value(data.getDiZhi()));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(texts[2], data == null ? null : String.valueOf(data.getYear()));
        // Selected rows are white in all three views. Unselected rows use a lighter grey for age
        // and year and a darker grey for the stem-branch.
        texts[0].setTextColor(mIsSelect ? 0xFFFFFFFF : 0xFF999999);
        texts[1].setTextColor(mIsSelect ? 0xFFFFFFFF : 0xFF333333);
        texts[2].setTextColor(mIsSelect ? 0xFFFFFFFF : 0xFF999999);
    }

    /**
     * Returns an empty string for a null item or a null value, so the concatenation above never
     * contains the word null.
     */
    private static String value(@Nullable com.velviria.almanac.fate.bean.CommonTgdzSingleItemBean item) {
        return item == null || item.getValue() == null ? "" : item.getValue();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
