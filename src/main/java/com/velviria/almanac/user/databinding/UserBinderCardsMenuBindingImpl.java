/*
 * Binds one menu card's image and text to an AdContentModel. Setting data ORs bit 0x1 into
 * mDirtyFlags, and invalidateAll sets bit 0x2. Either bit makes executeBindings read the model's
 * img and title and push both to the views together.
 */
package com.velviria.almanac.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class UserBinderCardsMenuBindingImpl extends UserBinderCardsMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRoot;

    public UserBinderCardsMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three mapped views and no id lookups. All are found through binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserBinderCardsMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields. Updates come only from setData or invalidateAll.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.ivImage.setTag(null);
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies mask 0x3, so the first pass binds both views even before
                // data is set.
                mDirtyFlags = 0x2L;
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
        // data is the only variable this layout accepts; any other id returns false.
        if (BR.data == variableId) {
            setData((oms.mmc.repository.dto.model.AdContentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable oms.mmc.repository.dto.model.AdContentModel Data) {
        this.mData = Data;
        synchronized(this) {
            // Any data change rebinds both the image and the text, because they share mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no field was ever registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataImg = null;
        java.lang.String dataTitle = null;
        oms.mmc.repository.dto.model.AdContentModel Data = mData;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null Data leaves both values null, and nulls are still passed to the views
                // below, replacing whatever they showed.
                if (Data != null) {
                    // read data.img
                    dataImg = Data.getImg();
                    // read data.title
                    dataTitle = Data.getTitle();
                }
        }
        // The image and text are updated in the same step. A change to either field of the model
        // re-applies both.
        if ((dirtyFlags & 0x3L) != 0) {
            com.velviria.almanac.expansion.BindingExpansion.loadImage(this.ivImage, dataImg, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, dataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
