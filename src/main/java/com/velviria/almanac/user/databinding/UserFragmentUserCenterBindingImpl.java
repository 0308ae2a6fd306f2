package com.velviria.almanac.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.user.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds layout user_fragment_user_center: rvMenus lists vm.menuList through menuAdapter (observed as
 * local field 0), statusView shows vm.pullState (local field 1) and tvUserName vm.userName (local field 2). The page adapter is only kept:
 * no view of this layout shows page blocks.
 */
public class UserFragmentUserCenterBindingImpl extends UserFragmentUserCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.ivTopBg, 2);
        sViewsWithIds.put(R.id.ivVip, 3);
        sViewsWithIds.put(R.id.rvMenus, 4);
        sViewsWithIds.put(R.id.statusView, 5);
        sViewsWithIds.put(R.id.tvUserName, 6);
    }
    private long mDirtyFlags = -1L;

    public UserFragmentUserCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserFragmentUserCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        if (BR.menuAdapter == variableId) {
            setMenuAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else if (BR.pageAdapter == variableId) {
            setPageAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.user.vm.UserCenterVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter MenuAdapter) {
        this.mMenuAdapter = MenuAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.menuAdapter);
        super.requestRebind();
    }

    @Override
    public void setPageAdapter(@Nullable com.velviria.almanac.base.adapter.BaseMultiTypeAdapter PageAdapter) {
        this.mPageAdapter = PageAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.pageAdapter);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable com.velviria.almanac.user.vm.UserCenterVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        switch (localFieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 2 :
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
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
            mDirtyFlags = 0;
        }
        com.velviria.almanac.user.vm.UserCenterVm Vm = mVm;
        androidx.lifecycle.LiveData<java.util.List<com.velviria.almanac.base.bean.MenuBean>> VmList1 = null;
        java.util.List<com.velviria.almanac.base.bean.MenuBean> vmList1GetValue = null;

        if ((dirtyFlags & 0x35L) != 0) {
                if (Vm != null) {
                    // read vm.menuList
                    VmList1 = Vm.getMenuList();
                }
                updateLiveDataRegistration(0, VmList1);
                if (VmList1 != null) {
                    vmList1GetValue = VmList1.getValue();
                }
        }
        androidx.lifecycle.MutableLiveData<app.state.PullState> VmPullState = null;
        app.state.PullState vmPullStateGetValue = null;
        if ((dirtyFlags & 0x32L) != 0) {
                if (Vm != null) {
                    // read vm.pullState
                    VmPullState = Vm.getPullState();
                }
                updateLiveDataRegistration(1, VmPullState);
                if (VmPullState != null) {
                    vmPullStateGetValue = VmPullState.getValue();
                }
        }
        androidx.lifecycle.LiveData<java.lang.String> VmUserName = null;
        java.lang.String vmUserNameGetValue = null;
        if ((dirtyFlags & 0x70L) != 0) {
                if (Vm != null) {
                    // read vm.userName
                    VmUserName = Vm.getUserName();
                }
                updateLiveDataRegistration(2, VmUserName);
                if (VmUserName != null) {
                    vmUserNameGetValue = VmUserName.getValue();
                }
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, vmUserNameGetValue);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.rvMenus, mMenuAdapter, vmList1GetValue, null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.statusView, vmPullStateGetValue, null, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.menuList
        flag 1 (0x2L): vm.pullState
        flag 2 (0x4L): menuAdapter
        flag 3 (0x8L): pageAdapter
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
        flag 6 (0x40L): vm.userName
    flag mapping end*/
}
