/*
 * Binds the block of the VIP courses on the VIP page: its title and subtitle and its entries (data.adList) through the adapter.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import oms.mmc.app.almanac.copy.gm.nl.BR;
import oms.mmc.repository.dto.model.AdBlockModel;

/**
 * Fills one VIP-course block: title from data, subtitle from its own variable, and entries from
 * data's ad list through the adapter. Nothing is observed, so edits made inside data after setData
 * show only after another set or invalidateAll.
 */
public class VipBinderBlockCourseBindingImpl extends VipBinderBlockCourseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The map stays empty. All four views are tagged and fill slots 0 to 3 of the mapBindings
        // array.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public VipBinderBlockCourseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VipBinderBlockCourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange returns false for every call.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the rebind-all bit, present in each of the three masks.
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
        // Three ids are accepted and any other returns false. subTitle must be a String or the
        // cast fails.
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }
        else if (BR.data == variableId) {
            setData((AdBlockModel) variable);
        }
        else if (BR.subTitle == variableId) {
            setSubTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // The adapter bit 0x1 appears only in the recycler mask 0xb.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setData(@Nullable AdBlockModel Data) {
        this.mData = Data;
        synchronized(this) {
            // The data bit 0x2 is in 0xa and 0xb, so new data resets both the title and the list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setSubTitle(@Nullable String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            // The subTitle bit 0x4 is only in mask 0xc, so changing the subtitle touches only the
            // second text view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subTitle);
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
            // Copy and clear under the lock, so bits set during the pass survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseMultiTypeAdapter adapter = mAdapter;
        AdBlockModel data = mData;
        String subTitle = mSubTitle;
        java.lang.String dataTitle = null;
        java.util.List<oms.mmc.repository.dto.model.AdContentModel> dataAdList = null;

        // Mask 0xa is data 0x2 and all 0x8. A null data leaves both the title and the list null.
        if ((dirtyFlags & 0xaL) != 0) {
            if (data != null) {
                dataTitle = data.getTitle();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            if (data != null) {
                dataAdList = data.getAdList();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // For example, setSubTitle alone leaves the flags at 0x4: 0x4 & 0xa is 0, 0x4 & 0xc is
            // 4 and 0x4 & 0xb is 0, so only this view is written.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, subTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Mask 0xb is adapter, data and all.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView3, adapter, dataAdList, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): data
        flag 2 (0x4L): subTitle
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
