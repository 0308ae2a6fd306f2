/*
 * Binds one RecordModel onto a row layout. The constructor maps the views and schedules a full
 * bind, and setData stores the record and marks bit 0x1 dirty. executeBindings later reads the
 * record once and pushes the name, the gender drawables and two visibility flags into the views.
 * The record is not observed, so the views change only when setData or invalidateAll is called
 * again. All dirty-bit access goes through synchronized(this), and executeBindings snapshots and
 * clears the bits first, so a setData arriving mid-bind queues another pass.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.model.ServiceModel;
import com.velviria.almanac.expansion.BindingExpansion;
import com.velviria.almanac.feature.R;

import java.util.List;

import oms.mmc.app.almanac.copy.gm.nl.BR;

import app.vip.RecordManager;

public class ArchivesBinderUserBindingImpl extends ArchivesBinderUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that are reached only by id get fixed slots 6 to 10 in the bindings array that
        // mapBindings fills; slots 0 to 5 are found through the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivCheck, 6);
        sViewsWithIds.put(R.id.tvBirthday, 7);
        sViewsWithIds.put(R.id.tvBirthdayNext, 8);
        sViewsWithIds.put(R.id.tv_pay_services, 9);
        sViewsWithIds.put(R.id.btnMenus, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView5;

    public ArchivesBinderUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 11 slots, one per index 0 to 10 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ArchivesBinderUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; nothing is observed here, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.ivAvatar.setTag(null);
        this.ivSex.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.tvName.setTag(null);
        this.tvSimple.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the views are filled even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh; it falls inside the 0x3 mask that executeBindings
                // checks, so every view is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, whether it came from setData or from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller can tell the variable
        // was ignored.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.talvavan.pay.model.RecordModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.talvavan.pay.model.RecordModel Data) {
        this.mData = Data;
        synchronized(this) {
            // OR-ing keeps any bits already pending, so a full refresh requested earlier is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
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
            // Bits are copied and cleared under the lock; a setter running during the view updates
            // sets fresh bits and triggers another pass rather than being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mDataName = null;
        com.talvavan.pay.model.RecordModel mData = this.mData;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsMale = false;
        boolean boolMDataSRecordManagerInstanceIsExampleMData = false;
        boolean notExampleMData = false;
        boolean hasServices = false;
        boolean showServices = false;

        // 0x3 covers a new record (0x1) and a full refresh (0x2); every view update below depends
        // on one of them.
        if ((dirtyFlags & 0x3L) != 0) {
                if (mData != null) {
                    // With a null record, isMale stays false and the name stays null, so the woman
                    // avatar, the female icon and an empty name are shown.
                    androidxDatabindingViewDataBindingSafeUnboxModelIsMale = mData.isMale();
                    mDataName = mData.getName();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxModelIsMale) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }

                // The result decides both tvSimple's visibility and whether services are looked up
                // at all.
                boolMDataSRecordManagerInstanceIsExampleMData = RecordManager.INSTANCE.isExample(mData);
                notExampleMData = !boolMDataSRecordManagerInstanceIsExampleMData;
            if((dirtyFlags & 0x3L) != 0) {
                if(notExampleMData) {
                        // Bit 0x20 is set only in this pass's local copy, so the services lookup
                        // below runs only for records that are not examples.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                ResultModel<ServiceModel> mDataServices = null;
                List<ServiceModel> mDataServicesList = null;
                if (mData != null) {
                    mDataServices = mData.getServices();
                }
                if (mDataServices != null) {
                    mDataServicesList = mDataServices.getList();
                }
                // A missing services object or list counts as size 0; for example, a list of 2
                // services gives true and a null list gives false.
                hasServices = (mDataServicesList != null ? mDataServicesList.size() : 0) > 0;
        }
        // The services row is shown only for non-example records that have services.
        if ((dirtyFlags & 0x3L) != 0 && notExampleMData) {
            showServices = hasServices;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both drawables are chosen by the same isMale value, so the avatar and the sex icon
            // always agree.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivAvatar, androidxDatabindingViewDataBindingSafeUnboxModelIsMale ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAvatar.getContext(), R.drawable.base_avatar_man) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivAvatar.getContext(), R.drawable.base_avatar_woman));
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSex, androidxDatabindingViewDataBindingSafeUnboxModelIsMale ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSex.getContext(), R.drawable.archives_sex_male) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSex.getContext(), R.drawable.archives_sex_female));

            // For an example record, showServices stays false and this view is hidden.
            BindingExpansion.setVisible(this.mboundView5, showServices);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, mDataName);
            // Unlike the services view, this one is shown exactly when the record is an example.
            BindingExpansion.setVisible(this.tvSimple, boolMDataSRecordManagerInstanceIsExampleMData);
        }
    }
    /**
     * All bits start set, but the constructor's invalidateAll replaces them with 0x2 before the
     * first bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data is not male
        flag 3 (0x8L): data is male
        flag 4 (0x10L): data is an example record
        flag 5 (0x20L): data is not an example record
        flag 6 (0x40L): data is not male
        flag 7 (0x80L): data is male
    flag mapping end*/
}
