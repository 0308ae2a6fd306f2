/*
 * Builds the binding for a fragment rooted at a FrameLayout. mapBindings fills 21 slots: four hold
 * child bindings inflated from included layouts, and the rest hold views found by id or tag. Five
 * id-tagged views are wrapped into their own binding classes through static bind calls.
 * Invalidation, pending checks and binding passes are passed on to the four included bindings. The
 * two variables only raise dirty bits and notify listeners, because no view of this layout reads
 * them.
 */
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
 * Binds the yunshi_fragment_mingpan layout; its four data-binding blocks come in as included bindings of the
 * scrolled column (binding_1). Its variables (isExpand, vm) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings only runs the four blocks' bindings.
 */
public class YunshiFragmentMingpanBindingImpl extends YunshiFragmentMingpanBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 21 is the total slot count and must equal the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // The includes sit inside the view at slot 1. The three arrays line up by position; for
        // example, the second entry puts the wu_xing layout into slot 5.
        sIncludes.setIncludes(1,
            new String[] {"fate_block_bazi_paipan", "yunshi_fragment_mingpan_block_wu_xing", "yunshi_fragment_mingpan_block_da_yun", "yunshi_fragment_mingpan_block_liu_nian"},
            new int[] {3, 5, 7, 8},
            new int[] {com.velviria.almanac.fate.R.layout.fate_block_bazi_paipan,
                com.velviria.almanac.fate.R.layout.yunshi_fragment_mingpan_block_wu_xing,
                com.velviria.almanac.fate.R.layout.yunshi_fragment_mingpan_block_da_yun,
                com.velviria.almanac.fate.R.layout.yunshi_fragment_mingpan_block_liu_nian});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot. For example, tvTime lands in bindings[9], which the
        // constructor casts to TextView.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockTop, 2);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llShiShen, 4);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockGanZhi, 6);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvTime, 9);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvToggle, 10);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llShenSha, 11);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockShenSha, 12);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockGuJi, 13);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.blockMore, 14);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.llFloatInfo, 15);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvName, 16);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tv_gender, 17);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.tvSiZhu, 18);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.ivTopVisible, 19);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.scrollView, 20);
    }

    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public YunshiFragmentMingpanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The highest index used is 20, so 21 slots are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private YunshiFragmentMingpanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 5, 7 and 8 already hold binding objects from the includes. Slots 2, 6, 12, 13
        // and 14 hold plain views that are wrapped with bind, and a null slot yields a null field.
        super(bindingComponent, root, 0
            , (YunshiFragmentMingpanBlockDaYunBinding) bindings[7]
            , (bindings[6] != null) ? YunshiFragmentMingpanBlockGanZhiBinding.bind((android.view.View) bindings[6]) : null
            , (bindings[13] != null) ? YunshiFragmentMingpanBlockGuJiBinding.bind((android.view.View) bindings[13]) : null
            , (YunshiFragmentMingpanBlockLiuNianBinding) bindings[8]
            , (bindings[14] != null) ? FateBinderMoreYunshiBinding.bind((android.view.View) bindings[14]) : null
            , (FateBlockBaziPaipanBinding) bindings[3]
            , (bindings[12] != null) ? YunshiFragmentMingpanBlockShenShaBinding.bind((android.view.View) bindings[12]) : null
            , (bindings[2] != null) ? YunshiFragmentMingpanBlockTopBinding.bind((android.view.View) bindings[2]) : null
            , (YunshiFragmentMingpanBlockWuXingBinding) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        ((android.view.View) bindings[1]).setTag(null);
        // The root tag is set after the child tags are cleared, so the root view is linked to this
        // binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full refresh, sitting above 0x1 for isExpand and 0x2 for vm.
                mDirtyFlags = 0x4L;
        }
        // The included bindings are invalidated as well, so the next pass rewrites them too.
        blockPan.invalidateAll();
        blockWuXing.invalidateAll();
        blockDaYun.invalidateAll();
        blockLiuNian.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes the parent report pending even when its own flags are 0.
        if (blockPan.hasPendingBindings()) {
            return true;
        }
        if (blockWuXing.hasPendingBindings()) {
            return true;
        }
        if (blockDaYun.hasPendingBindings()) {
            return true;
        }
        if (blockLiuNian.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isExpand == variableId) {
            // safeUnbox turns a null Boolean into false instead of throwing.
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
            // No view reads isExpand in executeBindings, so the visible effect is the notification
            // and an extra pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isExpand);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable MingPanViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks vm. Like isExpand, it is never read during the pass.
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
            // The flags are cleared without being tested, since this layout evaluates no
            // expressions of its own.
            mDirtyFlags = 0;
        }
        // Each included binding runs its pass inside this one, in the order pan, wu xing, da yun,
        // liu nian.
        executeBindingsOn(blockPan);
        executeBindingsOn(blockWuXing);
        executeBindingsOn(blockDaYun);
        executeBindingsOn(blockLiuNian);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
