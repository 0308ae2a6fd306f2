/*
 * Declares the base binding for the user-center layout, exposing its six id-bearing views as final
 * fields and holding three bindable variables. Subclasses implement the abstract setters that
 * store a variable and schedule a rebind; the getters return whatever was last set. The static
 * inflate and bind helpers tie this type to R.layout.user_fragment_user_center and return the
 * concrete binding through ViewDataBinding.
 */
package com.velviria.almanac.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mellivora.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.user.R;
import com.velviria.almanac.user.vm.UserCenterVm;

public abstract class UserFragmentUserCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RecyclerView rvMenus;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final TextView tvUserName;

  /**
   * Bindable fields are protected, so only subclasses write them, through the abstract setters.
   */
  @Bindable
  protected BaseMultiTypeAdapter mMenuAdapter;

  @Bindable
  protected BaseMultiTypeAdapter mPageAdapter;

  @Bindable
  protected UserCenterVm mVm;

  /**
   * _localFieldCount is passed on unchanged; the subclass chooses how many observables it tracks.
   */
  protected UserFragmentUserCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, ImageView ivTopBg, ImageView ivVip, RecyclerView rvMenus,
      MultipleStatusView statusView, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivTopBg = ivTopBg;
    this.ivVip = ivVip;
    this.rvMenus = rvMenus;
    this.statusView = statusView;
    this.tvUserName = tvUserName;
  }

  /**
   * Implemented by the concrete binding, which is expected to store the adapter and request a
   * rebind.
   */
  public abstract void setMenuAdapter(@Nullable BaseMultiTypeAdapter menuAdapter);

  @Nullable
  public BaseMultiTypeAdapter getMenuAdapter() {
    return mMenuAdapter;
  }

  public abstract void setPageAdapter(@Nullable BaseMultiTypeAdapter pageAdapter);

  @Nullable
  public BaseMultiTypeAdapter getPageAdapter() {
    return mPageAdapter;
  }

  public abstract void setVm(@Nullable UserCenterVm vm);

  @Nullable
  public UserCenterVm getVm() {
    return mVm;
  }

  @NonNull
  public static UserFragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil and produces a view not attached to any
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserFragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserFragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here. The returned object is the subclass that data binding maps to
    // this layout.
    return ViewDataBinding.<UserFragmentUserCenterBinding>inflateInternal(inflater, R.layout.user_fragment_user_center, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UserFragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the inflated view has no parent.
    return ViewDataBinding.<UserFragmentUserCenterBinding>inflateInternal(inflater, R.layout.user_fragment_user_center, null, false, component);
  }

  public static UserFragmentUserCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserFragmentUserCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from user_fragment_user_center; any other layout
    // makes this bind fail.
    return (UserFragmentUserCenterBinding)bind(component, view, R.layout.user_fragment_user_center);
  }
}
