/*
 * Binds one god group of the new lingqian hall: its title characters (titleList) and its gods (bodyList), each through its adapter.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.feature.R;
import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Holds two untyped lists and two untyped adapters and pushes each list and adapter pair into its
 * own RecyclerView through BindingExpansion.setRecyclerAdapter. The setters only store a value,
 * mark a dirty bit and ask for a rebind. The views are touched later, in executeBindings, where
 * the dirty bits decide which of the two RecyclerViews is refreshed.
 */
public class LingqianItemMainNewBindingImpl extends LingqianItemMainNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Left empty because no view here is reached only by its id; every bound view comes from a
        // tagged slot that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LingqianItemMainNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3 slots: 0 is the root LinearLayout, 1 the title
        // RecyclerView and 2 the body RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LingqianItemMainNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are watched, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag has been read by mapBindings, so it is cleared and the view keeps no binding
        // marker.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x10 alone, and both masks in executeBindings contain
                // 0x10, so the next pass rebinds both RecyclerViews even if no variable was ever
                // set.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings clears the bits to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id; an id this layout does not use returns false and changes
        // nothing.
        if (BR.bodyList == variableId) {
            setBodyList(variable);
        }
        else if (BR.titleList == variableId) {
            setTitleList(variable);
        }
        else if (BR.titleAdapter == variableId) {
            setTitleAdapter(variable);
        }
        else if (BR.bodyAdapter == variableId) {
            setBodyAdapter(variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBodyList(@Nullable Object BodyList) {
        // The value is stored and its bit set before requestRebind, so the pass that requestRebind
        // schedules sees both.
        this.mBodyList = BodyList;
        synchronized(this) {
            // Bit 0x1 is part of mask 0x19 only, so a new body list refreshes only the body
            // RecyclerView.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bodyList);
        super.requestRebind();
    }

    public void setTitleList(@Nullable Object TitleList) {
        this.mTitleList = TitleList;
        synchronized(this) {
            // Bit 0x2 is part of mask 0x16 only, so a new title list refreshes only the title
            // RecyclerView.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleList);
        super.requestRebind();
    }

    public void setTitleAdapter(@Nullable Object TitleAdapter) {
        this.mTitleAdapter = TitleAdapter;
        synchronized(this) {
            // Bit 0x4 is part of mask 0x16, so the title adapter is reapplied together with the
            // title list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.titleAdapter);
        super.requestRebind();
    }

    public void setBodyAdapter(@Nullable Object BodyAdapter) {
        this.mBodyAdapter = BodyAdapter;
        synchronized(this) {
            // Bit 0x8 is part of mask 0x19, so the body adapter is reapplied together with the
            // body list.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.bodyAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the same lock the setters use, so a bit set
            // during this pass stays for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object bodyList = mBodyList;
        Object titleList = mTitleList;
        Object titleAdapter = mTitleAdapter;
        Object bodyAdapter = mBodyAdapter;

        // batch finished
        if ((dirtyFlags & 0x16L) != 0) {
            // The casts happen here, not in the setters, so a value that is not a
            // RecyclerView.Adapter or a List fails with ClassCastException at bind time; null
            // passes both casts.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView1, (androidx.recyclerview.widget.RecyclerView.Adapter) titleAdapter, (java.util.List) titleList, null);
        }
        // 0x19 is bodyList 0x1, bodyAdapter 0x8 and full refresh 0x10.
        if ((dirtyFlags & 0x19L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView2, (androidx.recyclerview.widget.RecyclerView.Adapter) bodyAdapter, (java.util.List) bodyList, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bodyList
        flag 1 (0x2L): titleList
        flag 2 (0x4L): titleAdapter
        flag 3 (0x8L): bodyAdapter
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
