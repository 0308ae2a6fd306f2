/*
 * Builds a binding for one list item that fills five text views and two RecyclerViews from a
 * single AnalyseCauseData. Each setter stores its variable, raises the one shared dirty bit and
 * requests a rebind. executeBindings later takes and clears the flags under the lock, then walks a
 * null-safe Optional chain from getShiYeGuiRen down to getGuiRen or getXiaoRen for every view. A
 * null at any link gives null, so the matching text view is hidden rather than left showing stale
 * text.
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
 * Binds the yunshi_item_analyse_cause_guiren layout: helpers and hinderers in a career: the title, then each one's title and reading, shown only when it has text.
 */
public class YunshiItemAnalyseCauseGuirenBindingImpl extends YunshiItemAnalyseCauseGuirenBinding {

    /**
     * No included layouts, so mapBindings has nothing to merge from child layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that carry an id but no binding expression are placed by this table: the two lists
        // sit at indices 6 and 7, after the root at 0 and the five bound text views at 1 to 5,
        // which is why mapBindings is asked for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvGuiRen, 6);
        sViewsWithIds.put(com.velviria.almanac.fate.R.id.rvXiaoRen, 7);
    }

    /**
     * The root is always bindings[0].
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * mboundView1 to mboundView5 receive, in order, the section title, the guiren title, the
     * guiren text, the xiaoren title and the xiaoren text in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public YunshiItemAnalyseCauseGuirenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views as an array indexed by
        // their binding position, which the private constructor below unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private YunshiItemAnalyseCauseGuirenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two RecyclerViews go to the superclass, which owns the rvGuiRen and rvXiaoRen
        // fields; the 0 says no observable fields are watched, so onFieldChange never has one to
        // handle.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Marking everything dirty here makes the first frame bind even when no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every variable shares bit 0x1, so any change rebinds all seven views at once.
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
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.velviria.almanac.fate.bean.AnalyseCauseData) variable);
        } else if (BR.guiRenImgAdapter == variableId) {
            setGuiRenImgAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else if (BR.vm == variableId) {
            setVm((com.velviria.almanac.fate.viewModel.AnalyseCauseVm) variable);
        } else if (BR.xiaoRenImgAdapter == variableId) {
            setXiaoRenImgAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.velviria.almanac.fate.bean.AnalyseCauseData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setGuiRenImgAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter GuiRenImgAdapter) {
        this.mGuiRenImgAdapter = GuiRenImgAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setVm(@Nullable com.velviria.almanac.fate.viewModel.AnalyseCauseVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    public void setXiaoRenImgAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter XiaoRenImgAdapter) {
        this.mXiaoRenImgAdapter = XiaoRenImgAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a setter that runs during
            // binding raises the bit again and queues another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            // Each list gets its own adapter plus the image list of its branch; a missing adapter
            // or list is passed on as null.
            com.velviria.almanac.expansion.BindingExpansion.bindItems(this.rvGuiRen, mGuiRenImgAdapter, java.util.Optional.ofNullable(mData).map(x -> x.getShiYeGuiRen()).map(x -> x.getGuiRen()).map(x -> x.getImg()).orElse(null), null);
            com.velviria.almanac.expansion.BindingExpansion.bindItems(this.rvXiaoRen, mXiaoRenImgAdapter, java.util.Optional.ofNullable(mData).map(x -> x.getShiYeGuiRen()).map(x -> x.getXiaoRen()).map(x -> x.getImg()).orElse(null), null);
            setShown(this.mboundView1, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getShiYeGuiRen()).map(x -> x.getTitle()).orElse(null));
            setShown(this.mboundView2, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getShiYeGuiRen()).map(x -> x.getGuiRen()).map(x -> x.getTitle()).orElse(null));
            // The guiren dec value and a two-newline separator are handed to SpanExtKt.join, and
            // its result is shown here.
            setShown(this.mboundView3, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getShiYeGuiRen()).map(x -> x.getGuiRen()).map(x -> com.velviria.almanac.expansion.SpanExtKt.join(x.getDec(), "\n\n")).orElse(null));
            setShown(this.mboundView4, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getShiYeGuiRen()).map(x -> x.getXiaoRen()).map(x -> x.getTitle()).orElse(null));
            setShown(this.mboundView5, (java.lang.CharSequence) java.util.Optional.ofNullable(mData).map(x -> x.getShiYeGuiRen()).map(x -> x.getXiaoRen()).map(x -> com.velviria.almanac.expansion.SpanExtKt.join(x.getDec(), "\n\n")).orElse(null));
        }
    }

    /**
     * Sets the text, then hides the view with GONE when the text is null or empty so it takes no
     * space: "" becomes GONE, while "a" becomes VISIBLE.
     */
    private static void setShown(android.widget.TextView view, java.lang.CharSequence text) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(view, text);
        view.setVisibility(android.text.TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
