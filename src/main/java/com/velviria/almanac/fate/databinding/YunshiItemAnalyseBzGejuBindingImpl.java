/*
 * Turns a pattern reading into nine text rows. setData and setVm store their argument, set the
 * single dirty bit and ask for a rebind. executeBindings then clears the flags and rewrites every
 * row from scratch. Each row's text is pulled from mData through a chain of null-tolerant Optional
 * steps, except the two strength and weakness bodies, which the view model builds from mData. Rows
 * whose text ends up null or empty are hidden, so a missing part of the reading collapses instead
 * of leaving a blank line.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_item_analyse_bz_geju layout: the pattern (ge ju) reading's title, its analyses and
 * its strengths and weaknesses (through the view model's formatters), each shown only when it has text.
 */
public class YunshiItemAnalyseBzGejuBindingImpl extends YunshiItemAnalyseBzGejuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Holds nine rows taken from bindings slots 1 to 9 in order; index i here must line up with
     * index i of the values array built in executeBindings.
     */
    @NonNull
    private final android.widget.TextView[] texts = new android.widget.TextView[9];

    public YunshiItemAnalyseBzGejuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for ten slots: the root layout at 0 plus the nine text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseBzGejuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot i + 1 goes to row i, leaving slot 0 for the root; a layout with fewer than nine
        // text views would fail here with an out-of-range index or a ClassCastException.
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (android.widget.TextView) bindings[i + 1];
            texts[i].setTag(null);
        }
        setRootTag(root);
        // Marks the binding dirty so the first frame is bound even if no variable is ever set;
        // with no data, every row comes out hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any earlier bits are replaced by the one bit this
                // class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use, so a flag set by a setter is
            // seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall through to false, so the caller can tell this layout has no such
        // variable; a value of the wrong type fails the cast with a ClassCastException.
        if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.AnalyseMingGeData) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseMingGeVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Both setters share one dirty bit, and executeBindings never inspects which bit is set, so
     * any change rebinds all nine rows.
     */
    public void setData(@Nullable com.velviria.almanac.fate.bean.AnalyseMingGeData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseMingGeVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a change inside a bound object shows only after a
        // setter or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags before the variables are read, so a setter that runs during this
            // pass marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // Optional.map yields an empty result when a step returns null, so a null mData or a null
        // getXianTianGeJu() makes every chained value below null.
        java.util.Optional<com.velviria.almanac.fate.bean.MgXianTianGeJu> geJu = java.util.Optional.ofNullable(mData).map(x -> x.getXianTianGeJu());
        java.util.Optional<com.velviria.almanac.fate.bean.MgXianTianSelvoVik> selvoVik = geJu.map(x -> x.getXianTianSelvoVik());
        // This order is the row order. For example, data with a ge ju title but a null bazi
        // analysis gives text at index 0 and null at 3 and 4, so rows 3 and 4 are hidden. With mVm
        // null, indexes 6 and 8 are null whatever mData holds.
        CharSequence[] values = {
            geJu.map(x -> x.getTitle()).orElse(null),
            geJu.map(x -> x.getGeJuAnalysis()).map(x -> x.getTitle()).orElse(null),
            geJu.map(x -> x.getGeJuAnalysis()).map(x -> x.getDec()).orElse(null),
            geJu.map(x -> x.getBaZiAnalysis()).map(x -> x.getTitle()).orElse(null),
            geJu.map(x -> x.getBaZiAnalysis()).map(x -> x.getDec()).orElse(null),
            selvoVik.map(x -> x.getSelvoVikYouDian()).map(x -> x.getTitle()).orElse(null),
            mVm == null ? null : mVm.getGeJuSelvoVikYouDian(mData),
            selvoVik.map(x -> x.getSelvoVikQueDian()).map(x -> x.getTitle()).orElse(null),
            mVm == null ? null : mVm.getGeJuSelvoVikQueDian(mData),
        };
        for (int i = 0; i < texts.length; i++) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(texts[i], values[i]);
            // TextUtils.isEmpty is true for both null and "", so either one hides the row, and any
            // other text makes it visible again.
            texts[i].setVisibility(android.text.TextUtils.isEmpty(values[i]) ? View.GONE : View.VISIBLE);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
