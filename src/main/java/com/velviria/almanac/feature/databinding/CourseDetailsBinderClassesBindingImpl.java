/*
 * Binds one class of a course: its title and its lessons (data.list).
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.course.bean.CourseClass;
import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Keeps a root LinearLayout, a title TextView and a RecyclerView. It tracks two variables, the
 * adapter and a CourseClass, and feeds the class's title to the text and its list to the
 * RecyclerView through BindingExpansion.setRecyclerAdapter.
 */
public class CourseDetailsBinderClassesBindingImpl extends CourseDetailsBinderClassesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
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
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public CourseDetailsBinderClassesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 tagged views: the root, the title text and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CourseDetailsBinderClassesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // The RecyclerView is held in a field so that each rebind can pass it to
        // setRecyclerAdapter.
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        // Tagging the root and then calling invalidateAll schedules the first pass only after all
        // three fields are set.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate bit is 0x4 here because adapter takes 0x1 and data takes 0x2.
                // Every mask below includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any of the three bits left set means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // There are two ids, checked in turn. Any other id returns false, and a value of the wrong
        // type throws ClassCastException at its cast.
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }
        else if (BR.data == variableId) {
            setData((CourseClass) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // An adapter change sets only 0x1. Only the RecyclerView check below (mask 0x7) reacts
            // to it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setData(@Nullable CourseClass Data) {
        this.mData = Data;
        synchronized(this) {
            // A data change sets 0x2, which both the title check and the list check include.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is an observable field, so nothing is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter called during the pass
        // triggers a new rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseMultiTypeAdapter adapter = mAdapter;
        CourseClass data = mData;
        java.lang.String dataTitle = null;
        java.util.List<com.velviria.almanac.feature.course.bean.CourseChapter> dataList = null;

        // Mask 0x6 is data (0x2) or invalidate (0x4). When setAdapter alone sets 0x1, 0x1 & 0x6 =
        // 0, so the title is not rewritten. A null CourseClass leaves both dataTitle and dataList
        // null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (data != null) {
                dataTitle = data.getTitle();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (data != null) {
                dataList = data.getList();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
        }
        // Mask 0x7 adds the adapter bit, so setAdapter, setData and invalidateAll each call
        // setRecyclerAdapter with the view, the adapter, the list and a null. The adapter and the
        // list may each be null.
        if ((dirtyFlags & 0x7L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView2, adapter, dataList, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
