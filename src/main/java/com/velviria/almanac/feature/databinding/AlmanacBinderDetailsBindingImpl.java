/*
 * Binds one topic card of the almanac details: its title, its words (data.textItems) through the adapter,
 * its closing title and, when it has one, its banner block (data.adList) through the page adapter.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.feature.R;
import model.AlmanacDetailItem;
import oms.mmc.app.almanac.copy.gm.nl.BR;

public class AlmanacBinderDetailsBindingImpl extends AlmanacBinderDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The "more" text has no expression, so it is found by id and placed in slot 5, which the
        // base class exposes.
        sViewsWithIds.put(R.id.tvMore, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView4;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public AlmanacBinderDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six view slots: root, title, word list, closing title, banner list and the "more" text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AlmanacBinderDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: data is read once per pass, so a change inside the same
        // AlmanacDetailItem shows only after setData or invalidateAll.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in every mask used below (0x9, 0xb, 0xd), so the next pass binds
                // every view.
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
        if (BR.data == variableId) {
            setData((AlmanacDetailItem) variable);
        }
        else if (BR.adapter == variableId) {
            // Both adapters are accepted as any object but are cast to RecyclerView.Adapter during
            // binding, so only RecyclerView adapters (or null) may be set.
            setAdapter(variable);
        }
        else if (BR.pageAdapter == variableId) {
            setPageAdapter(variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable AlmanacDetailItem Data) {
        this.mData = Data;
        synchronized(this) {
            // The data bit 0x1 is in every mask, so a new card redoes both titles, both lists and
            // the banner visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    public void setAdapter(@Nullable Object Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 appears only in mask 0xb, so a new adapter rebinds just the word list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public void setPageAdapter(@Nullable Object PageAdapter) {
        this.mPageAdapter = PageAdapter;
        synchronized(this) {
            // Bit 0x4 appears only in mask 0xd, so a new page adapter rebinds just the banner
            // list.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.pageAdapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no field change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlmanacDetailItem data = mData;
        Object adapter = mAdapter;
        Object pageAdapter = mPageAdapter;
        java.lang.String dataTitle = null;
        java.util.List<model.AlmanacTextItem> dataTextItems = null;
        java.lang.String dataBottomTitle = null;
        java.util.List<oms.mmc.repository.dto.model.AdBlockModel> dataAdList = null;
        boolean dataAdListSizeInt0 = false;

        // All five reads share mask 0x9, the data bit or the full refresh; with null data every
        // value stays null or false.
        if ((dirtyFlags & 0x9L) != 0) {
            if (data != null) {
                dataTitle = data.getTitle();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            if (data != null) {
                dataTextItems = data.getTextItems();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            if (data != null) {
                dataBottomTitle = data.getBottomTitle();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            if (data != null) {
                dataAdList = data.getAdList();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Non-empty gives true (three banners give true); a null or empty list leaves false.
            if (dataAdList != null) {
                dataAdListSizeInt0 = dataAdList.size() > 0;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Mask 0xb is data, adapter or full refresh, so the words are rebound when either the
            // card or its adapter changes.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView2, (androidx.recyclerview.widget.RecyclerView.Adapter) adapter, dataTextItems, null);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataBottomTitle);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Mask 0xd is data, page adapter or full refresh.
            com.velviria.almanac.expansion.BindingExpansion.setRecyclerAdapter(this.mboundView4, (androidx.recyclerview.widget.RecyclerView.Adapter) pageAdapter, dataAdList, null);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The visibility depends only on the card's banner list, so a new page adapter alone
            // leaves it unchanged.
            com.velviria.almanac.expansion.BindingExpansion.setVisible(this.mboundView4, dataAdListSizeInt0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): adapter
        flag 2 (0x4L): pageAdapter
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
