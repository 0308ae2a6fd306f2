/*
 * Holds the buddha screen's views and a BuddhaVM for the code that uses them, but writes nothing
 * to the views itself. setVm stores the vm, sets dirty bit 0 and asks for a rebind.
 * executeBindings answers by clearing every flag, and bit 1 marks a full rebind. Six id views are
 * handed to the superclass in the order of their indexes.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.opensource.svgaplayer.SVGAImageView;
import com.velviria.almanac.qifu.R;
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaVM;
import mmc.fortunetelling.pray.qifutai.widget.IndicatorView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the lj_plug_qf_activity_buddha layout. Its variables (vm) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class LjPlugQfActivityBuddhaBindingImpl extends LjPlugQfActivityBuddhaBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vACTVBuddha, 1);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vATVCoinNum, 2);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vATVFuNum, 3);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vIndicatorViewBuddha, 4);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vSIVScreen, 5);
        // Indexes 1 to 6 match the order of the superclass constructor's view arguments.
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.vVP2Buddha, 6);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LjPlugQfActivityBuddhaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 plus the six id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LjPlugQfActivityBuddhaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, because this binding watches nothing inside the vm.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (IndicatorView) bindings[4]
            , (SVGAImageView) bindings[5]
            , (ViewPager2) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the full-rebind flag, and bit 0 is left for the vm.
                mDirtyFlags = 0x2L;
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
        // Only the vm id is accepted, and any other id returns false.
        if (BR.vm == variableId) {
            setVm((BuddhaVM) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable BuddhaVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The bit is set and a rebind requested even though no view reads the vm, so
            // hasPendingBindings stays true until the next pass.
            mDirtyFlags |= 0x1L;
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
            // A pass only clears the flags, which is what lets hasPendingBindings return to false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
