/*
 * Shows the mother entry of a ParentData: its title in one TextView and its reading lines, joined
 * with newlines, in another. setBean stores the ParentData, raises bit 0x1, notifies listeners and
 * requests a rebind, while invalidateAll raises bit 0x2 instead. executeBindings clears the flags
 * and writes both texts on every pass, reading each value through getMother. The circle percentage
 * view and the RecyclerView are located by id and given to the base class without changes.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.ParentData;
import com.velviria.almanac.fate.widget.CirclePercentageView;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_holder_parent_mother layout. It shows the mother's title and
 * reading (one line each).
 */
public class FateHolderParentMotherBindingImpl extends FateHolderParentMotherBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 3 is the circle percentage view and slot 4 is the RecyclerView. Slots 1 and 2 are
        // the tagged text views.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vCirclePerentage, 3);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vRvWuXingValue, 4);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvTitle;
    @NonNull
    private final android.widget.TextView tvDec;

    public FateHolderParentMotherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, two tagged views and two id-matched views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FateHolderParentMotherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CirclePercentageView) bindings[3]
            , (RecyclerView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These two views come from binding tags and stay private to this class. Each tag is
        // cleared after lookup.
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvDec = (android.widget.TextView) bindings[2];
        this.tvDec.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate bit 0x2 is kept apart from the bean bit 0x1.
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
        if (BR.bean == variableId) {
            // A non-ParentData value throws ClassCastException at this cast.
            setBean((ParentData) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable ParentData Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // OR-ing keeps an invalidate bit that is still pending.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding are told about the bean before the views change on
        // the scheduled pass.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are reset without being read, so both views are rewritten on every pass.
            mDirtyFlags = 0;
        }
        // A null bean or a null mother both yield null. The line list on the next line uses the
        // same checks.
        String title = mBean != null && mBean.getMother() != null ? mBean.getMother().getTitle() : null;
        java.util.List<String> dec = mBean != null && mBean.getMother() != null ? mBean.getMother().getDec() : null;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        // Example: the lines ["p","q"] show as "p\nq" on two lines, and an empty list shows an
        // empty string. A null list is passed to setText as null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDec, dec != null ? android.text.TextUtils.join("\n", dec) : null);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
