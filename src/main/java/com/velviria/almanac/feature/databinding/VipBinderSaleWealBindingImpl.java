/*
 * Binds one VipWeal benefit item to a layout with an icon and a title. setData stores the item,
 * sets dirty bit 0x1 and requests a rebind. executeBindings then loads the item's sub_icon into
 * ivIcon and writes its title to tvTitle whenever bit 0x1 or the full-invalidation bit 0x2 is set.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.vip.bean.VipWeal;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class VipBinderSaleWealBindingImpl extends VipBinderSaleWealBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * All bits start set; the constructor replaces them with 0x2 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // With no id map, every view this binding uses must carry a binding tag in the layout.
        sViewsWithIds = null;
    }

    public VipBinderSaleWealBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the icon at 1 and the title at 2, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VipBinderSaleWealBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is watched, so only setData can make the item's
        // values show up again.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        this.ivIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the views are filled even if setData is never called; then
        // both get null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only the data variable is known here; any other id is left unset and reported with
        // false.
        if (BR.data == variableId) {
            setData((VipWeal) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable VipWeal Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // Marks the item dirty and defers the view updates to executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags under the lock, so bits set by a later setData are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipWeal data = mData;
        java.lang.String dataTitle = null;
        java.lang.String dataSubIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both values stay null and are still passed on below, which
                // clears what the views showed before.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.sub_icon
                    dataSubIcon = data.getSub_icon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The third argument is null, so no placeholder drawable is supplied for the icon.
            com.velviria.almanac.expansion.BindingExpansion.loadImage(this.ivIcon, dataSubIcon, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
        }
    }
}
