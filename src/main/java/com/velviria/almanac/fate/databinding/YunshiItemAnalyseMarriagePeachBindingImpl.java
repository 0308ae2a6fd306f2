/*
 * Binds the peach-blossom section of AnalyseMarriageData. It fills a title, a summary text built
 * by the view model, and two recycler lists, one for the positive blossoms and one for the
 * negative. The four setters share one dirty bit, and each requests a rebind. executeBindings
 * takes and clears the flags under the lock, then rebinds both texts and both lists in one pass.
 * The summary needs both vm and data; if either is missing, that view is hidden.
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
 * Binds the yunshi_item_analyse_marriage_peach layout: the peach blossoms: title, the good and bad blossoms (shown only when they have text), then each of the good and each of the bad with its reading, in the lists of zhengTaoShiYiAdapter and lanTaoShiYiAdapter.
 */
public class YunshiItemAnalyseMarriagePeachBindingImpl extends YunshiItemAnalyseMarriagePeachBinding {

    /**
     * No included layouts are used.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two lists are found by id, rvZhengTao at slot 3 and rvLanTao at slot 4. The texts at slots 1
     * and 2 come from their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvZhengTao, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvLanTao, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * The slot count of 5 covers the root, the two text views and the two lists.
     */
    public YunshiItemAnalyseMarriagePeachBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseMarriagePeachBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives slot 4 (rvLanTao) before slot 3 (rvZhengTao). Keep this
        // order in step with the base constructor, or each list field would hold the other's view.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Placed last so the first pass sees both lists and both texts assigned.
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
     * Routes four ids to their setters and returns false for any other. A value of the wrong type
     * throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.AnalyseMarriageData) variable);
        } else if (BR.lanTaoShiYiAdapter == variableId) {
            setLanTaoShiYiAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseMarriageVm) variable);
        } else if (BR.zhengTaoShiYiAdapter == variableId) {
            setZhengTaoShiYiAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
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
     * Marks the shared bit and requests a rebind without any property notification.
     * setZhengTaoShiYiAdapter below works the same way.
     */
    public void setLanTaoShiYiAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter LanTaoShiYiAdapter) {
        this.mLanTaoShiYiAdapter = LanTaoShiYiAdapter;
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

    public void setZhengTaoShiYiAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter ZhengTaoShiYiAdapter) {
        this.mZhengTaoShiYiAdapter = ZhengTaoShiYiAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    /**
     * Always returns false, since the constructor registered 0 observed fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step keeps a concurrent setter's bit for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // The title is read through data.getGanQing().getPeach(); a null at any step hides it.
            setShown(this.mboundView1, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getGanQing()).map(x -> x.getPeach()).map(x -> x.getTitle()).orElse(null));
            // mVm.getTaoHuaShiYi runs only when both mVm and mData are set. For example, with data
            // set but no vm, the value is null and the view is hidden until setVm triggers another
            // pass.
            setShown(this.mboundView2, (mVm == null || mData == null ? null : mVm.getTaoHuaShiYi(mData)));
            // The positive list goes to rvZhengTao with its own adapter, and the negative list
            // goes to rvLanTao on the next line. Either list is null when data, ganQing or peach
            // is missing.
            com.velviria.almanac.expansion.BindingExpansion.bindItems(this.rvZhengTao, mZhengTaoShiYiAdapter, java.util.Optional.ofNullable(mData).map(x -> x.getGanQing()).map(x -> x.getPeach()).map(x -> x.getPositive()).orElse(null), null);
            com.velviria.almanac.expansion.BindingExpansion.bindItems(this.rvLanTao, mLanTaoShiYiAdapter, java.util.Optional.ofNullable(mData).map(x -> x.getGanQing()).map(x -> x.getPeach()).map(x -> x.getNegative()).orElse(null), null);
        }
    }

    /**
     * Sets the text, then sets GONE for null or zero-length text and VISIBLE otherwise.
     */
    private static void setShown(android.widget.TextView view, java.lang.CharSequence text) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, text);
        view.setVisibility(android.text.TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
