/*
 * Shows one sale product card: it takes a VipProduct and writes its title (into two views),
 * description, original price and sale price to text views, and switches the discount badge by the
 * product's forever flag. Setting the product only stores it and marks it dirty; executeBindings
 * later reads that mark and pushes the values to the views. Bit 0x1 in mDirtyFlags stands for a
 * new product and bit 0x2 for a full invalidation, and either one rebinds every text. The
 * original-price line styling is applied only on a full invalidation.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.vip.bean.VipProduct;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class VipBinderSaleProductBindingImpl extends VipBinderSaleProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so the binding is dirty from construction; the constructor then
     * overwrites this through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views with no binding expression are found by id and put in slots 7 and 8 of the
        // bindings array, after the tagged views in slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardBg, 7);
        sViewsWithIds.put(R.id.tvDiscountCenter, 8);
    }

    public VipBinderSaleProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, six tagged text views and the two id-only views from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private VipBinderSaleProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (android.widget.Space) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to find each view, so only the root keeps the binding tag
        // set by setRootTag.
        this.mboundView0.setTag(null);
        this.tvDiscount.setTag(null);
        this.tvName.setTag(null);
        this.tvName2.setTag(null);
        this.tvOriginPrice.setTag(null);
        this.tvPayDesc.setTag(null);
        this.tvSalePrice.setTag(null);
        setRootTag(root);
        // Queues the first bind with bit 0x2 set, so the one-time text line styling on
        // tvOriginPrice runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, but any pending 0x1 bit loses nothing, because the 0x3
            // checks in executeBindings also fire on 0x2.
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
        // Returns false for any id other than data, so the caller can tell this layout has no such
        // variable.
        if (BR.data == variableId) {
            setData((VipProduct) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable VipProduct Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // Only schedules a rebind; views change later, in executeBindings.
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
            // Takes the flags and clears them under the same lock the setters use, so a change
            // made during binding sets a fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VipProduct data = mData;
        boolean notForever = false;
        java.lang.String tvDiscountTextAndroidStringVipDiscountText2 = null;
        java.lang.String dataTitle = null;
        java.lang.String dataDesc = null;
        java.lang.String dataOriginAmount = null;
        java.lang.String dataAmount = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (data != null) {
                // read data.title
                dataTitle = data.getTitle();
                // read data.forever
                notForever = data.isForever();
                // read data.desc
                dataDesc = data.getDesc();
                // read data.origin_amount
                dataOriginAmount = data.getOrigin_amount();
                // read data.amount
                dataAmount = data.getAmount();
            }
            // The inversion also runs when data is null, so notForever ends up true. Example:
            // forever = true gives false for the badge, and forever = false or no product gives
            // true.
            notForever = !notForever;
            // read tvOriginPrice.getResources().getString(R.string.vip_discount_text2) + data.origin_amount
            tvDiscountTextAndroidStringVipDiscountText2 = tvOriginPrice.getResources().getString(R.string.vip_discount_text2) + dataOriginAmount;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setVisible(this.tvDiscount, notForever);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName2, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOriginPrice, tvDiscountTextAndroidStringVipDiscountText2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayDesc, dataDesc);

            AppCompatTextView appCompatTextView = this.tvSalePrice;
            // Passes an empty string, the amount and the sp20 dimension converted to pixels by
            // getDimension.
            com.velviria.almanac.expansion.BindingExpansion.setPriceText(appCompatTextView, "", dataAmount, appCompatTextView.getResources().getDimension(R.dimen.sp20));
        }
        // Bit 0x2 is set only by invalidateAll, so setting a new product never repeats this call.
        if ((dirtyFlags & 0x2L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.setTextLine(this.tvOriginPrice, true, false);
        }
    }
}
