/*
 * Binds a course-details screen to a CourseDetailsVm. The tab strip is visible only when the vm's
 * tab list has more than one entry, and the status view follows the pull state; the title bar and
 * view pager are only looked up by id. setVm and the LiveData callbacks set dirty bits and request
 * a rebind. executeBindings takes and clears the bits under the lock, re-reads the affected
 * LiveData in observer slots 0 and 1, and then updates the two views.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;

import app.state.PullState;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class CourseActivityCourseDetailsBindingImpl extends CourseActivityCourseDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public CourseActivityCourseDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots in all: three tagged views plus the title bar and view pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CourseActivityCourseDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 LiveData observer slots: tabs 0, pullState 1.
        super(bindingComponent, root, 2
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.stateView.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 is in both update masks (0xd, 0xe), so this rebinds tab visibility and
                // pull state together.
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
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.feature.course.vm.CourseDetailsVm) variable);
        }
        else {
            // Only vm belongs to this layout; other ids return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.course.vm.CourseDetailsVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in both masks, so a new vm re-reads tabs and pull state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateLiveDataRegistration: 0 tabs, 1 pullState; others return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTabs((androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Integer>>) object, fieldId);
            case 1 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTabs(androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Integer>> VmTabs, int fieldId) {
        // Only a whole-value change (BR.all) dirties the field and returns true so that a rebind
        // follows.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<PullState> VmPullState, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset share the setters' lock, so bits set during this pass survive for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.feature.course.vm.CourseDetailsVm vm = mVm;
        boolean vmTabsGetValueSizeGt1 = false;
        androidx.lifecycle.MutableLiveData<PullState> vmPullState = null;
        androidx.lifecycle.MutableLiveData<java.util.List<java.lang.Integer>> vmTabs = null;
        PullState vmPullStateGetValue = null;
        java.util.List<java.lang.Integer> vmTabsGetValue = null;
        int VmTabsGetValueSize = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers invalidate, vm or tabs. Example: a list of 2 gives size 2 > 1, true; a
            // single tab gives false; a null LiveData or value leaves the size at 0, also false.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.tabs
                        vmTabs = vm.getTabs();
                    }
                    // A null vmTabs still unregisters whatever LiveData held slot 0 before.
                    updateLiveDataRegistration(0, vmTabs);


                    if (vmTabs != null) {
                        // read vm.tabs.getValue()
                        vmTabsGetValue = vmTabs.getValue();
                    }


                    if (vmTabsGetValue != null) {
                        // read vm.tabs.getValue().size()
                        VmTabsGetValueSize = vmTabsGetValue.size();
                    }


                    // read vm.tabs.getValue().size() > 1
                    vmTabsGetValueSizeGt1 = (VmTabsGetValueSize) > (1);
            }
            // 0xe covers invalidate, vm or pullState.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.pullState
                        vmPullState = vm.getPullState();
                    }
                    updateLiveDataRegistration(1, vmPullState);


                    if (vmPullState != null) {
                        // read vm.pullState.getValue()
                        vmPullStateGetValue = vmPullState.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.stateView, vmPullStateGetValue, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The tab strip stays hidden unless there are at least two tabs to switch between.
            com.velviria.almanac.expansion.BindingExpansion.bindVisible(this.tabLayout, vmTabsGetValueSizeGt1);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.tabs
        flag 1 (0x2L): vm.pullState
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
