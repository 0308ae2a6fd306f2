/*
 * Binds one marriage section read from data.getYinYuan().getYinYuan(): a title text view and a
 * recycler list of that section's parts. The data, shiYiAdapter and vm setters share one dirty
 * bit, and each one requests a rebind. executeBindings takes and clears the flags under the lock
 * and, if any were set, rebinds the list and the title together. A null at any step of the chain
 * hides the title and passes null items to the list binding.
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
 * Binds the yunshi_item_analyse_marriage_bz layout: the marriage in the chart: its title, shown only when it has text, then its parts (title and reading each) in the list of shiYiAdapter.
 */
public class YunshiItemAnalyseMarriageBzBindingImpl extends YunshiItemAnalyseMarriageBzBinding {

    /**
     * There are no included layouts to merge.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * rvShiYi is located by id and placed at slot 2; the title at slot 1 is found by its binding
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvShiYi, 2);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;

    /**
     * The slot count of 3 covers the root at 0, the title at 1 and the list at 2.
     */
    public YunshiItemAnalyseMarriageBzBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseMarriageBzBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The recycler view from slot 2 becomes the base binding's field, which executeBindings
        // reads as this.rvShiYi.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass sees every view assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Accepts only data, shiYiAdapter and vm and returns false for any other id. A value of the
     * wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.AnalyseMarriageData) variable);
        } else if (BR.shiYiAdapter == variableId) {
            setShiYiAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseMarriageVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.velviria.almanac.fate.bean.AnalyseMarriageData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Unlike setData and setVm, this setter raises no property-change notification. It only sets
     * the shared bit and schedules a rebind.
     */
    public void setShiYiAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter ShiYiAdapter) {
        this.mShiYiAdapter = ShiYiAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseMarriageVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Nothing observable was registered, so there is never a field change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears under the lock, so a setter that races this pass leaves its bit for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // Passes the adapter (null if none has been set yet) with the section's dec list, or
            // null. Because the list and the title bind in the same pass, setting only the adapter
            // still rewrites the title too.
            com.velviria.almanac.expansion.BindingExpansion.bindItems(this.rvShiYi, mShiYiAdapter, java.util.Optional.ofNullable(mData).map(x -> x.getYinYuan()).map(x -> x.getYinYuan()).map(x -> x.getDec()).orElse(null), null);
            // Null data or a null section gives null here, and setShown then hides the title.
            setShown(this.mboundView1, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getYinYuan()).map(x -> x.getYinYuan()).map(x -> x.getTitle()).orElse(null));
        }
    }

    /**
     * Sets the text, then hides the view when the text is null or has zero length.
     */
    private static void setShown(android.widget.TextView view, java.lang.CharSequence text) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, text);
        view.setVisibility(android.text.TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
