/*
 * Connects a FateQuestionAnswerViewModel to a layout with a question TextView above a RecyclerView
 * in a SmartRefreshLayout. Two LiveData slots feed two separate branches of executeBindings. The
 * content list goes to TextViewBinder.bindListData, and the question string goes to mboundView1,
 * which is hidden when the text is null or empty. A change in either LiveData dirties only its own
 * branch, while setVm and invalidateAll redo both. Setters and the rebind pass share the dirty
 * bits under the instance lock.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.viewModel.FateQuestionAnswerViewModel;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the fate_activity_question_answer layout. vm.questionStr (LiveData slot 1) is the question over
 * the list; vm.contentList (LiveData slot 0) fills vRvContent through TextViewBinder.bindListData. Bit
 * 0x1 is the list, 0x2 the vm, 0x4 invalidateAll, 0x8 the question.
 */
public class FateActivityQuestionAnswerBindingImpl extends FateActivityQuestionAnswerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the refresh layout is found by id, at index 3; the root, the question TextView and
        // the RecyclerView come from their binding tags at 0, 1 and 2.
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.vSmartRefresh, 3);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FateActivityQuestionAnswerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, question view, list and refresh layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FateActivityQuestionAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observer slots: 0 for the content list and 1 for the question.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[2]
            , (SmartRefreshLayout) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.vRvContent.setTag(null);
        setRootTag(root);
        // The first pass carries bit 0x4, so it runs both branches; the question view stays hidden
        // unless a non-empty question is present by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
            setVm((FateQuestionAnswerViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable FateQuestionAnswerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Slot 1 is the question LiveData. Its change sets only 0x8, so executeBindings skips the
        // list branch.
        if (localFieldId == 1 && fieldId == BR._all) {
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
        // Snapshot and clear under the lock, so that a bit set by a setter or observer during this
        // pass survives into the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<Object> vmContentListGetValue = null;

        // 0x7 covers the list, vm and invalidateAll bits. A question change alone (0x8) gives 0x8
        // & 0x7 = 0 and leaves the list untouched.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.LiveData<java.util.List<Object>> vmContentList = null;
            if (mVm != null) {
                // read vm.contentList
                vmContentList = (androidx.lifecycle.LiveData) mVm.getContentList();
            }
            updateLiveDataRegistration(0, vmContentList);
            if (vmContentList != null) {
                vmContentListGetValue = vmContentList.getValue();
            }
            com.velviria.almanac.base.adapter.TextViewBinder.bindListData(vRvContent, vmContentListGetValue);
        }
        // 0xe covers the vm, invalidateAll and question bits. A list change alone (0x1) gives 0x1
        // & 0xe = 0, so the question is not rewritten.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.lifecycle.LiveData<String> vmQuestionStr = mVm == null ? null : mVm.getQuestionStr();
            // As with slot 0, registering on each pass follows a replaced vm or LiveData, and a
            // null vm leaves slot 1 observing nothing.
            updateLiveDataRegistration(1, vmQuestionStr);
            String question = vmQuestionStr == null ? null : vmQuestionStr.getValue();
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, question);
            // TextUtils.isEmpty is true for both null and an empty string, so a missing vm, an
            // unset LiveData and an empty question all give GONE; a question of "x" gives VISIBLE.
            this.mboundView1.setVisibility(android.text.TextUtils.isEmpty(question) ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
