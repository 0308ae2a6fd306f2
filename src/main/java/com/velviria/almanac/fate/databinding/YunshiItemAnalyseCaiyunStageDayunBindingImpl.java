/*
 * Fills one luck-period row with four texts: the age, year and ten god come from a
 * ColorBaZiPan.DaYun, and the styled stem-and-branch text is supplied on its own. Each setter
 * stores its value, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later clears
 * the flags and writes all four texts in one pass, in the order of the views array. mDirtyFlags is
 * only read or written inside synchronized(this), apart from its initializer.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.ColorBaZiPan;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_item_analyse_caiyun_stage_dayun layout: one luck of the wealth chart: its age, its coloured stem and branch (tgdz), its year and its ten god.
 */
public class YunshiItemAnalyseCaiyunStageDayunBindingImpl extends YunshiItemAnalyseCaiyunStageDayunBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final View[] views = new View[4];

    public YunshiItemAnalyseCaiyunStageDayunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 counts the root plus the four text views that the loop below copies out of the
        // bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseCaiyunStageDayunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        for (int i = 0; i < views.length; i++) {
            views[i] = (View) bindings[i + 1];
            views[i].setTag(null);
        }
        setRootTag(root);
        // Marks the binding dirty at construction, so the first rebind writes every view even if
        // no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means work is pending. 0x4 is a bit that neither setter uses,
                // so this call alone is enough to force a full pass.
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
        // Unknown ids return false, so a caller can tell that this layout has no such variable. A
        // value of the wrong type for a known id fails at the cast.
        if (BR.data == variableId) {
            setData((ColorBaZiPan.DaYun) variable);
        } else if (BR.tgdz == variableId) {
            setTgdz((SpannableStringBuilder) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable ColorBaZiPan.DaYun Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setTgdz(@Nullable SpannableStringBuilder Tgdz) {
        this.mTgdz = Tgdz;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tgdz);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the fields are read, so a setter that runs during the
            // writes sets a bit again and schedules another pass.
            mDirtyFlags = 0;
        }
        // A null DaYun makes its three texts null, while the stem-and-branch text stays
        // independent. With data null and tgdz set, only views[1] shows text.
        CharSequence[] values = {mData == null ? null : mData.getAge(), mTgdz, mData == null ? null : mData.getYear(), mData == null ? null : mData.getShiShen()};
        for (int i = 0; i < values.length; i++) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText((android.widget.TextView) views[i + 0], values[i]);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
