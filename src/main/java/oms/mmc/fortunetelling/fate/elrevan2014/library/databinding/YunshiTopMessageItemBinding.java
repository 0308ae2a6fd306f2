/*
 * Declares the abstract data-binding class for a layout with three TextViews and a SuperTextView,
 * holding them as final fields set through the constructor. The static inflate and bind overloads
 * all end in ViewDataBinding's inflateInternal or bind with R.layout.yunshi_top_message_item.
 * Overloads without a component fill in DataBindingUtil's default component, and the data-binding
 * library chooses which concrete binding is created.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.textutils.textview.view.SuperTextView;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public abstract class YunshiTopMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView vYunShiTopUserBirthday;

  @NonNull
  public final TextView vYunShiTopUserGender;

  @NonNull
  public final TextView vYunShiTopUserName;

  @NonNull
  public final SuperTextView vYunShiUserChange;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the implementation
   * in this package passes 0.
   */
  protected YunshiTopMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView vYunShiTopUserBirthday, TextView vYunShiTopUserGender, TextView vYunShiTopUserName,
      SuperTextView vYunShiUserChange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vYunShiTopUserBirthday = vYunShiTopUserBirthday;
    this.vYunShiTopUserGender = vYunShiTopUserGender;
    this.vYunShiTopUserName = vYunShiTopUserName;
    this.vYunShiUserChange = vYunShiUserChange;
  }

  @NonNull
  public static YunshiTopMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static YunshiTopMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static YunshiTopMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<YunshiTopMessageItemBinding>inflateInternal(inflater, R.layout.yunshi_top_message_item, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static YunshiTopMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<YunshiTopMessageItemBinding>inflateInternal(inflater, R.layout.yunshi_top_message_item, null, false, component);
  }

  public static YunshiTopMessageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static YunshiTopMessageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout. The cast assumes that binding is of this
    // type and throws ClassCastException otherwise.
    return (YunshiTopMessageItemBinding)bind(component, view, R.layout.yunshi_top_message_item);
  }
}
