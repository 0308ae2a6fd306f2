/*
 * Holds typed references to the layout's two RecyclerViews and two text views, plus four bindable
 * variables (a detail item and three MultiTypeAdapter instances) that a concrete subclass turns
 * into view state. Callers get an instance through inflate, which inflates
 * R.layout.almanac_binder_yiji, or through bind, which attaches to a view that is already
 * inflated. The setters are abstract so that writing a variable can also schedule a rebind, while
 * the getters only return the protected fields.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.velviria.almanac.feature.R;

import model.AlmanacDetailItem;

public abstract class AlmanacBinderYijiBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvJi;

  @NonNull
  public final RecyclerView rvYi;

  @NonNull
  public final AppCompatTextView tvMore;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Assigned through setData in the subclass, which also marks it dirty; getData returns it as is,
   * so it may be null.
   */
  @Bindable
  protected AlmanacDetailItem mData;

  @Bindable
  protected MultiTypeAdapter mJiAdapter;

  @Bindable
  protected MultiTypeAdapter mPageAdapter;

  @Bindable
  protected MultiTypeAdapter mYiAdapter;

  /**
   * The four views arrive already located in the inflated hierarchy and are stored in final
   * fields, so they stay the same for the binding's whole life; the implementation passes 0 for
   * _localFieldCount because it watches no observable fields.
   */
  protected AlmanacBinderYijiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvJi, RecyclerView rvYi, AppCompatTextView tvMore, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvJi = rvJi;
    this.rvYi = rvYi;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  /**
   * Null is accepted and leaves the title and item lists bound to null on the next pass.
   */
  public abstract void setData(@Nullable AlmanacDetailItem data);

  @Nullable
  public AlmanacDetailItem getData() {
    return mData;
  }

  public abstract void setJiAdapter(@Nullable MultiTypeAdapter jiAdapter);

  @Nullable
  public MultiTypeAdapter getJiAdapter() {
    return mJiAdapter;
  }

  public abstract void setPageAdapter(@Nullable MultiTypeAdapter pageAdapter);

  @Nullable
  public MultiTypeAdapter getPageAdapter() {
    return mPageAdapter;
  }

  public abstract void setYiAdapter(@Nullable MultiTypeAdapter yiAdapter);

  @Nullable
  public MultiTypeAdapter getYiAdapter() {
    return mYiAdapter;
  }

  @NonNull
  public static AlmanacBinderYijiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the inflated view is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AlmanacBinderYijiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlmanacBinderYijiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root, if given, only
    // supplies layout parameters.
    return ViewDataBinding.<AlmanacBinderYijiBinding>inflateInternal(inflater, R.layout.almanac_binder_yiji, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlmanacBinderYijiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlmanacBinderYijiBinding>inflateInternal(inflater, R.layout.almanac_binder_yiji, null, false, component);
  }

  public static AlmanacBinderYijiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlmanacBinderYijiBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated almanac_binder_yiji layout, since the
    // lookup is keyed on that layout id before the cast.
    return (AlmanacBinderYijiBinding)ViewDataBinding.bind(component, view, R.layout.almanac_binder_yiji);
  }
}
