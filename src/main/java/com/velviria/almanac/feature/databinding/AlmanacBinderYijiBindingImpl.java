/*
 * Implements the yi/ji binding by recording which variables changed in a bit mask and applying
 * only the affected view updates when executeBindings runs. Each setter stores its value, sets its
 * bit, notifies property observers and requests a rebind. executeBindings snapshots and clears the
 * mask under the lock, reads the title, yi list, ji list and ad list from the detail item, then
 * pushes them into tvTitle and the three RecyclerViews with their adapters. A separate bit, set
 * only by invalidateAll, drives one-time setup of item decorations and layout managers on the two
 * lists.
 */
package com.velviria.almanac.feature.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import oms.mmc.app.almanac.copy.gm.nl.BR;

import com.velviria.almanac.feature.R;

public class AlmanacBinderYijiBindingImpl extends AlmanacBinderYijiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tvMore has an id but no binding expression, so it is registered here to land at index 5
        // of the bindings array the constructor reads.
        sViewsWithIds.put(R.id.tvMore, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView4;

    public AlmanacBinderYijiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array: index 0 is the root layout, 1 to 4 the views with
        // expressions, and 5 the id-only tvMore.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AlmanacBinderYijiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order matters: 3 is rvJi, 2 is rvYi, 5 is tvMore and 1 is tvTitle, matching the
        // parameter order of the base constructor.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The tags only served to locate views during mapBindings, so they are cleared once the
        // views are captured.
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.rvJi.setTag(null);
        this.rvYi.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything pending so the first pass does the full setup even before any variable
        // is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, yet every mask tested in executeBindings (0x18, 0x19, 0x1a,
                // 0x1c, 0x10) contains it, so a full invalidation enters every branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the mask; the initial all-ones field value
            // also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false so the caller learns the variable does not belong to this
        // layout; a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.yiAdapter == variableId) {
            setYiAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.pageAdapter == variableId) {
            setPageAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.jiAdapter == variableId) {
            setJiAdapter((com.drakeet.multitype.MultiTypeAdapter) variable);
        }
        else if (BR.data == variableId) {
            setData((model.AlmanacDetailItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setYiAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter YiAdapter) {
        this.mYiAdapter = YiAdapter;
        synchronized(this) {
            // Bit 0x1 lies only in mask 0x19, so a new yi adapter rebinds rvYi and nothing else.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.yiAdapter);
        super.requestRebind();
    }
    public void setPageAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter PageAdapter) {
        this.mPageAdapter = PageAdapter;
        synchronized(this) {
            // Bit 0x2 lies only in mask 0x1a, so only the ad list binding on the inner
            // RecyclerView runs again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.pageAdapter);
        super.requestRebind();
    }
    public void setJiAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter JiAdapter) {
        this.mJiAdapter = JiAdapter;
        synchronized(this) {
            // Bit 0x4 lies only in mask 0x1c, so a new ji adapter rebinds rvJi alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.jiAdapter);
        super.requestRebind();
    }
    public void setData(@Nullable model.AlmanacDetailItem Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x8 is in 0x18, 0x19, 0x1a and 0x1c, so a new detail item refreshes the title,
            // the ad list visibility and all three lists, but not the decorations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs handling.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drakeet.multitype.MultiTypeAdapter yiAdapter = mYiAdapter;
        com.drakeet.multitype.MultiTypeAdapter pageAdapter = mPageAdapter;
        com.drakeet.multitype.MultiTypeAdapter jiAdapter = mJiAdapter;
        model.AlmanacDetailItem data = mData;

        boolean pageAdapterItemsEmpty = false;
        java.util.List<oms.mmc.repository.dto.model.AdBlockModel> pageAdapterItems = null;
        java.util.List jiAdapterItems = null;
        java.lang.String yijiTitle = null;
        java.util.List<model.AlmanacTextItem> yiAdapterItems = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Each value is read from data only when a bit that affects it is set; with data null
            // every local stays null and that null reaches the views.
            if (((dirtyFlags & 0x18L) != 0)) {

                    if (data != null) {
                        // read data.getTitle()
                        yijiTitle = data.getTitle();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (data != null) {
                        // read data.getYiList()
                        yiAdapterItems = data.getYiList();
                    }
            }
            if (((dirtyFlags & 0x1cL) != 0)) {

                    if (data != null) {
                        // read data.getJiList()
                        jiAdapterItems = data.getJiList();
                    }
            }
            if (((dirtyFlags & 0x1aL) != 0)) {

                    if (data != null) {
                        // read data.getAdList()
                        pageAdapterItems = data.getAdList();
                    }


                    // A null list leaves the flag false; for example an ad list of 3 items sets it
                    // true and an empty one sets it false.
                    if (pageAdapterItems != null) {
                        // true when the ad list has items
                        pageAdapterItemsEmpty = (pageAdapterItems).size() > 0;
                    }
            }
        if ((dirtyFlags & 0x18L) != 0) {

            // The inner ad RecyclerView is shown only when the ad list read above has at least one
            // item.
            com.velviria.almanac.expansion.BindingExpansion.bindVisible(this.mboundView4, pageAdapterItemsEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, yijiTitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.bindAdapterItems(this.mboundView4, pageAdapter, pageAdapterItems, null);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on full invalidation, so the 10F linear decorations and layout managers
            // are applied once, not on every data change.
            com.velviria.almanac.expansion.BindingExpansion.bindItemDecoration(this.rvJi, app.decor.DecorationFactory.INSTANCE.linearDecoration(10.0F));
            // A null layout manager is passed; what that selects is left to bindLayoutManager.
            com.velviria.almanac.expansion.BindingExpansion.bindLayoutManager(this.rvJi, null);
            com.velviria.almanac.expansion.BindingExpansion.bindItemDecoration(this.rvYi, app.decor.DecorationFactory.INSTANCE.linearDecoration(10.0F));
            com.velviria.almanac.expansion.BindingExpansion.bindLayoutManager(this.rvYi, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The adapter and its items are passed together, so changing either the ji adapter
            // (0x4) or the data (0x8) re-runs this call.
            com.velviria.almanac.expansion.BindingExpansion.bindAdapterItems(this.rvJi, jiAdapter, jiAdapterItems, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.bindAdapterItems(this.rvYi, yiAdapter, yiAdapterItems, null);
        }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): yiAdapter
        flag 1 (0x2L): pageAdapter
        flag 2 (0x4L): jiAdapter
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
