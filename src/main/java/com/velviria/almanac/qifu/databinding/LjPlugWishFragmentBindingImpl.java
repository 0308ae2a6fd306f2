/*
 * Keeps the views of one layout in step with nine LiveData values read from a WishViewModel and
 * with a RecyclerView adapter, and turns clicks on twelve views into vm.goUI calls with fixed
 * codes. Setters and LiveData change handlers only raise bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views that depend on
 * them. Click listeners are attached only during a full rebind, and each carries a source id that
 * _internalCallbackOnClick switches on. The constructor must end with invalidateAll so that the
 * first pass binds every view and listener.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velviria.almanac.qifu.R;

import java.util.List;

import material.BindingAdapters;

import mmc.qifumainview.view.MarqueeTextView;
import mmc.wish.main.WishViewModel;

import oms.mmc.fast.multitype.RAdapter;

import oms.mmc.app.almanac.copy.gm.nl.BR;

import callback.AspectRatioHelper;

/**
 * All mutable binding state is mDirtyFlags plus the inherited mVm and mAdapter. Every update goes
 * through the dirty-flag path, so views are only touched inside executeBindings.
 */
public class LjPlugWishFragmentBindingImpl extends LjPlugWishFragmentBinding implements AspectRatioHelper.MeasuredSize {

    /**
     * Null because the layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 25 to 35 of the bindings array, so mapBindings can find these
        // views by id. Slots 0 to 24 are the views that carry binding expressions and are found
        // through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vIvHomeWishTopBg, 25);
        sViewsWithIds.put(R.id.vBaseTopViewHomeWish, 26);
        sViewsWithIds.put(R.id.vClHomeWishTop, 27);
        sViewsWithIds.put(R.id.vIvHomeWishSearcher, 28);
        sViewsWithIds.put(R.id.vIvHomeChatMessage, 29);
        sViewsWithIds.put(R.id.vATvMessageCount, 30);
        sViewsWithIds.put(R.id.vSRLWish, 31);
        sViewsWithIds.put(R.id.vNslWish, 32);
        sViewsWithIds.put(R.id.vIvWishBg, 33);
        sViewsWithIds.put(R.id.vTvWishTitle, 34);
        sViewsWithIds.put(R.id.vLlWishPower, 35);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final MarqueeTextView mboundView1;
    @NonNull
    private final FrameLayout mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final FrameLayout mboundView12;
    @NonNull
    private final ImageView mboundView13;
    @NonNull
    private final FrameLayout mboundView14;
    @NonNull
    private final ImageView mboundView15;
    @NonNull
    private final FrameLayout mboundView16;
    @NonNull
    private final ImageView mboundView17;
    @NonNull
    private final FrameLayout mboundView18;
    @NonNull
    private final ImageView mboundView19;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final FrameLayout mboundView20;
    @NonNull
    private final ImageView mboundView21;
    @NonNull
    private final TextView mboundView23;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final FrameLayout mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final FrameLayout mboundView8;
    @NonNull
    private final TextView mboundView9;
    /**
     * The twelve listeners are final and built once in the constructor. They are shared across
     * rebinds, so re-attaching them on a full rebind does not allocate.
     */
    @Nullable
    private final View.OnClickListener mCallback39;
    @Nullable
    private final View.OnClickListener mCallback35;
    @Nullable
    private final View.OnClickListener mCallback42;
    @Nullable
    private final View.OnClickListener mCallback36;
    @Nullable
    private final View.OnClickListener mCallback32;
    @Nullable
    private final View.OnClickListener mCallback31;
    @Nullable
    private final View.OnClickListener mCallback37;
    @Nullable
    private final View.OnClickListener mCallback33;
    @Nullable
    private final View.OnClickListener mCallback40;
    @Nullable
    private final View.OnClickListener mCallback38;
    @Nullable
    private final View.OnClickListener mCallback34;
    @Nullable
    private final View.OnClickListener mCallback41;
    // bits 0-8: the vm's LiveData fields, bit 9: vm, bit 10: adapter, bit 11: full rebind
    private long mDirtyFlags = -1L;

    /**
     * The 36 passed to mapBindings is the size of the bindings array, covering slots 0 to 35 from
     * the tags and the id table.
     */
    public LjPlugWishFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private LjPlugWishFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of local observable fields, ids 0 to 8. It matches the registration
        // ids used in executeBindings and the cases of onFieldChange.
        super(bindingComponent, root, 9
                , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
                , (com.velviria.almanac.widget.BaseTopView) bindings[26]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.LinearLayout) bindings[35]
                , (androidx.core.widget.NestedScrollView) bindings[32]
                , (androidx.recyclerview.widget.RecyclerView) bindings[24]
                , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[31]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[34]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing each tag removes the binding marker that mapBindings used to locate the view,
        // so the views end up with no tag of their own.
        this.mboundView0.setTag(null);
        this.mboundView1 = (mmc.qifumainview.view.MarqueeTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.FrameLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.FrameLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.FrameLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.FrameLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.ImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // The three views the superclass holds by name also carry expressions, so their tags are
        // cleared the same way.
        this.vIvWishBanner.setTag(null);
        this.vRvWish.setTag(null);
        this.vTvWishCount.setTag(null);
        // Ties this binding to the root view, so the root can be mapped back to this binding
        // object.
        setRootTag(root);
        // listeners
        mCallback39 = new AspectRatioHelper(this, 9);
        // The number given to each listener is the case it selects in _internalCallbackOnClick.
        // For example, 9 leads to vm.goUI(5) and 12 leads to vm.goUI(9). Ids that have no case do
        // nothing.
        mCallback35 = new AspectRatioHelper(this, 5);
        mCallback42 = new AspectRatioHelper(this, 12);
        mCallback36 = new AspectRatioHelper(this, 6);
        mCallback32 = new AspectRatioHelper(this, 2);
        mCallback31 = new AspectRatioHelper(this, 1);
        mCallback37 = new AspectRatioHelper(this, 7);
        mCallback33 = new AspectRatioHelper(this, 3);
        mCallback40 = new AspectRatioHelper(this, 10);
        mCallback38 = new AspectRatioHelper(this, 8);
        mCallback34 = new AspectRatioHelper(this, 4);
        mCallback41 = new AspectRatioHelper(this, 11);
        // Without this, bit 0x800 would never be set for the first pass, and the twelve
        // bindOnClick calls, which run only under 0x800, would never attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because every mask tested in executeBindings
            // includes 0x800. Any bits already pending are covered by the full rebind.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains. executeBindings clears all bits at once under the
     * same lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than VM or ADAPTER. A caller can then tell the variable was
     * not taken, and nothing changes in that case.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.VM == variableId) {
            setVm((mmc.wish.main.WishViewModel) variable);
        } else if (BR.ADAPTER == variableId) {
            setAdapter((oms.mmc.fast.multitype.RAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable WishViewModel Vm) {
        // The field is written before the bit is raised, so a rebind triggered by that bit already
        // sees the new view model.
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x200 is part of every LiveData mask and the icon mask. A new or null view model
            // therefore re-reads and re-registers all nine LiveData values and the five icons.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.VM);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable RAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // Bit 0x400 appears only in mask 0xe04, so changing the adapter rebinds just the
            // RecyclerView, together with the current list value.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.ADAPTER);
        super.requestRebind();
    }

    /**
     * localFieldId is the id given to updateLiveDataRegistration in executeBindings. Each case
     * casts the object to the LiveData type registered under that id. An id outside 0 to 8 is
     * ignored and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmMQFNumber((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeVmMFDNumber((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeVmMCSList((androidx.lifecycle.MutableLiveData<java.util.List<Object>>) object, fieldId);
            case 3:
                return onChangeVmMFDBDotNum((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 4:
                return onChangeVmMQFDotNum((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 5:
                return onChangeVmMNotificationMsg((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeVmMLoginStatus((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeVmMRuleDotNum((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 8:
                return onChangeVmMFestivalStr((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmMQFNumber(androidx.lifecycle.MutableLiveData<String> VmMQFNumber, int fieldId) {
        // Only a whole-value change (BR.ALL) sets bit 0x1 and returns true, which asks for
        // a rebind. Any other field id returns false and leaves the views as they are. The
        // handlers below follow the same rule for bits 0x2 to 0x100.
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMFDNumber(androidx.lifecycle.MutableLiveData<String> VmMFDNumber, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMCSList(androidx.lifecycle.MutableLiveData<java.util.List<Object>> VmMCSList, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMFDBDotNum(androidx.lifecycle.MutableLiveData<Integer> VmMFDBDotNum, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMQFDotNum(androidx.lifecycle.MutableLiveData<Integer> VmMQFDotNum, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMNotificationMsg(androidx.lifecycle.MutableLiveData<String> VmMNotificationMsg, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMLoginStatus(androidx.lifecycle.MutableLiveData<Boolean> VmMLoginStatus, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMRuleDotNum(androidx.lifecycle.MutableLiveData<Integer> VmMRuleDotNum, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMFestivalStr(androidx.lifecycle.MutableLiveData<String> VmMFestivalStr, int fieldId) {
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each block reads its values only when its mask overlaps the dirty bits. The view writes
     * below use the same masks, so a value left at its default is never written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed in one locked step. A change that arrives while views are
        // being written raises new bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mVm and mAdapter are read once, so a concurrent setter cannot give one pass a mix of old
        // and new objects.
        WishViewModel vm = mVm;
        RAdapter adapter = mAdapter;
        String vmMQFNumberValue = null;
        String vmMFDNumberValue = null;
        List<Object> vmMCSListValue = null;
        Integer vmMFDBDotNumValue = null;
        boolean vmMFDBDotNumGtZero = false;
        boolean vmMFDBDotNumGtOne = false;
        Integer vmMQFDotNumValue = null;
        boolean vmMQFDotNumGtZero = false;
        boolean vmMQFDotNumGtOne = false;
        String vmMNotificationMsgValue = null;
        boolean vmMLoginStatusValue = false;
        boolean vmMLoginStatusValueNot = false;
        boolean vmMRuleDotNumGtZero = false;
        String vmMFestivalStrValue = null;
        boolean vmMFestivalStrNotEmpty = false;
        String wishPowerIconUrl1 = null;
        String wishPowerIconUrl2 = null;
        String wishPowerIconUrl3 = null;
        String wishPowerIconUrl4 = null;
        String wishPowerIconUrl5 = null;
        int wishPowerIcon1 = 0;
        int wishPowerIcon2 = 0;
        int wishPowerIcon3 = 0;
        int wishPowerIcon4 = 0;
        int wishPowerIcon5 = 0;
        CharSequence vmMFDBDotNumText = null;
        CharSequence vmMQFDotNumText = null;

        // 0xfff covers all twelve dirty bits, 0 through 0x800.
        if ((dirtyFlags & 0xfffL) != 0) {
            // With a null view model the URLs stay null and the resource ids stay 0, so bindImage
            // later receives null and 0 for all five images.
            if ((dirtyFlags & 0xa00L) != 0 && vm != null) {
                wishPowerIconUrl2 = vm.getWishPowerIconUrl(2);
                wishPowerIconUrl3 = vm.getWishPowerIconUrl(3);
                wishPowerIconUrl1 = vm.getWishPowerIconUrl(1);
                wishPowerIcon2 = vm.getWishPowerIcon(2);
                wishPowerIconUrl5 = vm.getWishPowerIconUrl(5);
                wishPowerIconUrl4 = vm.getWishPowerIconUrl(4);
                wishPowerIcon1 = vm.getWishPowerIcon(1);
                wishPowerIcon5 = vm.getWishPowerIcon(5);
                wishPowerIcon4 = vm.getWishPowerIcon(4);
                wishPowerIcon3 = vm.getWishPowerIcon(3);
            }
            // 0xa01 is the full-rebind bit, the vm bit and this value's own bit 0x1. The other
            // masks follow the same pattern with bits 0x2 to 0x100.
            if ((dirtyFlags & 0xa01L) != 0) {
                LiveData<String> vmMQFNumber = null;
                if (vm != null) {
                    // read vm.MQFNumber
                    vmMQFNumber = vm.getMQFNumber();
                }
                // Registration happens even when the LiveData is null. After a view model swap,
                // the slot then no longer observes a stale LiveData.
                updateLiveDataRegistration(0, vmMQFNumber);

                if (vmMQFNumber != null) {
                    // read vm.MQFNumber.getValue()
                    vmMQFNumberValue = vmMQFNumber.getValue();
                }
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                LiveData<String> vmMFDNumber = null;
                if (vm != null) {
                    // read vm.MFDNumber
                    vmMFDNumber = vm.getMFDNumber();
                }
                updateLiveDataRegistration(1, vmMFDNumber);

                if (vmMFDNumber != null) {
                    // read vm.MFDNumber.getValue()
                    vmMFDNumberValue = vmMFDNumber.getValue();
                }
            }
            // 0xe04 also includes the adapter bit 0x400, because the list and the adapter are
            // handed to bindAdapter together.
            if ((dirtyFlags & 0xe04L) != 0) {
                LiveData<List<Object>> vmMCSList = null;
                if (vm != null) {
                    // read vm.MCSList
                    vmMCSList = vm.getMCSList();
                }
                updateLiveDataRegistration(2, vmMCSList);

                if (vmMCSList != null) {
                    // read vm.MCSList.getValue()
                    vmMCSListValue = vmMCSList.getValue();
                }
            }
            // For example, a value of 3 gives GtOne and GtZero true and the text "3". A value of 1
            // gives GtZero true but an empty text. A null value unboxes to 0, so the badge is
            // hidden and its text is empty.
            if ((dirtyFlags & 0xa08L) != 0) {
                LiveData<Integer> vmMFDBDotNum = null;
                if (vm != null) {
                    // read vm.MFDBDotNum
                    vmMFDBDotNum = vm.getMFDBDotNum();
                }
                updateLiveDataRegistration(3, vmMFDBDotNum);

                if (vmMFDBDotNum != null) {
                    // read vm.MFDBDotNum.getValue()
                    vmMFDBDotNumValue = vmMFDBDotNum.getValue();
                }

                // read ViewDataBinding.safeUnbox(vm.MFDBDotNum.getValue())
                int vmMFDBDotNumInt = ViewDataBinding.safeUnbox(vmMFDBDotNumValue);
                // Both comparisons use the unboxed int, so a missing count is treated as 0 rather
                // than throwing.
                vmMFDBDotNumGtOne = vmMFDBDotNumInt > 1;
                vmMFDBDotNumGtZero = vmMFDBDotNumInt > 0;
                if ((dirtyFlags & 0xa08L) != 0) {
                    if (vmMFDBDotNumGtOne) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                LiveData<Integer> vmMQFDotNum = null;
                if (vm != null) {
                    // read vm.MQFDotNum
                    vmMQFDotNum = vm.getMQFDotNum();
                }
                updateLiveDataRegistration(4, vmMQFDotNum);

                if (vmMQFDotNum != null) {
                    // read vm.MQFDotNum.getValue()
                    vmMQFDotNumValue = vmMQFDotNum.getValue();
                }

                // read ViewDataBinding.safeUnbox(vm.MQFDotNum.getValue())
                int vmMQFDotNumInt = ViewDataBinding.safeUnbox(vmMQFDotNumValue);
                // This has the same rule as the count above. 0 or null hides the badge, 1 shows it
                // empty, and 2 or more shows the number.
                vmMQFDotNumGtZero = vmMQFDotNumInt > 0;
                vmMQFDotNumGtOne = vmMQFDotNumInt > 1;
                if ((dirtyFlags & 0xa10L) != 0) {
                    if (vmMQFDotNumGtOne) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
            // The notification text is passed on unchanged, and bindHtmlText receives null when
            // there is no view model or no value.
            if ((dirtyFlags & 0xa20L) != 0) {
                LiveData<String> vmMNotificationMsg = null;
                if (vm != null) {
                    // read vm.MNotificationMsg
                    vmMNotificationMsg = vm.getMNotificationMsg();
                }
                updateLiveDataRegistration(5, vmMNotificationMsg);

                if (vmMNotificationMsg != null) {
                    // read vm.MNotificationMsg.getValue()
                    vmMNotificationMsgValue = vmMNotificationMsg.getValue();
                }
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                LiveData<Boolean> vmMLoginStatus = null;
                if (vm != null) {
                    // read vm.MLoginStatus
                    vmMLoginStatus = vm.getMLoginStatus();
                }
                updateLiveDataRegistration(6, vmMLoginStatus);

                // read ViewDataBinding.safeUnbox(vm.MLoginStatus.getValue())
                vmMLoginStatusValue = ViewDataBinding.safeUnbox(vmMLoginStatus != null ? vmMLoginStatus.getValue() : null);
                // A missing login value unboxes to false. The negation then shows mboundView5 and
                // hides and disables vTvWishCount.
                vmMLoginStatusValueNot = !vmMLoginStatusValue;
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                LiveData<Integer> vmMRuleDotNum = null;
                if (vm != null) {
                    // read vm.MRuleDotNum
                    vmMRuleDotNum = vm.getMRuleDotNum();
                }
                updateLiveDataRegistration(7, vmMRuleDotNum);

                // A null LiveData or a null value unboxes to 0, which counts as no rule badge.
                vmMRuleDotNumGtZero = ViewDataBinding.safeUnbox(vmMRuleDotNum != null ? vmMRuleDotNum.getValue() : null) > 0;
            }
            // 0xb00 is the full-rebind bit, the vm bit and the festival bit 0x100. The visibility
            // flag and the label text are always refreshed together.
            if ((dirtyFlags & 0xb00L) != 0) {
                LiveData<String> vmMFestivalStr = null;
                if (vm != null) {
                    // read vm.MFestivalStr
                    vmMFestivalStr = vm.getMFestivalStr();
                }
                // Registration under id 8 makes a BR.ALL change on this LiveData arrive at
                // onChangeVmMFestivalStr.
                updateLiveDataRegistration(8, vmMFestivalStr);

                if (vmMFestivalStr != null) {
                    // read vm.MFestivalStr.getValue()
                    vmMFestivalStrValue = vmMFestivalStr.getValue();
                }

                // a missing value counts as not empty
                vmMFestivalStrNotEmpty = !(vmMFestivalStrValue != null ? vmMFestivalStrValue.isEmpty() : false);
            }
        }
        // This runs outside the 0xfff block but under the same mask as the block that set GtOne,
        // so the flag is always fresh when it is read here.
        if ((dirtyFlags & 0xa08L) != 0) {
            // the count is only shown when it is greater than one
            vmMFDBDotNumText = vmMFDBDotNumGtOne ? String.valueOf(vmMFDBDotNumValue) : "";
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            vmMQFDotNumText = vmMQFDotNumGtOne ? String.valueOf(vmMQFDotNumValue) : "";
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            // Runs under the same mask as the read above, so a stale message is never written
            // after a view model swap.
            BindingAdapters.bindHtmlText(this.mboundView1, vmMNotificationMsgValue);
        }
        // Listeners are attached only on a full rebind. setVm alone does not re-attach them, and
        // no re-attachment is needed, because the listeners read mVm at click time.
        if ((dirtyFlags & 0x800L) != 0) {
            BindingAdapters.bindOnClick(this.mboundView10, mCallback36);
            BindingAdapters.bindOnClick(this.mboundView12, mCallback37);
            BindingAdapters.bindOnClick(this.mboundView14, mCallback38);
            BindingAdapters.bindOnClick(this.mboundView16, mCallback39);
            BindingAdapters.bindOnClick(this.mboundView18, mCallback40);
            BindingAdapters.bindOnClick(this.mboundView2, mCallback31);
            BindingAdapters.bindOnClick(this.mboundView20, mCallback41);
            BindingAdapters.bindOnClick(this.mboundView5, mCallback33);
            BindingAdapters.bindOnClick(this.mboundView6, mCallback34);
            BindingAdapters.bindOnClick(this.mboundView8, mCallback35);
            BindingAdapters.bindOnClick(this.vIvWishBanner, mCallback42);
            BindingAdapters.bindOnClick(this.vTvWishCount, mCallback32);
        }
        // mboundView11 is shown or hidden by the rule badge count, while its text is set in the
        // next block.
        if ((dirtyFlags & 0xa80L) != 0) {
            BindingAdapters.bindVisible(this.mboundView11, vmMRuleDotNumGtZero);
        }
        // The same text goes to mboundView11 and mboundView7, but only mboundView7's visibility
        // follows the GtZero flag here.
        if ((dirtyFlags & 0xa10L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, vmMQFDotNumText);
            BindingAdapters.bindVisible(this.mboundView7, vmMQFDotNumGtZero);
            TextViewBindingAdapter.setText(this.mboundView7, vmMQFDotNumText);
        }
        // Each image gets a URL together with a resource id read from the same index of the view
        // model.
        if ((dirtyFlags & 0xa00L) != 0) {
            BindingAdapters.bindImage(this.mboundView13, wishPowerIconUrl1, wishPowerIcon1);
            BindingAdapters.bindImage(this.mboundView15, wishPowerIconUrl2, wishPowerIcon2);
            BindingAdapters.bindImage(this.mboundView17, wishPowerIconUrl3, wishPowerIcon3);
            BindingAdapters.bindImage(this.mboundView19, wishPowerIconUrl5, wishPowerIcon5);
            BindingAdapters.bindImage(this.mboundView21, wishPowerIconUrl4, wishPowerIcon4);
        }
        // With the existing "missing counts as not empty" rule, a null festival string keeps
        // mboundView2 visible while mboundView3's text is set to null.
        if ((dirtyFlags & 0xb00L) != 0) {
            BindingAdapters.bindVisible(this.mboundView2, vmMFestivalStrNotEmpty);
            TextViewBindingAdapter.setText(this.mboundView3, vmMFestivalStrValue);
        }
        // The count text is rendered through bindHtmlText rather than setText, so it goes through
        // the same path as the notification text.
        if ((dirtyFlags & 0xa01L) != 0) {
            BindingAdapters.bindHtmlText(this.mboundView23, vmMQFNumberValue);
        }
        // The two flags are opposites, so mboundView5 and vTvWishCount are never both shown by
        // this block.
        if ((dirtyFlags & 0xa40L) != 0) {
            BindingAdapters.bindVisible(this.mboundView5, vmMLoginStatusValueNot);
            // setEnabled uses the same flag as the visibility, so a logged-out state both hides
            // the view and stops it from taking clicks.
            BindingAdapters.bindVisibility(this.vTvWishCount, vmMLoginStatusValue);
            this.vTvWishCount.setEnabled(vmMLoginStatusValue);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            BindingAdapters.bindVisible(this.mboundView9, vmMFDBDotNumGtZero);
            TextViewBindingAdapter.setText(this.mboundView9, vmMFDBDotNumText);
        }
        // The list and the adapter are always passed as a pair. A null adapter or a null list is
        // forwarded to bindAdapter unchanged.
        if ((dirtyFlags & 0xe04L) != 0) {
            BindingAdapters.bindAdapter(this.vRvWish, adapter, vmMCSListValue, null);
        }
        // vTvWishCount gets its text here, while its visibility and enabled state are driven by
        // the login status block above.
        if ((dirtyFlags & 0xa02L) != 0) {
            TextViewBindingAdapter.setText(this.vTvWishCount, vmMFDNumberValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the number given to each listener in the constructor. A click with no view
        // model set does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(10);
                }
                break;
            }
            case 2: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(8);
                }
                break;
            }
            case 3: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(-1);
                }
                break;
            }
            case 4: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(1);
                }
                break;
            }
            case 5: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(2);
                }
                break;
            }
            case 6: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(3);
                }
                break;
            }
            case 7: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(11);
                }
                break;
            }
            case 8: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(4);
                }
                break;
            }
            case 9: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(5);
                }
                break;
            }
            case 10: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(7);
                }
                break;
            }
            case 11: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(6);
                }
                break;
            }
            case 12: {
                WishViewModel vm = mVm;
                if (vm != null) {
                    vm.goUI(9);
                }
                break;
            }
            // Any source id outside 1 to 12 is ignored.
            default:
                break;
        }
    }
}
