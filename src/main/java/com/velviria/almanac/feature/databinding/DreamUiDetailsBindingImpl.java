/*
 * Binds the dream reading: the keyword as the title, the description (cut to vm.maxLines while locked),
 * the load state, and the video and VIP buttons while the reading is locked (vm.isUnLock).
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.mellivora.widget.multiple.MultipleStatusView;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.dream.vm.DreamDetailsViewModel;
import com.velviria.almanac.widget.AppThemeTitleBar;
import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the root layout and five named views to four live data of vm, each with its own observer
 * slot and dirty bit. The bits are 0x1 for dream data, 0x2 for max lines, 0x4 for pull state and
 * 0x8 for unlock, with 0x10 for vm and 0x20 for a full rebind.
 */
public class DreamUiDetailsBindingImpl extends DreamUiDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The map is empty, because every kept view is located through binding tags.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DreamUiDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: the root layout in slot 0 and the five named views in slots
        // 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DreamUiDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves one observer slot for each live data read in executeBindings, numbered 0
        // to 3.
        super(bindingComponent, root, 4
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (MultipleStatusView) bindings[2]
            , (AppThemeTitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared after the lookup, so the views no longer carry the binding markers.
        this.tvDescription.setTag(null);
        this.vLoadView.setTag(null);
        this.vTitleBar.setTag(null);
        this.btnAdvert.setTag(null);
        this.btnVip.setTag(null);
        // The root is marked as belonging to this binding, so the binding can later be found from
        // the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask below, so a full rebind re-reads all four live data
                // and rewrites every view.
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
        // Only vm is accepted; other ids return false.
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.feature.dream.vm.DreamDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new vm and schedules a rebind; the old vm's live data are unregistered only when
     * executeBindings runs.
     */
    public void setVm(@Nullable com.velviria.almanac.feature.dream.vm.DreamDetailsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Setting vm re-reads every live data, since 0x10 is part of masks 0x31, 0x32, 0x34
            // and 0x38.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the first argument of each updateLiveDataRegistration call in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmDreamData((androidx.lifecycle.MutableLiveData<com.velviria.almanac.bean.dream.Dream>) object, fieldId);
            case 1 :
                return onChangeVmMaxLines((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmPullState((androidx.lifecycle.MutableLiveData<app.state.PullState>) object, fieldId);
            case 3 :
                return onChangeVmIsUnLock((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmDreamData(androidx.lifecycle.MutableLiveData<com.velviria.almanac.bean.dream.Dream> vmDreamDataLive, int fieldId) {
        // Only whole-value changes count; any other field id leaves the flags as they are and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMaxLines(androidx.lifecycle.MutableLiveData<java.lang.Integer> vmMaxLinesLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(androidx.lifecycle.MutableLiveData<app.state.PullState> vmPullStateLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsUnLock(androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsUnLockLive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen under the lock, so changes during the pass set
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velviria.almanac.feature.dream.vm.DreamDetailsViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<com.velviria.almanac.bean.dream.Dream> vmDreamDataLive = null;
        com.velviria.almanac.bean.dream.Dream vmDreamData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmMaxLinesLive = null;
        java.lang.Integer vmMaxLines = null;
        androidx.lifecycle.MutableLiveData<app.state.PullState> vmPullStateLive = null;
        app.state.PullState vmPullState = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsUnLockLive = null;
        java.lang.Boolean vmIsUnLock = null;
        java.lang.String vmDreamDataDescription = null;
        java.lang.String vmDreamDataKeyword = null;
        boolean notVmIsUnLock = false;

        // 0x31 covers dream data, vm or a full rebind; the keyword and description below depend
        // only on these bits.
        if ((dirtyFlags & 0x31L) != 0) {
                if (vm != null) {
                    // read vm.getDreamData
                    vmDreamDataLive = vm.getDreamData();
                }
                // With vm null this passes null, which removes the observer from the old dream
                // data.
                updateLiveDataRegistration(0, vmDreamDataLive);
                if (vmDreamDataLive != null) {
                    vmDreamData = vmDreamDataLive.getValue();
                }
        }
        // 0x32 covers a change of max lines, a change of vm or a full rebind.
        if ((dirtyFlags & 0x32L) != 0) {
                if (vm != null) {
                    // read vm.getMaxLines
                    vmMaxLinesLive = vm.getMaxLines();
                }
                updateLiveDataRegistration(1, vmMaxLinesLive);
                // getValue returns null until a value has been set, and the defaults above cover
                // that case.
                if (vmMaxLinesLive != null) {
                    vmMaxLines = vmMaxLinesLive.getValue();
                }
        }
        // 0x34 covers the pull state slot together with the vm and full-rebind bits.
        if ((dirtyFlags & 0x34L) != 0) {
                if (vm != null) {
                    // read vm.getPullState
                    vmPullStateLive = vm.getPullState();
                }
                updateLiveDataRegistration(2, vmPullStateLive);
                if (vmPullStateLive != null) {
                    vmPullState = vmPullStateLive.getValue();
                }
        }
        // 0x38 covers the unlock slot, which drives both buttons.
        if ((dirtyFlags & 0x38L) != 0) {
                if (vm != null) {
                    // read vm.isUnLock
                    vmIsUnLockLive = vm.isUnLock();
                }
                updateLiveDataRegistration(3, vmIsUnLockLive);
                if (vmIsUnLockLive != null) {
                    vmIsUnLock = vmIsUnLockLive.getValue();
                }
        }
        // Description and keyword stay null when the dream value is null, so the title and the
        // text receive null.
        if ((dirtyFlags & 0x31L) != 0) {
            if (vmDreamData != null) {
                vmDreamDataDescription = vmDreamData.getDescription();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            if (vmDreamData != null) {
                vmDreamDataKeyword = vmDreamData.getKeyword();
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unknown unlock state gives true
            // here. For example, if isUnLock holds true, both buttons get false.
            notVmIsUnLock = !androidx.databinding.ViewDataBinding.safeUnbox(vmIsUnLock);
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, vmDreamDataDescription);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // A null Integer unboxes to 0, so setMaxLines(0) is called while max lines has no
            // value yet.
            this.tvDescription.setMaxLines(androidx.databinding.ViewDataBinding.safeUnbox(vmMaxLines));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The two trailing nulls fill the remaining parameters of bindPullState.
            com.velviria.almanac.expansion.BindingExpansion.bindPullState(this.vLoadView, vmPullState, null, null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The keyword becomes the title bar text, under the same mask as the description.
            this.vTitleBar.setBarTitle(vmDreamDataKeyword);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Both buttons get the same value under the same mask, so they always change together.
            com.velviria.almanac.expansion.BindingExpansion.setVisible(this.btnAdvert, notVmIsUnLock);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.setVisible(this.btnVip, notVmIsUnLock);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmDreamData
        flag 1 (0x2L): vmMaxLines
        flag 2 (0x4L): vmPullState
        flag 3 (0x8L): vmIsUnLock
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
