/*
 * Binds a row made of a root LinearLayout, an ImageView and two TextViews. Three ids map to slots
 * 1 to 3, and mapBindings fills a four-slot array. The private constructor casts each slot to its
 * view type before passing it to the parent. executeBindings has no expressions, so the binding
 * only tracks a dirty flag.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ElrevanTopUserYunshiItemBindingImpl extends ElrevanTopUserYunshiItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id's value is its index in bindings: vHomeUserSex is 1, vHomeUserMingGong is 2,
    // vHomeUserYunCheng is 3, and the root is 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vHomeUserSex, 1);
    sViewsWithIds.put(R.id.vHomeUserMingGong, 2);
    sViewsWithIds.put(R.id.vHomeUserYunCheng, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public ElrevanTopUserYunshiItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 4 is the three views mapped by id plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ElrevanTopUserYunshiItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent takes the views in its own parameter order, not slot order: slot 2 comes first,
    // then 1, then 3. If a slot is renumbered in the map it must be moved here too, or the cast
    // fails because the TextView and ImageView positions differ.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 marks the whole binding dirty, and requestRebind is called outside the lock.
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

  private  long mDirtyFlags = 0xffffffffffffffffL;
}
