/*
 * Hands the home screen's views to the parent class, wrapping the toolbar in an included title
 * binding, and stores the untyped itemId and provider variables with bits 0x1 and 0x2, while
 * invalidateAll sets 0x4 and executeBindings only clears the flags.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.databinding.BaseTitleHuangliBinding;
import com.velviria.almanac.base.view.SvgaFixImageView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the almanac_fragment_home_huangli layout. Its variables (itemId, provider) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class AlmanacFragmentHomeHuangliBindingImpl extends AlmanacFragmentHomeHuangliBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id's slot is fixed here, and the casts in the private constructor read these slots,
        // so renumbering an id means changing its cast too.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.slideLayout, 1);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.toolbar, 2);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivAdvert, 3);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivGuide, 4);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.ivToday, 5);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.tvTab, 6);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.viewPager, 7);
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.yunshiChangeIv, 8);
        // The highest slot is 9, so mapBindings is asked for 10 with the root at slot 0.
        sViewsWithIds.put(com.velviria.almanac.almanac.R.id.almanac_main_daily_fl, 9);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public AlmanacFragmentHomeHuangliBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AlmanacFragmentHomeHuangliBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in its own order, not slot order, starting with the
        // FrameLayout from slot 9; the toolbar in slot 2 is wrapped with
        // BaseTitleHuangliBinding.bind, and a missing toolbar view gives a null binding instead of
        // a failure.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (SvgaFixImageView) bindings[3]
            , (ImageView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (com.velviria.almanac.almanac.view.SlidingBehindLayout) bindings[1]
            , (bindings[2] != null) ? BaseTitleHuangliBinding.bind((View) bindings[2]) : null
            , (TextView) bindings[6]
            , (ViewPager2) bindings[7]
            , (ImageView) bindings[8]
            );
        // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
        // otherwise.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the full-rebind marker, one past the itemId and provider bits.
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
        if (BR.itemId == variableId) {
            // itemId and provider are plain Objects, so any value is accepted without a cast and
            // setVariable returns true.
            setItemId(variable);
        } else if (BR.provider == variableId) {
            setProvider(variable);
        } else {
            // Unknown ids leave everything unchanged and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemId(@Nullable Object ItemId) {
        this.mItemId = ItemId;
        synchronized(this) {
            // Only the bit is recorded; with no bound expressions the value is never read in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemId);
        super.requestRebind();
    }

    @Override
    public void setProvider(@Nullable Object Provider) {
        this.mProvider = Provider;
        synchronized(this) {
            // Bit 1 marks provider; notifyPropertyChanged then reaches any listener added to this
            // binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.provider);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observed, so this never marks a bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Wipes every pending bit, so hasPendingBindings reads false until the next setter.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
