/*
 * Fills the way-to-wealth card with a title and a body built by joining the getShenCaiZhiDao
 * part's list of points with line breaks. setData stores the data, sets the dirty bit and
 * schedules a rebind, while setVm only stores the view model. executeBindings computes both
 * strings afresh and hides either view whose text is null or empty.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Binds the yunshi_item_analyse_caiyun_road layout: the way to wealth: its title and its points, one a line, each shown only when it has text.
 */
public class YunshiItemAnalyseCaiyunRoadBindingImpl extends YunshiItemAnalyseCaiyunRoadBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are mapped by id; both text views are found through binding tags.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public YunshiItemAnalyseCaiyunRoadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and two tagged text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseCaiyunRoadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Unknown ids return false; a wrong type for a known id fails its cast.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.AnalyseCaiYunData) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseCaiYunVm) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.velviria.almanac.fate.bean.AnalyseCaiYunData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseCaiYunVm Vm) {
        // Stores the view model without setting a dirty bit or scheduling a rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock means a setter racing with this
        // pass leaves its bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // Copied to a local so the null checks and the reads that follow all see the same
            // object, even if setData runs meanwhile.
            com.velviria.almanac.fate.bean.AnalyseCaiYunData data = mData;
            // Null data or a null getShenCaiZhiDao part both give a null title, which hides the
            // title view.
            java.lang.CharSequence title = data == null ? null : data.getShenCaiZhiDao() == null ? null : data.getShenCaiZhiDao().getTitle();
            // Points are joined with a newline: two points "a" and "b" give "a\nb". An empty list
            // gives an empty string and hides the body. A null list or part gives null and hides
            // it too. A null point among others appears as the text null.
            java.lang.CharSequence content = data == null ? null : data.getShenCaiZhiDao() == null || data.getShenCaiZhiDao().getDec() == null ? null : java.lang.String.join("\n", data.getShenCaiZhiDao().getDec());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
            // Visibility follows the same null-or-empty test as the text just set; the body below
            // repeats it.
            this.mboundView1.setVisibility(android.text.TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, content);
            this.mboundView2.setVisibility(android.text.TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
