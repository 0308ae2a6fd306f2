/*
 * Binds a ConstraintLayout that holds an SvgaFixImageView. setVariable accepts only BR.data and
 * routes it to setData, which stores the model in mData. executeBindings acts only on bit 0x2,
 * which invalidateAll sets. On that bit it calls BindingExpansion.loadImage on the image view,
 * passing two null arguments and the default_image_round drawable.
 */
package com.velviria.almanac.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.base.R;

import oms.mmc.repository.dto.model.AdContentModel;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class BaseBinderBlockContentSizeImgBindingImpl extends BaseBinderBlockContentSizeImgBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * This is the root layout, which has no binding expression of its own. It is kept here so that
     * its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    
    private long mDirtyFlags = -1L;

    public BaseBinderBlockContentSizeImgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two bound views are mapped: index 0 is the root layout and index 1 is the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BaseBinderBlockContentSizeImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.velviria.almanac.base.view.SvgaFixImageView) bindings[1]
            );
        this.ivImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2, the full-invalidation bit, is marked. It is also the only bit
                // executeBindings tests.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.data is the only variable ID this layout accepts. Any other ID returns false.
        if (BR.data == variableId) {
            setData((AdContentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable AdContentModel Data) {
        // The model is stored without touching mDirtyFlags or requesting a rebind, so the image is
        // reloaded only after invalidateAll.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable androidxAppCompatResourcesGetDrawableIvImageAndroidR = null;
        // This block runs on the constructor's first pass and after each invalidateAll. The
        // drawable is resolved with the image view's own context.
        if ((dirtyFlags & 0x2L) != 0) {


                androidxAppCompatResourcesGetDrawableIvImageAndroidR = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivImage.getContext(), R.drawable.default_image_round);

            // Only the fallback drawable is supplied here. The other two arguments are null.
            com.velviria.almanac.expansion.BindingExpansion.loadImage(this.ivImage, null, null, androidxAppCompatResourcesGetDrawableIvImageAndroidR);
        }
    }
    /*flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
