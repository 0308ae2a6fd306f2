/*
 * Binds a payment layout: a root LinearLayout plus five TextViews and three Buttons, mapped by id
 * to slots 1 to 8. mapBindings fills a nine-slot array, and the private constructor casts each
 * slot and passes it to the parent. The dirty flag set by invalidateAll is cleared by
 * executeBindings, which sets no text or listener itself.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentMingpanPayBindingImpl extends FragmentMingpanPayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots run from 1 to 8 in this order, and slot 0 is reserved for the root, which has no
    // entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vPriceCode, 1);
    sViewsWithIds.put(R.id.vMingPanPrice, 2);
    sViewsWithIds.put(R.id.vPayMingPan, 3);
    sViewsWithIds.put(R.id.vMingPanAndLiuNianPrice, 4);
    sViewsWithIds.put(R.id.vPayMingPanAndLiuNian, 5);
    sViewsWithIds.put(R.id.vVipTip, 6);
    sViewsWithIds.put(R.id.vVipPrice, 7);
    sViewsWithIds.put(R.id.vPayVip, 8);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public FragmentMingpanPayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 9 is the highest slot, 8, plus one; a new id given slot 9 would need this count
    // raised to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentMingpanPayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent's parameter order differs from slot order: for example slot 4,
    // vMingPanAndLiuNianPrice, goes first. Slots 3, 5 and 8 are the Buttons and the rest are
    // TextViews, so a slot renumbered in the map must be changed here too.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[5]
        , (Button) bindings[8]
        , (TextView) bindings[1]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This is true from construction until executeBindings sets mDirtyFlags to 0.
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
   * The constructor's invalidateAll replaces this all-ones value with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
