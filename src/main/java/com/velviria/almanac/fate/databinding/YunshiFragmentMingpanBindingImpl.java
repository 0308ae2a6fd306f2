package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.MingPanViewModel;
import com.velviria.almanac.torranix.view.AnimalView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_fragment_mingpan layout. Its variables (isExpand, vm) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class YunshiFragmentMingpanBindingImpl extends YunshiFragmentMingpanBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockGuJi, 1);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockLiuNian, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockMore, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockShenSha, 4);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockTop, 5);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockWuXing, 6);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockDaYun, 7);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockGanZhi, 8);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockPan, 9);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.ivTopVisible, 10);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llFloatInfo, 11);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llShenSha, 12);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llShiShen, 13);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.scrollView, 14);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tv_gender, 15);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvName, 16);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvSiZhu, 17);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvTime, 18);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvToggle, 19);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public YunshiFragmentMingpanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private YunshiFragmentMingpanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[7]
            , (View) bindings[8]
            , (bindings[1] != null) ? YunshiFragmentMingpanBlockGuJiBinding.bind((View) bindings[1]) : null
            , (bindings[2] != null) ? YunshiFragmentMingpanBlockLiuNianBinding.bind((View) bindings[2]) : null
            , (bindings[3] != null) ? FateBinderMoreYunshiBinding.bind((View) bindings[3]) : null
            , (AnimalView) bindings[9]
            , (bindings[4] != null) ? YunshiFragmentMingpanBlockShenShaBinding.bind((View) bindings[4]) : null
            , (bindings[5] != null) ? YunshiFragmentMingpanBlockTopBinding.bind((View) bindings[5]) : null
            , (bindings[6] != null) ? YunshiFragmentMingpanBlockWuXingBinding.bind((View) bindings[6]) : null
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (NestedScrollView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        if (BR.isExpand == variableId) {
            setIsExpand(safeUnbox((Boolean) variable));
        } else if (BR.vm == variableId) {
            setVm((MingPanViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsExpand(boolean IsExpand) {
        this.mIsExpand = IsExpand;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isExpand);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable MingPanViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
