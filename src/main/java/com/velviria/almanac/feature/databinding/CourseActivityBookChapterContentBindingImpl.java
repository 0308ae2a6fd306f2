/*
 * Shows one course chapter from a CourseBookChapterVm, which supplies a pull state and an Article
 * as LiveData. These are observed through slots 0 and 1 and rendered into a status view, a title
 * bar and a content text view. setVm or a LiveData change sets a dirty bit, and executeBindings
 * splits the work across two masks. A pull-state change therefore does not re-read the article,
 * and an article change does not rebind the status.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.expansion.BindingExpansion;

import app.state.PullState;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class CourseActivityBookChapterContentBindingImpl extends CourseActivityBookChapterContentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views, all four views in slots 0 to 3 are found through the layout's
        // binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public CourseActivityBookChapterContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CourseActivityBookChapterContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observable slots: 0 for the pull state and 1 for the chapter data, which
        // is the reverse of the order in ArchivesUiMainBindingImpl.
        super(bindingComponent, root, 2
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[2]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.stateView.setTag(null);
        this.titleBar.setTag(null);
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and is included in both the 0xd and 0xe masks, so
                // the first bind fills every view.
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
            setVm((com.velviria.almanac.feature.course.vm.CourseBookChapterVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.course.vm.CourseBookChapterVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in both masks, so a new vm re-reads and re-registers both LiveData objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers must match the slots given to updateLiveDataRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
            case 1 :
                return onChangeVmChapterData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.Article>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<PullState> VmPullState, int fieldId) {
        // A whole-value pull state change sets 0x1, which only the 0xd mask covers.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChapterData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.Article> VmChapterData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    // Bit 0x2 is matched only by the 0xe mask, so a new article updates the title
                    // and the content but leaves the status view untouched.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy and the clear happen together under the lock, so a change posted during the
            // view updates sets new bits and triggers another pass.
            mDirtyFlags = 0;
        }
        PullState vmPullStateGetValue = null;
        java.lang.String vmChapterDataGetValueTitle = null;
        com.velviria.almanac.feature.course.bean.Article vmChapterDataGetValue = null;
        androidx.lifecycle.LiveData<PullState> vmPullState = null;
        com.velviria.almanac.feature.course.vm.CourseBookChapterVm vm = this.mVm;
        java.lang.String vmChapterDataGetValueContextText = null;
        androidx.lifecycle.LiveData<com.velviria.almanac.feature.course.bean.Article> vmChapterData = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is the pull state, vm or full-refresh bit; for example, dirty bits 0x2 from
                // an article change give 0x2 & 0xd = 0, so this block is skipped.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read app.state.PullState
                            vmPullState = vm.getPullState();
                        }
                        // Re-registering on every pass follows a vm replaced by setVm; a null vm
                        // registers nothing in slot 0.
                        updateLiveDataRegistration(0, vmPullState);


                        if (vmPullState != null) {
                            // read app.state.PullState.value
                            vmPullStateGetValue = vmPullState.getValue();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (vm != null) {
                            // read vm.ChapterData
                            vmChapterData = vm.getChapterData();
                        }
                        // Slot 1 must stay in line with case 1 of onFieldChange.
                        updateLiveDataRegistration(1, vmChapterData);


                        if (vmChapterData != null) {
                            // read vm.ChapterData.value
                            vmChapterDataGetValue = vmChapterData.getValue();
                        }


                        // A null vm, LiveData or value leaves both strings null, so the title bar
                        // and the content view receive null.
                        if (vmChapterDataGetValue != null) {
                            // read vm.ChapterData.value.title
                            vmChapterDataGetValueTitle = vmChapterDataGetValue.getTitle();
                            // read vm.ChapterData.value.contextText
                            vmChapterDataGetValueContextText = vmChapterDataGetValue.getContextText();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Unlike the archives screen, no emptiness flag or message is passed, so both extra
            // arguments are null.
            BindingExpansion.bindStatus(this.stateView, vmPullStateGetValue, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs for any bit in 0xe: an article change, a new vm or a full refresh.
            this.titleBar.setBarTitle(vmChapterDataGetValueTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, vmChapterDataGetValueContextText);
        }
    }
    /**
     * All bits start set until the constructor's invalidateAll reduces them to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): app.state.PullState
        flag 1 (0x2L): vm.ChapterData
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
