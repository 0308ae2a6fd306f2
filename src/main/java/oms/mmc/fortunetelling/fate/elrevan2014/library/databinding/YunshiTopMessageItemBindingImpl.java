/*
 * Concrete binding for the layout declared by YunshiTopMessageItemBinding. mapBindings fills five
 * slots from the inflated root: slot 0 is the CardView root and slots 1 to 4 are the views listed
 * in the static table. The binding observes no fields, so invalidateAll sets its dirty flag and
 * executeBindings only clears it, without writing to any view.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.textutils.textview.view.SuperTextView;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public class YunshiTopMessageItemBindingImpl extends YunshiTopMessageItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vYunShiTopUserName, 1);
    sViewsWithIds.put(R.id.vYunShiTopUserGender, 2);
    sViewsWithIds.put(R.id.vYunShiTopUserBirthday, 3);
    sViewsWithIds.put(R.id.vYunShiUserChange, 4);
  }

  @NonNull
  private final CardView mboundView0;

  public YunshiTopMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private YunshiTopMessageItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order (birthday, gender, name, change), so the slots
    // are taken as 3, 2, 1, 4 rather than in table order.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (SuperTextView) bindings[4]
        );
    this.mboundView0 = (CardView) bindings[0];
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id and stores nothing.
    boolean variableSet = true;
      return variableSet;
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
   * Overwritten with 0x1L by invalidateAll in the constructor, so hasPendingBindings reports true
   * until the first executeBindings.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
