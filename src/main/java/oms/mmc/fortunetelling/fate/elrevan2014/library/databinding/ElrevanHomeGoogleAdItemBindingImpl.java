/*
 * Binds a layout whose only bound view is its root LinearLayout. The public constructor maps the
 * inflated tree into a one-slot array, the private one keeps slot 0 as mboundView0, and
 * invalidateAll marks the binding dirty. executeBindings has no expressions to run, so a rebind
 * only clears mDirtyFlags.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ElrevanHomeGoogleAdItemBindingImpl extends ElrevanHomeGoogleAdItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The layout has no views with ids: slot 0, the root, is the only one.
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;

  public ElrevanHomeGoogleAdItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 1 sizes the bindings array to hold just the root, and there are no included
    // layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ElrevanHomeGoogleAdItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag once mapBindings has used it to find the view, before setRootTag ties
    // the root to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit here, and it keeps hasPendingBindings true until
        // executeBindings resets it to 0.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view expressions exist here, so executing bindings only clears the pending state.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * The field initializer runs before the constructor body, so this all-ones value is replaced by
   * 0x1 when the constructor calls invalidateAll.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
