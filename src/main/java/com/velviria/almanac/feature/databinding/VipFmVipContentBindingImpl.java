/*
 * Binds the VIP content page: the logged-in user's avatar and name, the VIP expiry text, a list of
 * ad blocks in a RecyclerView, and a pull-state view. Its values come from four LiveData sources,
 * two global (UserSession login user, VipManager VIP record) and two from VipContentVM (item list,
 * pull state), each held in its own registration slot from 0 to 3. A change in a slot sets one
 * dirty bit (0x1 to 0x8), and the vm, adapter and full-invalidation bits are 0x10, 0x20 and 0x40.
 * executeBindings tests combined masks of these bits, so only the views that depend on a changed
 * input are touched. Clicks on the avatar and on the user name both go through one callback to the
 * view model's login handler.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.pay.model.ServiceModel;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.vip.vm.VipContentVM;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import app.state.PullState;

import java.util.List;

import oms.mmc.repository.dto.model.AdBlockModel;

import app.vip.UserSession;
import app.vip.VipManager;

import oms.mmc.app.almanac.copy.gm.nl.BR;

import ui.click.ClickListenerWrapper;

public class VipFmVipContentBindingImpl extends VipFmVipContentBinding implements ClickListenerWrapper.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final RecyclerView mboundView5;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x40, which is
     * part of every mask tested in executeBindings.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spaceBlackBg, 6);
    }

    public VipFmVipContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the five tagged views and spaceBlackBg, which has no binding
        // expression and is placed at slot 6 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VipFmVipContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields give the four LiveData registration slots whose ids are matched in
        // onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[6]
                , (com.mellivora.widget.multiple.MultipleStatusView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        this.stateView.setTag(null);
        this.tvExpiredAt.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        mCallback4 = new ClickListenerWrapper(this, 1);
        // Ids 1 and 2 are the sourceId values later handed to _internalCallbackOnClick for the
        // avatar and the user name.
        mCallback5 = new ClickListenerWrapper(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.velviria.almanac.feature.vip.vm.VipContentVM) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((com.velviria.almanac.base.adapter.BaseMultiTypeAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable VipContentVM Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x10 makes the item list, pull state and expiry text sections run again, because
            // every one of them reads from the view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // Bit 0x20 makes only the list section (mask 0x74) run again, because the adapter is
            // used only there.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases follow the slot ids given to updateLiveDataRegistration in executeBindings: 0
        // login user, 1 VIP record, 2 item list, 3 pull state. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeServiceLoginManagerINSTANCELoginUser((MutableLiveData<TalvavanUserInFo>) object, fieldId);
            case 1:
                return onChangeServicePayManagerINSTANCEVIPRECORD((MutableLiveData<ServiceModel>) object, fieldId);
            case 2:
                return onChangeVmItemListData((MutableLiveData<List<AdBlockModel>>) object, fieldId);
            case 3:
                return onChangeVmPullState((MutableLiveData<PullState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeServiceLoginManagerINSTANCELoginUser(MutableLiveData<TalvavanUserInFo> ServiceLoginManagerINSTANCELoginUser, int fieldId) {
        // Only a whole-value change (_all) counts; any other field id is ignored and causes no
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeServicePayManagerINSTANCEVIPRECORD(MutableLiveData<ServiceModel> ServicePayManagerINSTANCEVIPRECORD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemListData(MutableLiveData<List<AdBlockModel>> VmItemListData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPullState(MutableLiveData<PullState> VmPullState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipContentVM vm = mVm;
        BaseMultiTypeAdapter adapter = mAdapter;
        boolean userInfoLoginUserGetValueNotNull = false;
        TalvavanUserInFo userInfoLoginUserGetValue = null;
        String userInfoLoginUserGetValueGetAvatar = null;
        String userInfoLoginUserGetValueGetNickName = null;
        List<AdBlockModel> vmItemListDataGetValue = null;
        PullState vmPullStateGetValue = null;
        String vmFormatVipDateVipRecordGetValue = null;

        // 0x41 is the login-user bit plus full invalidation. The login user comes from a global
        // singleton and not from vm, so this section runs even while vm is null.
        if ((dirtyFlags & 0x41L) != 0) {
            // read UserSession.INSTANCE.getUserInfo()
            LiveData<TalvavanUserInFo> userInfoLoginUser = UserSession.INSTANCE.getUserInfo();
            // Slot 0 always points at the current LiveData, so later login or logout changes reach
            // onChangeServiceLoginManagerINSTANCELoginUser.
            updateLiveDataRegistration(0, userInfoLoginUser);
            if (userInfoLoginUser != null) {
                // read UserSession.INSTANCE.getUserInfo().getValue()
                userInfoLoginUserGetValue = userInfoLoginUser.getValue();
            }
            userInfoLoginUserGetValueNotNull = userInfoLoginUserGetValue != null;
            // 0x100 selects the nick name, 0x80 the login prompt
            if (userInfoLoginUserGetValueNotNull) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
            if (userInfoLoginUserGetValue != null) {
                userInfoLoginUserGetValueGetAvatar = userInfoLoginUserGetValue.getAvatar();
            }
        }
        // Combined guard for the two view model sections; each inner mask adds its own LiveData
        // bit to the vm (0x10) and full-invalidation (0x40) bits.
        if ((dirtyFlags & 0x7eL) != 0) {
            // 0x74 = full invalidation 0x40 + adapter 0x20 + vm 0x10 + item list 0x4.
            if ((dirtyFlags & 0x74L) != 0) {
                LiveData<List<AdBlockModel>> vmItemListData = null;
                if (vm != null) {
                    // read vm.itemListData
                    vmItemListData = vm.getItemListData();
                }
                // Passing null when vm is null drops any earlier observer on slot 2, so a replaced
                // view model stops driving this view.
                updateLiveDataRegistration(2, vmItemListData);
                if (vmItemListData != null) {
                    // read vmItemListData.getValue()
                    vmItemListDataGetValue = vmItemListData.getValue();
                }
            }
            // 0x58 = full invalidation 0x40 + vm 0x10 + pull state 0x8.
            if ((dirtyFlags & 0x58L) != 0) {
                LiveData<PullState> vmPullState = null;
                if (vm != null) {
                    // read vm.pullState
                    vmPullState = vm.getPullState();
                }
                updateLiveDataRegistration(3, vmPullState);
                if (vmPullState != null) {
                    // read vmPullState.getValue()
                    vmPullStateGetValue = vmPullState.getValue();
                }
            }
        }
        // 0x52 = full invalidation 0x40 + vm 0x10 + VIP record 0x2. The record LiveData is read
        // and registered even with no vm, but the text is only formatted when vm exists; otherwise
        // tvExpiredAt gets null.
        if ((dirtyFlags & 0x52L) != 0) {
            // read VipManager.INSTANCE.getVipRecord()
            LiveData<ServiceModel> vipRecord = VipManager.INSTANCE.getVipRecord();
            updateLiveDataRegistration(1, vipRecord);
            ServiceModel vipRecordGetValue = vipRecord != null ? vipRecord.getValue() : null;
            if (vm != null) {
                // read vm.formatVipDate(vipRecord.getValue())
                vmFormatVipDateVipRecordGetValue = vm.formatVipDate(vipRecordGetValue);
            }
        }
        // The 0x100 bit was set above only when a user is logged in. Example: a logged-in user
        // gives 0x100, and the nick name is read here.
        if ((dirtyFlags & 0x100L) != 0 && userInfoLoginUserGetValue != null) {
            userInfoLoginUserGetValueGetNickName = userInfoLoginUserGetValue.getNickName();
        }
        if ((dirtyFlags & 0x41L) != 0) {
            if (!userInfoLoginUserGetValueNotNull) {
                // With no user, the name view shows the base_login_register string instead, and
                // the avatar gets a null URL with the default avatar drawable.
                userInfoLoginUserGetValueGetNickName = tvUserName.getResources().getString(R.string.base_login_register);
            }
        } else {
            // Outside the 0x41 case the name value is never applied, because the tvUserName update
            // below is under the same mask.
            userInfoLoginUserGetValueGetNickName = null;
        }
        // The listeners never change, so they are attached only on a full invalidation, not on
        // every data change.
        if ((dirtyFlags & 0x40L) != 0) {

            this.ivAvatar.setOnClickListener(mCallback4);
            this.tvUserName.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            ImageView ivAvatarView = this.ivAvatar;
            BindingExpansion.loadImage(ivAvatarView, userInfoLoginUserGetValueGetAvatar, AppCompatResources.getDrawable(ivAvatarView.getContext(), R.drawable.liba_login_image_avatar));
            TextViewBindingAdapter.setText(this.tvUserName, userInfoLoginUserGetValueGetNickName);
        }
        if ((dirtyFlags & 0x74L) != 0) {

            // The fourth argument is null; the adapter and list are both passed even when either
            // is null.
            BindingExpansion.bindAdapterData(this.mboundView5, adapter, vmItemListDataGetValue, null);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            BindingExpansion.bindPullState(this.stateView, vmPullStateGetValue, null, null);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            TextViewBindingAdapter.setText(this.tvExpiredAt, vmFormatVipDateVipRecordGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.velviria.almanac.feature.vip.vm.VipContentVM vm = mVm;

        switch(sourceId) {
            case 1: {
                if (vm != null) {

                    // Both source ids lead to the same login handler; a click made while vm is
                    // null does nothing.
                    vm.onLoginClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (vm != null) {

                    vm.onLoginClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
