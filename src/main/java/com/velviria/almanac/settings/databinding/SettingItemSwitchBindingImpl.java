/*
 * Binds one SwitchItem to a row made of a root LinearLayoutCompat, the tvSwitch text view and a
 * second text view. setData stores the item, sets a dirty bit and asks for a rebind.
 * executeBindings later copies the item's title, checked state and pro-only flag onto those views.
 * The pending work lives in one long bitmask, which is read, set and cleared only inside
 * synchronized(this). Bit 0x1 marks a new item and bit 0x2 marks a full rebind.
 */
package com.velviria.almanac.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class SettingItemSwitchBindingImpl extends SettingItemSwitchBinding  {

    /**
     * Both are null, so mapBindings gets no included layouts and no extra id-mapped views, only
     * the three tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Its visibility follows the item's isProOnly value through BindingExpansion.bindVisible.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    // dirty flag
    private long mDirtyFlags = -1L;

    public SettingItemSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views from the root into an array: index 0 is the root layout, 1
        // is tvSwitch and 2 is the second text view, as the casts below rely on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingItemSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        // The views are now held in fields, so their lookup tags are cleared, and setRootTag links
        // the root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvSwitch.setTag(null);
        setRootTag(root);
        // Schedules a first bind, so the views show the defaults or the item even if setData is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is harmless, because executeBindings treats 0x1 and
                // 0x2 alike through the 0x3 mask.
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
        // Only BR.data is accepted; any other id returns false and leaves the binding unchanged,
        // and a value of the wrong type throws ClassCastException.
        if (BR.data == variableId) {
            setData((com.velviria.almanac.settings.adapter.SettingSwitchBinder.SwitchItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.velviria.almanac.settings.adapter.SettingSwitchBinder.SwitchItem Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps a pending full-rebind bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and reset under the lock, so a setData arriving during this pass
            // sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        boolean dataChecked = false;
        boolean dataIsProOnly = false;
        com.velviria.almanac.settings.adapter.SettingSwitchBinder.SwitchItem data = mData;

        // 0x3 matches either bit; for example, after only setData the mask is 0x1, 0x1 & 0x3 is 1,
        // and the views update.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item the title stays null and both flags stay false, so the views
                // are reset rather than left stale.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.checked
                    dataChecked = data.isChecked();
                    // read data.isProOnly()
                    dataIsProOnly = data.isProOnly();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            com.velviria.almanac.expansion.BindingExpansion.bindVisible(this.mboundView2, dataIsProOnly);
            com.velviria.almanac.expansion.BindingExpansion.bindChecked(this.tvSwitch, dataChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSwitch, dataTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
