/*
 * Binds one tab of the book shelf: the books of the tab's category (vm.bookCategoryData.result[tabIndex].list).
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
import com.velviria.almanac.feature.course.vm.CourseBooksVm;
import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Keeps a root LinearLayout and a RecyclerView. It combines an adapter, a CourseBooksVm and a tab
 * index into a lookup chain, vm → LiveData → result list → entry at tabIndex → its book list, and
 * observes the LiveData so that posted values trigger a rebind.
 */
public class CourseFragmentBookListBindingImpl extends CourseFragmentBookListBinding {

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
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public CourseFragmentBookListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 2 tagged views: the root and the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CourseFragmentBookListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local observer slot. Slot 0 holds the vm's LiveData, registered in
        // executeBindings.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        // The root is tagged with this binding, and invalidateAll then runs the first lookup once
        // both views are held.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate bit, above the four change bits 0x1 to 0x8. Both masks
                // below include it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any of the five bits set means the list still has to be rebuilt.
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
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((CourseBooksVm) variable);
        }
        else if (BR.tabIndex == variableId) {
            // The Integer is unboxed for setTabIndex, so a null value throws NullPointerException.
            // A wrong type fails at the cast.
            setTabIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // An adapter change sets 0x2. Only the final mask 0x1f includes it, so it does not
            // restart the lookup chain.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setVm(@Nullable CourseBooksVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // A new vm sets 0x4, which reruns the chain and moves the LiveData registration to the
            // new vm's LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    public void setTabIndex(int TabIndex) {
        this.mTabIndex = TabIndex;
        synchronized(this) {
            // A new tab index sets 0x8. The same LiveData value is then re-indexed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.tabIndex);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observer, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBookCategoryData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.BookCategoryData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBookCategoryData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.BookCategoryData> vmBookCategoryDataLive, int fieldId) {
        // The change counts only for fieldId BR._all, which sets 0x1 and returns true. The library
        // reacts to true by requesting a rebind, and that rebind rereads getValue.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together, so a LiveData post or setter that arrives
        // during the pass sets bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseMultiTypeAdapter adapter = mAdapter;
        CourseBooksVm vm = mVm;
        int tabIndex = mTabIndex;
        androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.BookCategoryData> vmBookCategoryDataLive = null;
        com.velviria.almanac.feature.course.bean.BookCategoryData vmBookCategoryData = null;
        java.util.List<com.velviria.almanac.feature.course.bean.BookCategory> vmBookCategoryDataResult = null;
        com.velviria.almanac.feature.course.bean.BookCategory vmBookCategoryDataResultTabIndex = null;
        java.util.List<com.velviria.almanac.feature.course.bean.Book> vmBookCategoryDataResultTabIndexList = null;

        // 0x1d is 0x1 (LiveData value) + 0x4 (vm) + 0x8 (tabIndex) + 0x10 (invalidate), leaving
        // out the adapter's 0x2. For example, setTabIndex(2) leaves 0x8, and 0x8 & 0x1d = 0x8, so
        // the chain reruns with index 2.
        if ((dirtyFlags & 0x1dL) != 0) {
                if (vm != null) {
                    // read vm.getBookCategoryData
                    vmBookCategoryDataLive = vm.getBookCategoryData();
                }
                // This is called even when vmBookCategoryDataLive is null. Slot 0 then always
                // matches the current vm, and a null argument drops the earlier registration.
                updateLiveDataRegistration(0, vmBookCategoryDataLive);
                if (vmBookCategoryDataLive != null) {
                    // getValue is null until a value has been set. The rest of the chain then
                    // stays null and the RecyclerView gets a null list.
                    vmBookCategoryData = vmBookCategoryDataLive.getValue();
                }
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            if (vmBookCategoryData != null) {
                vmBookCategoryDataResult = vmBookCategoryData.getResult();
            }
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // getFromList returns null for a null list or for an index outside 0 to size-1. For
            // example, tabIndex 3 with 2 categories gives null, and so a null book list.
            vmBookCategoryDataResultTabIndex = getFromList(vmBookCategoryDataResult, tabIndex);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            if (vmBookCategoryDataResultTabIndex != null) {
                vmBookCategoryDataResultTabIndexList = vmBookCategoryDataResultTabIndex.getList();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1f covers all five bits, so an adapter change also resubmits the adapter, the book
            // list and a null to setRecyclerAdapter.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView1, adapter, vmBookCategoryDataResultTabIndexList, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmBookCategoryData
        flag 1 (0x2L): adapter
        flag 2 (0x4L): vm
        flag 3 (0x8L): tabIndex
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
