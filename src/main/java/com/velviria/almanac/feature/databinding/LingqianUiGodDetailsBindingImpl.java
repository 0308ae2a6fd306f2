/*
 * Finds the views of lingqian_ui_god_details by id and keeps the variables the code sets. The layout binds no
 * expressions, so a rebind only clears the dirty flags; the code fills the views itself.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mellivora.widget.multiple.MultipleStatusView;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.lingqian.adapter.LingQianGodAdapter;
import com.velviria.almanac.feature.lingqian.vm.LingQianGodDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class LingqianUiGodDetailsBindingImpl extends LingqianUiGodDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blockLingQian, 1);
        sViewsWithIds.put(R.id.blockShakeTips, 2);
        sViewsWithIds.put(R.id.btnShake, 3);
        sViewsWithIds.put(R.id.ivAnimQt, 4);
        sViewsWithIds.put(R.id.ivLight, 5);
        sViewsWithIds.put(R.id.rvGods, 6);
        sViewsWithIds.put(R.id.vLoadView, 7);
        sViewsWithIds.put(R.id.vTitleBar, 8);
    }

    public LingqianUiGodDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LingqianUiGodDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (RecyclerView) bindings[6]
                , (MultipleStatusView) bindings[7]
                , (AppThemeTitleBar) bindings[8]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.godsAdapter == variableId) {
            setGodsAdapter((LingQianGodAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((LingQianGodDetailsVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGodsAdapter(@Nullable LingQianGodAdapter godsAdapter) {
        this.mGodsAdapter = godsAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.godsAdapter);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable LingQianGodDetailsVm vm) {
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Sets the adapter on the list, the one thing this layout takes from its variables. */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.bindAdapter(this.rvGods, mGodsAdapter, null, null);
        }
    }
}
