/*
 * Binds the god-details screen: the current god's name (vm.mCurBean), the drawn lot (vm.mSignNum), the gods of
 * the user's list (vm.mOldList for long-time users, else vm.mNewList) through godsAdapter, and the load state.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.mellivora.widget.multiple.MultipleStatusView;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.lingqian.adapter.LingQianGodAdapter;
import com.velviria.almanac.feature.lingqian.vm.LingQianGodDetailsVm;
import com.velviria.almanac.widget.AppThemeTitleBar;
import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds LingQianGodDetailsVm to the screen by observing six of its LiveData and one adapter
 * variable. Each LiveData has a local id 0 to 5 and a dirty bit 0x1 to 0x20; godsAdapter uses
 * 0x40, vm 0x80 and a full refresh 0x100. When a LiveData changes, onFieldChange sets its bit, and
 * executeBindings re-reads only the LiveData whose masks match the bits, re-registers its observer
 * and updates the matching view.
 */
public class LingqianUiGodDetailsBindingImpl extends LingqianUiGodDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These five views have ids but no bound expression; mapBindings puts them in slots 5 to 9
        // so the base class can expose them as fields.
        sViewsWithIds.put(R.id.ivLight, 5);
        sViewsWithIds.put(R.id.ivAnimQt, 6);
        sViewsWithIds.put(R.id.blockShakeTips, 7);
        sViewsWithIds.put(R.id.btnShake, 8);
        sViewsWithIds.put(R.id.vTitleBar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LingqianUiGodDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: 0 root, 1 the current god's name, 2 blockLingQian, 3 rvGods, 4 vLoadView and 5
        // to 9 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LingqianUiGodDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of watched LiveData, local ids 0 to 5. The slots follow the order of the
        // base constructor's parameters, not ascending index order.
        super(bindingComponent, root, 6
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (RecyclerView) bindings[3]
            , (MultipleStatusView) bindings[4]
            , (AppThemeTitleBar) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Only the views that receive a bound value have their tags cleared; the id-only views
        // keep theirs.
        this.blockLingQian.setTag(null);
        this.rvGods.setTag(null);
        this.vLoadView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so a full refresh re-reads all
                // six LiveData and rewrites every bound view.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True while any LiveData, variable or refresh bit waits for the next pass.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The casts throw ClassCastException for wrong types; ids other than godsAdapter and vm
        // return false.
        if (BR.godsAdapter == variableId) {
            setGodsAdapter((LingQianGodAdapter) variable);
        }
        else if (BR.vm == variableId) {
            setVm((LingQianGodDetailsVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGodsAdapter(@Nullable LingQianGodAdapter GodsAdapter) {
        this.mGodsAdapter = GodsAdapter;
        synchronized(this) {
            // 0x40 appears only in mask 0x1dc, so a new adapter affects only rvGods.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.godsAdapter);
        super.requestRebind();
    }

    public void setVm(@Nullable LingQianGodDetailsVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x80 is part of every mask, so a new vm re-reads all six LiveData and moves each
            // observer off the old vm's LiveData.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 curBean, 1 signNum, 2
        // isOldUser, 3 oldList, 4 newList and 5 pullState. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMCurBean((androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX>) object, fieldId);
            case 1 :
                return onChangeVmMSignNum((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmMIsOldUser((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmMOldList((androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX>>) object, fieldId);
            case 4 :
                return onChangeVmMNewList((androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX>>) object, fieldId);
            case 5 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMCurBean(androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX> vmMCurBeanLive, int fieldId) {
        // A LiveData change reports BR._all; returning true makes the base class schedule a
        // rebind, and bit 0x1 limits that pass to the name.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMSignNum(androidx.lifecycle.MutableLiveData<java.lang.String> vmMSignNumLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 feeds mask 0x182, so only blockLingQian is rewritten.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMIsOldUser(androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMIsOldUserLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 is in mask 0x19c, so a flipped flag selects the list again and
                    // resets rvGods.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMOldList(androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX>> vmMOldListLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 is in mask 0x19c, the same mask as the flag and the other list.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMNewList(androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX>> vmMNewListLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 is also in mask 0x19c, so an update to the new list reads all three
                    // values again.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.state.PullState> vmPullStateLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x20 feeds mask 0x1a0, which drives only vLoadView.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock that the change handlers and setters
            // also use, so a change during this pass schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LingQianGodAdapter godsAdapter = mGodsAdapter;
        LingQianGodDetailsVm vm = mVm;
        androidx.lifecycle.MutableLiveData<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX> vmMCurBeanLive = null;
        com.velviria.almanac.feature.lingqian.bean.LingQianDetailX vmMCurBean = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMSignNumLive = null;
        java.lang.String vmMSignNum = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMIsOldUserLive = null;
        java.lang.Boolean vmMIsOldUser = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX>> vmMOldListLive = null;
        java.util.List<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX> vmMOldList = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX>> vmMNewListLive = null;
        java.util.List<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX> vmMNewList = null;
        androidx.lifecycle.MutableLiveData<app.state.PullState> vmPullStateLive = null;
        app.state.PullState vmPullState = null;
        java.lang.String vmMCurBeanName = null;
        java.util.List<com.velviria.almanac.feature.lingqian.bean.LingQianDetailX> vmMIsOldUserVmMOldListVmMNewList = null;

        // 0x181 is curBean 0x1, vm 0x80 and refresh 0x100.
        if ((dirtyFlags & 0x181L) != 0) {
                if (vm != null) {
                    // read vm.getMCurBean
                    vmMCurBeanLive = vm.getMCurBean();
                }
                // Registration runs even when the LiveData is null, which drops the observer on
                // any LiveData that was registered under id 0 before.
                updateLiveDataRegistration(0, vmMCurBeanLive);
                if (vmMCurBeanLive != null) {
                    vmMCurBean = vmMCurBeanLive.getValue();
                }
        }
        // 0x182 is signNum 0x2 together with vm and refresh.
        if ((dirtyFlags & 0x182L) != 0) {
                if (vm != null) {
                    // read vm.getMSignNum
                    vmMSignNumLive = vm.getMSignNum();
                }
                updateLiveDataRegistration(1, vmMSignNumLive);
                if (vmMSignNumLive != null) {
                    vmMSignNum = vmMSignNumLive.getValue();
                }
        }
        // 0x19c is isOldUser 0x4, oldList 0x8, newList 0x10, vm and refresh. All three values are
        // read together because the chosen list depends on each of them; a change to newList alone
        // (0x10) still re-reads the flag.
        if ((dirtyFlags & 0x19cL) != 0) {
                if (vm != null) {
                    // read vm.getMIsOldUser
                    vmMIsOldUserLive = vm.getMIsOldUser();
                }
                updateLiveDataRegistration(2, vmMIsOldUserLive);
                if (vmMIsOldUserLive != null) {
                    vmMIsOldUser = vmMIsOldUserLive.getValue();
                }
        }
        if ((dirtyFlags & 0x19cL) != 0) {
                if (vm != null) {
                    // read vm.getMOldList
                    vmMOldListLive = vm.getMOldList();
                }
                updateLiveDataRegistration(3, vmMOldListLive);
                if (vmMOldListLive != null) {
                    vmMOldList = vmMOldListLive.getValue();
                }
        }
        if ((dirtyFlags & 0x19cL) != 0) {
                if (vm != null) {
                    // read vm.getMNewList
                    vmMNewListLive = vm.getMNewList();
                }
                updateLiveDataRegistration(4, vmMNewListLive);
                if (vmMNewListLive != null) {
                    vmMNewList = vmMNewListLive.getValue();
                }
        }
        // 0x1a0 is pullState 0x20 together with vm and refresh.
        if ((dirtyFlags & 0x1a0L) != 0) {
                if (vm != null) {
                    // read vm.getPullState
                    vmPullStateLive = vm.getPullState();
                }
                updateLiveDataRegistration(5, vmPullStateLive);
                if (vmPullStateLive != null) {
                    vmPullState = vmPullStateLive.getValue();
                }
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // A null current bean, or a null vm, leaves the name null, so the TextView is emptied.
            if (vmMCurBean != null) {
                vmMCurBeanName = vmMCurBean.getName();
            }
        }
        if ((dirtyFlags & 0x19cL) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset flag selects mNewList. For
            // example, true selects mOldList and false or null selects mNewList.
            vmMIsOldUserVmMOldListVmMNewList = androidx.databinding.ViewDataBinding.safeUnbox(vmMIsOldUser) ? vmMOldList : vmMNewList;
        }
        // batch finished
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmMCurBeanName);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // The sign number String goes into blockLingQian as it is; null shows as empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.blockLingQian, vmMSignNum);
        }
        // 0x1dc is the list mask 0x19c plus godsAdapter 0x40.
        if ((dirtyFlags & 0x1dcL) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.rvGods, godsAdapter, vmMIsOldUserVmMOldListVmMNewList, null);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The two trailing nulls are passed on to BindingExpansion.bindPullState together with
            // the current PullState and the MultipleStatusView.
            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.vLoadView, vmPullState, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmMCurBean
        flag 1 (0x2L): vmMSignNum
        flag 2 (0x4L): vmMIsOldUser
        flag 3 (0x8L): vmMOldList
        flag 4 (0x10L): vmMNewList
        flag 5 (0x20L): vmPullState
        flag 6 (0x40L): godsAdapter
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
    //end
}
