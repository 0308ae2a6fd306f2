/*
 * Keeps a chapter-list screen's views in step with a CourseBookChapterVm and a
 * BaseMultiTypeAdapter. The RecyclerView gets the vm's item list through the adapter, the status
 * view follows the pull state, and the title bar shows the name from the book data's catalog.
 * Setters and LiveData change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads only the affected
 * values, re-registers the LiveData observers in slots 0 to 2, and then writes the views. The
 * constructor must end with invalidateAll so that the first pass binds everything.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.state.PullState;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class CourseActivityBookChapterListBindingImpl extends CourseActivityBookChapterListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view this binding touches is found through its binding tag, so no id-only
     * views need an index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;

    public CourseActivityBookChapterListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 4 tagged views into an array indexed 0 to 3 (root,
        // title bar, status view, list), which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CourseActivityBookChapterListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed up is the number of LiveData observer slots, matching local field ids 0, 1
        // and 2 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[2]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // Tags are cleared once mapBindings has used them to locate the views.
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.stateView.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views stay unbound until a setter or
        // LiveData change requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 5 is set, yet every update mask in executeBindings (0x39, 0x2a, 0x2c)
                // contains 0x20, so all three values are re-read and every view is rewritten.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the invalidate bit, counts as pending; this binding has no
            // included child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.feature.course.vm.CourseBookChapterVm) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else {
            // Unknown ids are reported with false so the caller can tell that the variable does
            // not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.course.vm.CourseBookChapterVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 3 marks vm itself; 0x8 is in masks 0x39, 0x2a and 0x2c, so a new vm re-reads
            // items, book data and pull state together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 4 appears only in mask 0x39, so a new adapter rebinds just the RecyclerView.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 items, 1 bookData, 2
        // pullState; any other id is ignored with false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmItems((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>>) object, fieldId);
            case 1 :
                return onChangeVmBookData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.ChapterList>) object, fieldId);
            case 2 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItems(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> VmItems, int fieldId) {
        // Only a whole-value change (BR.all) dirties the field; returning true tells the base
        // class that a rebind is needed.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBookData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.ChapterList> VmBookData, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<PullState> VmPullState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the same lock the setters use, so a change arriving
        // during this pass sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so one pass works from a single vm and adapter.
        com.velviria.almanac.feature.course.vm.CourseBookChapterVm vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Object>> vmItems = null;
        java.util.List<java.lang.Object> vmItemsGetValue = null;
        com.velviria.almanac.base.adapter.BaseMultiTypeAdapter adapter = mAdapter;
        com.velviria.almanac.feature.course.bean.ChapterList vmBookDataGetCatalog = null;
        com.velviria.almanac.feature.course.bean.Catalog vmBookDataGetCatalogGetName = null;
        java.lang.String vmBookDataGetCatalogGetNameJavaLangStringNull = null;
        androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.ChapterList> vmBookData = null;
        androidx.lifecycle.MutableLiveData<PullState> vmPullState = null;
        PullState vmPullStateGetValue = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x39 covers invalidate, adapter, vm or items.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (vm != null) {
                        // read vm.items
                        vmItems = vm.getItems();
                    }
                    // Registering even a null vmItems drops the observer on whatever LiveData held
                    // slot 0 before, for example after setVm(null).
                    updateLiveDataRegistration(0, vmItems);


                    if (vmItems != null) {
                        // read vm.items.getValue()
                        vmItemsGetValue = vmItems.getValue();
                    }
            }
            // 0x2a covers invalidate, vm or bookData; the chain unwraps the ChapterList value, its
            // Catalog, then the name, and a null at any step leaves the title null.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (vm != null) {
                        // read vm.bookData
                        vmBookData = vm.getBookData();
                    }
                    updateLiveDataRegistration(1, vmBookData);


                    if (vmBookData != null) {
                        // read vm.bookData.getValue()
                        vmBookDataGetCatalog = vmBookData.getValue();
                    }


                    if (vmBookDataGetCatalog != null) {
                        // read vm.bookData.getValue().getCatalog()
                        vmBookDataGetCatalogGetName = vmBookDataGetCatalog.getCatalog();
                    }


                    if (vmBookDataGetCatalogGetName != null) {
                        // read vm.bookData.getValue().getCatalog().getName()
                        vmBookDataGetCatalogGetNameJavaLangStringNull = vmBookDataGetCatalogGetName.getName();
                    }
            }
            // 0x2c covers invalidate, vm or pullState.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (vm != null) {
                        // read vm.pullState
                        vmPullState = vm.getPullState();
                    }
                    updateLiveDataRegistration(2, vmPullState);


                    if (vmPullState != null) {
                        // read vm.pullState.getValue()
                        vmPullStateGetValue = vmPullState.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x39L) != 0) {

            // Adapter and list are passed as they are, either one possibly null when vm or adapter
            // is unset.
            com.velviria.almanac.expansion.BindingExpansion.bindRecyclerData(this.mboundView3, adapter, vmItemsGetValue, null);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.stateView, vmPullStateGetValue, null, null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // Receives null when the book data, its catalog or the name is missing.
            this.titleBar.setBarTitle(vmBookDataGetCatalogGetNameJavaLangStringNull);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.items
        flag 1 (0x2L): vm.bookData
        flag 2 (0x4L): vm.pullState
        flag 3 (0x8L): vm
        flag 4 (0x10L): adapter
        flag 5 (0x20L): null
    flag mapping end*/
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
