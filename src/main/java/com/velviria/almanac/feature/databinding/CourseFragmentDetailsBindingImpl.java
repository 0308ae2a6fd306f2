/*
 * Binds the catalog tab of a course: its banner and classes (vm.courseCatalog) through the adapter.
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
import com.velviria.almanac.feature.course.vm.CourseDetailsVm;
import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Holds the two bound views and turns changes of adapter, vm and the live list from
 * vm.getCourseCatalog() into one deferred executeBindings pass. Four bits of mDirtyFlags track
 * that pass: 0x1 for list content, 0x2 for adapter, 0x4 for vm and 0x8 for a full rebind.
 */
public class CourseFragmentDetailsBindingImpl extends CourseFragmentDetailsBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The map stays empty, because each kept view is found through its binding tag rather than
        // by id.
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

    public CourseFragmentDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree and fills a two-slot array: slot 0 is the root layout and
        // slot 1 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CourseFragmentDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class to reserve one observer slot, which the catalog live data
        // uses as local field 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags are cleared once the views are picked up, so they no longer carry the markers
        // mapBindings used.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x8 alone satisfies every mask in
                // executeBindings, since each mask includes bit 0x8.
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
        boolean variableSet = true;
        // Any id not in this layout returns false, so a caller can tell the variable was not
        // taken.
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((CourseDetailsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Only the adapter bit is set here; the rebind runs later, so several setters in a row
            // fold into one pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setVm(@Nullable CourseDetailsVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks vm dirty; executeBindings then fetches its catalog live data and moves the
            // observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the live data registered by updateLiveDataRegistration(0, ...) in
                // executeBindings.
                return onChangeVmCourseCatalog((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCourseCatalog(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> vmCourseCatalogLive, int fieldId) {
        // Live data reports only whole-value changes; any other field id is ignored and returns
        // false, so no rebind is scheduled.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseMultiTypeAdapter adapter = mAdapter;
        CourseDetailsVm vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> vmCourseCatalogLive = null;
        java.util.List<java.lang.Object> vmCourseCatalog = null;

        // 0xd is 0x1 | 0x4 | 0x8: the list is re-read when its live data fired, when vm was
        // replaced or when everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {
                if (vm != null) {
                    // read vm.getCourseCatalog
                    vmCourseCatalogLive = vm.getCourseCatalog();
                }
                // This runs even with null: when vm is null, the previous observer is dropped
                // instead of staying on an old live data.
                updateLiveDataRegistration(0, vmCourseCatalogLive);
                if (vmCourseCatalogLive != null) {
                    vmCourseCatalog = vmCourseCatalogLive.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {
            // For example, with vm null, vmCourseCatalog stays null and the call receives the
            // adapter with a null list.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView1, adapter, vmCourseCatalog, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmCourseCatalog
        flag 1 (0x2L): adapter
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
