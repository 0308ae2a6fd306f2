/*
 * Binds the contact-item layout to a data-binding object: a static table gives each child view
 * with an id a slot, the constructor lets mapBindings fill a 20-slot array from the inflated root,
 * and the slots are handed to the base class as typed fields. One variable, the ZiweiContact item,
 * can be set through setVariable or setItem. Pending work is tracked in mDirtyFlags under the
 * object's lock: invalidateAll marks it and asks for a rebind, and executeBindings only clears it,
 * so no view is written from the item here.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact;

import oms.mmc.app.almanac.copy.gm.nl.BR;

public class ElrevanLayoutItemContactBindingImpl extends ElrevanLayoutItemContactBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root and is not listed; ids 1 to 19 fill the rest, which is why mapBindings is
    // asked for 20 slots. Each number here must match the index cast in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.iv_paid, 2);
    sViewsWithIds.put(R.id.tv_example, 3);
    sViewsWithIds.put(R.id.tv_nickname, 4);
    sViewsWithIds.put(R.id.tv_gender, 5);
    sViewsWithIds.put(R.id.ContactItem_ivGender, 6);
    sViewsWithIds.put(R.id.tv_birthday_solar, 7);
    sViewsWithIds.put(R.id.tv_birthday_lunar, 8);
    sViewsWithIds.put(R.id.ContactItem_tvSelected, 9);
    sViewsWithIds.put(R.id.ContactItem_llFunctions, 10);
    sViewsWithIds.put(R.id.ContactItem_tvMingPan, 11);
    sViewsWithIds.put(R.id.ContactItem_tvAnalysis, 12);
    sViewsWithIds.put(R.id.ContactItem_tvLiuNian, 13);
    sViewsWithIds.put(R.id.ContactItem_BzFunctions, 14);
    sViewsWithIds.put(R.id.ContactItem_tvLiuYueYunShi, 15);
    sViewsWithIds.put(R.id.ContactItem_tvBzPaiPan, 16);
    sViewsWithIds.put(R.id.ContactItem_tvBzAnalysis, 17);
    sViewsWithIds.put(R.id.ContactItem_line, 18);
    sViewsWithIds.put(R.id.ContactItem_remark, 19);
  }

  public ElrevanLayoutItemContactBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ElrevanLayoutItemContactBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The zero is the count of observed local fields, which matches onFieldChange always returning
    // false. The casts follow the base constructor's parameter order, not slot order, so slot 0,
    // the ConstraintLayout root, ends up in clItem.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[14]
        , (ImageView) bindings[6]
        , (View) bindings[18]
        , (LinearLayout) bindings[10]
        , (TextView) bindings[19]
        , (TextView) bindings[12]
        , (TextView) bindings[17]
        , (TextView) bindings[16]
        , (TextView) bindings[13]
        , (TextView) bindings[15]
        , (TextView) bindings[11]
        , (TextView) bindings[9]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    // Clears the root's inflation tag, then setRootTag ties the root view to this binding object.
    this.clItem.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than OR-ing into them. Any non-zero value makes
        // hasPendingBindings report true until executeBindings resets it to 0.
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
    // Ids other than BR.item return false. A non-null value that is not a
    // ZiweiContact throws ClassCastException; null is stored as is.
    if (BR.item == variableId) {
      setItem((ZiweiContact) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable ZiweiContact Item) {
    // Only stores the reference. No dirty bit is set and no rebind is requested, so a new item by
    // itself does not lead to executeBindings.
    this.mItem = Item;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2L, so the
   * initial value never outlasts construction.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
