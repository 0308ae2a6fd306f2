/*
 * Wraps the inflated qifu_fragment_main view tree so the fragment can reach seventeen id-tagged
 * views as typed fields. The public constructor asks mapBindings to walk the tree once and place
 * each view into an 18-slot array, at the index given in sViewsWithIds. The private constructor
 * hands slots 1 to 17 to the superclass and keeps slot 0 as the LinearLayout root. After that,
 * invalidateAll, hasPendingBindings and executeBindings share the single mDirtyFlags word, guarded
 * by the binding's own monitor, to track whether a rebind pass is owed.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.widget.BaseTopView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the qifu_fragment_main layout. Its variables (none) are kept for the code that
 * reads them back; the layout binds no expressions, so executeBindings has nothing to write.
 */
public class QifuFragmentMainBindingImpl extends QifuFragmentMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the bindings array. Slot 0 is reserved for the
        // root, so the numbering starts at 1, and the private constructor reads the slots in this
        // same order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuButton01, 1);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuButton02, 2);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuButton03, 3);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuButton04, 4);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuButton05, 5);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuGongfeng01, 6);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuGongfeng02, 7);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuGongfengName, 8);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuGongpin01, 9);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuGongpin02, 10);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuGuangquan01, 11);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuGuangquan02, 12);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuGuangquan03, 13);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifuTopview, 14);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifutaiBling1, 15);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifutaiBling2, 16);
        sViewsWithIds.put(com.velviria.almanac.qifu.R.id.qifutaiBling3, 17);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public QifuFragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 18 is one root slot plus the seventeen ids above. Any index in sViewsWithIds
        // must stay below this count, or it falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private QifuFragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which matches
        // onFieldChange never reporting a change. Each cast must match the view's class in the
        // layout, or construction fails with ClassCastException. For example, slot 8
        // (qifuGongfengName) must be a TextView and slot 14 (qifuTopview) a BaseTopView.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (View) bindings[2]
            , (View) bindings[3]
            , (View) bindings[4]
            , (View) bindings[5]
            , (View) bindings[6]
            , (View) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (View) bindings[11]
            , (View) bindings[12]
            , (View) bindings[13]
            , (BaseTopView) bindings[14]
            , (View) bindings[15]
            , (View) bindings[16]
            , (View) bindings[17]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag, which mapBindings read, is cleared first. setRootTag then records
        // this binding on the root view so it can be looked up from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the dirty bit so the first rebind pass runs executeBindings once, even though that
        // pass has nothing to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses. requestRebind then schedules a pass that
                // ends in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed. This holds from invalidateAll until
            // executeBindings next clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every variable id is refused, so callers get false back. The true assigned just above is
        // always overwritten.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags to 0 is all a pass does. hasPendingBindings then stays false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
