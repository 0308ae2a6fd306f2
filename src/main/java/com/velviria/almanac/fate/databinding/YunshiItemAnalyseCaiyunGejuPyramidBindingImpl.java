/*
 * Draws one pyramid row from two values, a label string and a selected flag. Each setter stores
 * its value, sets its own dirty bit, announces the change and schedules a rebind. executeBindings
 * then writes the label and, from the flag, the text color and the view's selected state.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_item_analyse_caiyun_geju_pyramid layout: one level of the wealth pattern's pyramid: its label, white on red when it is the person's level.
 */
public class YunshiItemAnalyseCaiyunGejuPyramidBindingImpl extends YunshiItemAnalyseCaiyunGejuPyramidBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are mapped by id; the single child is found through its binding tag.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final View[] views = new View[1];

    public YunshiItemAnalyseCaiyunGejuPyramidBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root plus views.length tagged children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseCaiyunGejuPyramidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        for (int i = 0; i < views.length; i++) {
            views[i] = (View) bindings[i + 1];
            views[i].setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits used here: 0x1 for content, 0x2 for selection and 0x4 for everything.
                // executeBindings clears them all without checking which are set.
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
        if (BR.content == variableId) {
            setContent((String) variable);
        } else if (BR.isSelected == variableId) {
            // safeUnbox turns a null Boolean into false, so clearing this variable unselects the
            // row.
            setIsSelected(safeUnbox((Boolean) variable));
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable String Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Every rebind rewrites text, color and selection from the fields. The dirty bits
            // therefore only feed hasPendingBindings.
            mDirtyFlags = 0;
        }
        CharSequence[] values = {mContent};
        // A null label clears the text. The next line picks opaque white for a selected row and
        // opaque gray 0xFF666666 otherwise; the top byte FF is full alpha.
        androidx.databinding.adapters.TextViewBindingAdapter.setText((android.widget.TextView) views[0], values[0]);
        ((android.widget.TextView) views[0]).setTextColor(mIsSelected ? 0xFFFFFFFF : 0xFF666666);
        // Setting the selected state lets state-dependent drawables on the view follow the same
        // flag as the text color.
        views[0].setSelected(mIsSelected);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
