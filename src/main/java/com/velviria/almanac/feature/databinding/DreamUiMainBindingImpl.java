/*
 * Finds the views of dream_ui_main by id (title bar, search box, load view, hot and category lists). The
 * layout binds no expressions; the dream home fills the views itself.
 */
package com.velviria.almanac.feature.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;

import oms.mmc.app.almanac.copy.gm.nl.BR;

/**
 * Hands seven views found by id to the superclass and has no variables or observed data, so each
 * pass only clears the flags.
 */
public class DreamUiMainBindingImpl extends DreamUiMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit starts set until the constructor's invalidateAll assigns 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the slot its view takes in the bindings array: slots 1 to 6, with slot 0
        // for the root.
        sViewsWithIds.put(R.id.btnSearch, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.rvHot, 3);
        sViewsWithIds.put(R.id.rvType, 4);
        sViewsWithIds.put(R.id.vLoadView, 5);
        sViewsWithIds.put(R.id.vTitleBar, 6);
    }

    public DreamUiMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root plus the six views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DreamUiMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 reserves no observer slots, and the six views are passed in the order of their
        // slots.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.mellivora.widget.multiple.MultipleStatusView) bindings[5]
            , (com.velviria.almanac.widget.AppThemeTitleBar) bindings[6]
        );
        ((View) bindings[0]).setTag(null);
        // The root is marked as belonging to this binding, so the binding can be found from the
        // view later.
        setRootTag(root);
        // Schedules a first pass; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true only between an invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The layout declares no variables, so every id is refused.
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is no expression to evaluate; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
