/*
 * Binds the category block of the courses home: the categories (data.result) laid out by the flexbox layout manager.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.course.bean.BookCategoryData;
import oms.mmc.app.almanac.copy.gm.nl.BR;

public class CourseBinderBlockCategoryBindingImpl extends CourseBinderBlockCategoryBinding {

    /**
     * No layouts are included, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The empty map means only the two tagged views, root and list, are collected.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public CourseBinderBlockCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 must match the tagged views: the root at index 0 and the RecyclerView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CourseBinderBlockCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are registered, so onFieldChange never has to report a change.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        // Clears the lookup tag once the RecyclerView is found.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in all three masks (0xc, 0xa, 0xd), so the next pass binds the layout
                // manager and then the adapter with the category list.
                mDirtyFlags = 0x8L;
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
        // Three ids are accepted: adapter, layoutManager and data. Any other id returns false. A
        // value of the wrong type throws ClassCastException in its cast.
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }
        else if (BR.layoutManager == variableId) {
            setLayoutManager((FlexboxLayoutManager) variable);
        }
        else if (BR.data == variableId) {
            setData((BookCategoryData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x1 appears only in mask 0xd, so a new adapter triggers just the adapter step.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setLayoutManager(@Nullable FlexboxLayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            // Bit 0x2 is only in mask 0xa. For example, dirty 0x2 gives 0x2 & 0xa = 0x2, which
            // rebinds the layout manager, and 0x2 & 0xd = 0, which skips the adapter step.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.layoutManager);
        super.requestRebind();
    }

    public void setData(@Nullable BookCategoryData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 is in 0xc and 0xd, so new data re-reads result and pushes it through the
            // adapter step.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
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
            // Reading and zeroing under the lock keeps any setter call made during the pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseMultiTypeAdapter adapter = mAdapter;
        FlexboxLayoutManager layoutManager = mLayoutManager;
        BookCategoryData data = mData;
        java.util.List<com.velviria.almanac.feature.course.bean.BookCategory> dataResult = null;

        if ((dirtyFlags & 0xcL) != 0) {
            if (data != null) {
                // With null data the result list stays null and is passed to the adapter step as
                // null.
                dataResult = data.getResult();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // Runs before the adapter step on the same RecyclerView. When both are due, as on the
            // first pass, the layout manager is attached before the adapter and list are set.
            com.velviria.almanac.expansion.BindingExpansion.bindLayoutManager(this.mboundView1, layoutManager);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Passes the adapter together with the category list. The final argument is always
            // null here.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView1, adapter, dataResult, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): layoutManager
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
