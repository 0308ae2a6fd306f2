/*
 * Holds the god-introduction screen's views for the code that uses them, while binding nothing
 * itself. setVariable accepts no id, onFieldChange has nothing registered to report, and
 * executeBindings only clears the dirty flags. Eleven id views are passed to the superclass in
 * index order, and only the root is kept in a field here. The dirty-flag methods still follow the
 * shared pattern, so hasPendingBindings reports true from construction until the first pass clears
 * the flags.
 */
package com.velviria.almanac.qifu.databinding;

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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.qifu.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the lj_plu_activity_god_introduce layout. Its variables (none) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class LjPluActivityGodIntroduceBindingImpl extends LjPluActivityGodIntroduceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_back_button, 1);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_intro_add_tv, 2);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_intro_arrow, 3);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_intro_introduce_tv, 4);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_intro_iv, 5);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_intro_name_tv, 6);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_intro_scrollview, 7);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_intro_spread_layout, 8);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_intro_spread_tv, 9);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_intro_tag_iv, 10);
        // Indexes 1 to 11 follow the order of the superclass constructor's view arguments, so an
        // added id needs a matching position in both places.
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifu_intro_type_tv, 11);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LjPluActivityGodIntroduceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root at 0 plus the eleven id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LjPluActivityGodIntroduceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, because nothing in this layout is watched.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            , (NestedScrollView) bindings[7]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (ImageView) bindings[10]
            , (TextView) bindings[11]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses, and it stands for a full rebind.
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
        boolean variableSet = true;
        // Every id is refused, so a caller of setVariable always gets false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered, so no change can arrive that needs to mark the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does, and it is what lets hasPendingBindings drop
            // back to false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
