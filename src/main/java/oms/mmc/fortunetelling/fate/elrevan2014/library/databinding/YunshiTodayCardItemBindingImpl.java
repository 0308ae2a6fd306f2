/*
 * Binds a card layout made of a root LinearLayout, three inner LinearLayouts and two TextViews,
 * mapped by id to slots 1 to 5. mapBindings fills a six-slot array, and the private constructor
 * casts each slot and passes it to the parent. invalidateAll marks the binding dirty, and
 * executeBindings only clears the flag because it sets nothing on the views.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public class YunshiTodayCardItemBindingImpl extends YunshiTodayCardItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vYunShiCardView, 1);
    sViewsWithIds.put(R.id.dayDataContainer, 2);
    sViewsWithIds.put(R.id.dayDataContainer2, 3);
    sViewsWithIds.put(R.id.vYunShiLiuNianBtn, 4);
    sViewsWithIds.put(R.id.vYunShiLiuYueBtn, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public YunshiTodayCardItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 6 is the highest slot, 5, plus one for the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private YunshiTodayCardItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent's parameter order, not slot order: slots 2, 3 and 1 are the
    // LinearLayouts, and slots 4 and 5 are the TextViews. Renumbering an id in the map needs the
    // matching cast here updated as well.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's tag, used by mapBindings to locate it, is cleared before setRootTag binds the
    // root to this object.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag is set to 0x1 under the lock, and requestRebind then runs outside it.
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
   * This value never remains after construction, because invalidateAll sets it to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
