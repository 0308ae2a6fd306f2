/*
 * Binds a book-list screen to a CourseBooksVm. A banner image is shown, loaded and made clickable
 * from the vm's moreBanner, the tab strip is shown only when the category result list is
 * non-empty, and the status view follows the pull state. The title bar and view pager are only
 * looked up by id and carry no bindings. setVm and the LiveData callbacks set dirty bits and
 * request a rebind, and executeBindings snapshots and clears them, re-reads the affected LiveData
 * in slots 0 to 2 and writes the views. A banner click goes through mCallback3 to
 * _internalCallbackOnClick, which forwards to whatever vm is set at click time.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;

import app.state.PullState;

import oms.mmc.app.almanac.copy.gm.nl.BR;

import ui.click.ClickListenerWrapper;

public class CourseActivityBookListBindingImpl extends CourseActivityBookListBinding implements ClickListenerWrapper.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public CourseActivityBookListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the tagged root, tab layout, status view and banner image at 0 to 3, plus the
        // two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CourseActivityBookListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 LiveData observer slots: moreBanner 0, bookCategoryData 1, pullState 2.
        super(bindingComponent, root, 3
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.stateView.setTag(null);
        this.tabLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListenerWrapper(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 is in every update mask and is the whole of mask 0x10, so a full
                // invalidate rebinds everything and also attaches the click listener.
                mDirtyFlags = 0x10L;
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
            setVm((com.velviria.almanac.feature.course.vm.CourseBooksVm) variable);
        }
        else {
            // Only vm belongs to this layout; any other id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.feature.course.vm.CourseBooksVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 is in masks 0x19, 0x1a and 0x1c, so a new vm re-reads banner, categories and
            // pull state; it is not in 0x10, so the listener is not reattached, and the callback
            // reads mVm at click time anyway.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateLiveDataRegistration: 0 moreBanner, 1 bookCategoryData, 2
        // pullState; others return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMoreBanner((androidx.lifecycle.MutableLiveData<oms.mmc.repository.dto.model.AdContentModel>) object, fieldId);
            case 1 :
                return onChangeVmBookCategoryData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.BookCategoryData>) object, fieldId);
            case 2 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMoreBanner(androidx.lifecycle.MutableLiveData<oms.mmc.repository.dto.model.AdContentModel> VmMoreBanner, int fieldId) {
        // Only a whole-value change (BR.all) marks the field dirty and asks the base class for a
        // rebind by returning true.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBookCategoryData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.BookCategoryData> VmBookCategoryData, int fieldId) {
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
        // Flags are taken and cleared under the setters' lock, so changes during this pass set new
        // bits rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.feature.course.vm.CourseBooksVm vm = mVm;
        oms.mmc.repository.dto.model.AdContentModel vmMoreBannerGetValue = null;
        boolean vmMoreBannerJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<PullState> vmPullState = null;
        java.lang.String vmMoreBannerGetValueGetImg = null;
        androidx.lifecycle.MutableLiveData<oms.mmc.repository.dto.model.AdContentModel> vmMoreBanner = null;
        boolean vmBookCategoryDataGetResultSizeGt0 = false;
        androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.course.bean.BookCategoryData> vmBookCategoryData = null;
        java.util.List<com.velviria.almanac.feature.course.bean.BookCategory> vmBookCategoryDataGetResult = null;
        PullState vmPullStateGetValue = null;
        com.velviria.almanac.feature.course.bean.BookCategoryData vmBookCategoryDataGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers invalidate, vm or moreBanner.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.moreBanner
                        vmMoreBanner = vm.getMoreBanner();
                    }
                    updateLiveDataRegistration(0, vmMoreBanner);


                    if (vmMoreBanner != null) {
                        // read vm.moreBanner.getValue()
                        vmMoreBannerGetValue = vmMoreBanner.getValue();
                    }


                    // True only for a non-null banner value; it drives visibility, so a missing
                    // banner hides the image.
                    vmMoreBannerJavaLangObjectNull = (vmMoreBannerGetValue) != (null);


                    if ((vmMoreBannerGetValue) != (null)) {
                        // read vm.moreBanner.getValue().getImg()
                        vmMoreBannerGetValueGetImg = vmMoreBannerGetValue.getImg();
                    }
            }
            // 0x1a covers invalidate, vm or bookCategoryData. Example: a result list of 3
            // categories gives 3 > 0, true; a null value or null list counts as size 0, so the tab
            // layout is hidden.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.bookCategoryData
                        vmBookCategoryData = vm.getBookCategoryData();
                    }
                    updateLiveDataRegistration(1, vmBookCategoryData);


                    if (vmBookCategoryData != null) {
                        // read vm.bookCategoryData.getValue()
                        vmBookCategoryDataGetValue = vmBookCategoryData.getValue();
                    }


                    if (vmBookCategoryDataGetValue != null) {
                        // read vm.bookCategoryData.getValue().getResult()
                        vmBookCategoryDataGetResult = vmBookCategoryDataGetValue.getResult();
                    }


                    // read vm.bookCategoryData.getValue().getResult().size() > 0
                    vmBookCategoryDataGetResultSizeGt0 = (
                            vmBookCategoryDataGetResult != null ? vmBookCategoryDataGetResult.size() : 0
                    ) > 0;
            }
            // 0x1c covers invalidate, vm or pullState.
            if ((dirtyFlags & 0x1cL) != 0) {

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
        if ((dirtyFlags & 0x19L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.bindVisible(this.mboundView3, vmMoreBannerJavaLangObjectNull);
            // The URL is null whenever the banner value is null, in which case the image is also
            // hidden by the line above.
            com.velviria.almanac.expansion.BindingExpansion.bindImageUrl(this.mboundView3, vmMoreBannerGetValueGetImg, null);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only when bit 0x10 is set, that is at construction or after invalidateAll.
            this.mboundView3.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.stateView, vmPullStateGetValue, null, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Shows the tab strip only when at least one category came back.
            com.velviria.almanac.expansion.BindingExpansion.bindVisible(this.tabLayout, vmBookCategoryDataGetResultSizeGt0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.velviria.almanac.feature.course.vm.CourseBooksVm vm = mVm;
        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        // mVm is read at click time, so a click before any vm is set or after setVm(null) does
        // nothing; sourceId goes unchecked because the only listener created uses id 1.
        if (vmJavaLangObjectNull) {


            vm.moreBannerClick();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.moreBanner
        flag 1 (0x2L): vm.bookCategoryData
        flag 2 (0x4L): vm.pullState
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
