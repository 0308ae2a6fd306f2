/*
 * Fills the money-management card from one data object and two list adapters. setData and both
 * adapter setters store their value, set the shared dirty bit and schedule a rebind, while setVm
 * only stores the view model. executeBindings reads the getLiCaiFangShi part of the data once.
 * From it, it shows or hides four headings: its title, its summary, and the titles of its
 * getShiHeFangShi and getBuJianYiFangShi parts. It then hands rvSuggestion and rvNotRecommended
 * their adapters together with the getDec entries of those two parts.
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
 * Binds the yunshi_item_analyse_caiyun_invest layout: the ways to manage money: title and summary, each shown only when it has text.
 */
public class YunshiItemAnalyseCaiyunInvestBindingImpl extends YunshiItemAnalyseCaiyunInvestBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rvSuggestion takes slot 5 and rvNotRecommended slot 6 of the bindings array; the
        // constructor must read them by these numbers.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvSuggestion, 5);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvNotRecommended, 6);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public YunshiItemAnalyseCaiyunInvestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, four tagged text views at 1 to 4, and the two lists at 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseCaiyunInvestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the not-recommended list (slot 6) before the suggestion list
        // (slot 5). Swapping them would attach each adapter's entries to the other list.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false and leave every field unchanged.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.AnalyseCaiYunData) variable);
        } else if (BR.notRecommendedAdapter == variableId) {
            setNotRecommendedAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else if (BR.suggestionAdapter == variableId) {
            setSuggestionAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseCaiYunVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.velviria.almanac.fate.bean.AnalyseCaiYunData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setNotRecommendedAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter NotRecommendedAdapter) {
        this.mNotRecommendedAdapter = NotRecommendedAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // No property change is sent for adapter setters; they only schedule a rebind.
        super.requestRebind();
    }

    public void setSuggestionAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter SuggestionAdapter) {
        this.mSuggestionAdapter = SuggestionAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseCaiYunVm Vm) {
        // Stores the view model without setting a dirty bit, so by itself this schedules no
        // rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock keeps a concurrent setter's bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // Computed once and reused by every line below. An empty Optional, from null data or a
            // null getLiCaiFangShi part, makes all four texts null, hides them, and sends null to
            // both lists.
            java.util.Optional<com.velviria.almanac.fate.bean.AnalyseCaiYunData.LiCaiFangShi> ways = java.util.Optional.ofNullable(mData).map(x -> x.getLiCaiFangShi());
            setShown(this.mboundView1, ways.map(x -> x.getTitle()).orElse(null));
            // The summary sits one level deeper, so a null getZongShu object hides this text even
            // while the title above is shown.
            setShown(this.mboundView2, ways.map(x -> x.getZongShu()).map(x -> x.getDec()).orElse(null));
            // The headings at slots 3 and 4 depend only on each part's title. For example, a
            // getShiHeFangShi part with a title but a null getDec shows its heading while
            // rvSuggestion receives null.
            setShown(this.mboundView3, ways.map(x -> x.getShiHeFangShi()).map(x -> x.getTitle()).orElse(null));
            setShown(this.mboundView4, ways.map(x -> x.getBuJianYiFangShi()).map(x -> x.getTitle()).orElse(null));
            com.velviria.almanac.expansion.BindingExpansion.bindItems(this.rvSuggestion, mSuggestionAdapter, ways.map(x -> x.getShiHeFangShi()).map(x -> x.getDec()).orElse(null), null);
            com.velviria.almanac.expansion.BindingExpansion.bindItems(this.rvNotRecommended, mNotRecommendedAdapter, ways.map(x -> x.getBuJianYiFangShi()).map(x -> x.getDec()).orElse(null), null);
        }
    }

    /**
     * Hides the view for null or empty text, so an absent section leaves no gap in the linear
     * layout.
     */
    private static void setShown(android.widget.TextView view, java.lang.CharSequence text) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, text);
        view.setVisibility(android.text.TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
