/*
 * Wraps the almanac title bar layout, which has a FrameLayout root and eleven required children,
 * including a TabLayout and two SvgaFixImageViews. inflate creates the layout and hands its root
 * to bind. bind resolves the children one by one in a fixed order and builds the binding only when
 * none is missing. Otherwise it throws a NullPointerException built from the missing view's
 * resource name. The views are only referenced here; configuring tabs, images and text is up to
 * callers.
 */
package com.velviria.almanac.base.databinding;

import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;

/**
 * View binding for the layout {@code base_title_huangli.xml}.
 */
public final class BaseTitleHuangliBinding implements androidx.viewbinding.ViewBinding {

  /**
   * This is the layout's top-level view, returned by getRoot. It is separate from the public child
   * fields.
   */
  @androidx.annotation.NonNull
  private final android.widget.FrameLayout rootView;

  // Fields declaration
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout alcDataArea;
  @androidx.annotation.NonNull
  public final com.velviria.almanac.base.view.SvgaFixImageView ivAdvert;
  @androidx.annotation.NonNull
  public final com.velviria.almanac.base.view.SvgaFixImageView ivNews;
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivToday;
  @androidx.annotation.NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout titleAlmanacLayout;
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout titleNewsLayout;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvBackHuangLi;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvNewsDate;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvNewsLunarDate;
  @androidx.annotation.NonNull
  public final android.widget.ImageView yunshiChangeIv;


  /**
   * Reached only from bind, once every child has been found, so each argument is non-null.
   */
  private BaseTitleHuangliBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
      @androidx.annotation.NonNull android.widget.LinearLayout alcDataArea,
      @androidx.annotation.NonNull com.velviria.almanac.base.view.SvgaFixImageView ivAdvert,
      @androidx.annotation.NonNull com.velviria.almanac.base.view.SvgaFixImageView ivNews,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView ivToday,
      @androidx.annotation.NonNull com.google.android.material.tabs.TabLayout tabLayout,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout titleAlmanacLayout,
      @androidx.annotation.NonNull android.widget.RelativeLayout titleNewsLayout,
      @androidx.annotation.NonNull android.widget.TextView tvBackHuangLi,
      @androidx.annotation.NonNull android.widget.TextView tvNewsDate,
      @androidx.annotation.NonNull android.widget.TextView tvNewsLunarDate,
      @androidx.annotation.NonNull android.widget.ImageView yunshiChangeIv
      ) {
    this.rootView = rootView;
    this.alcDataArea = alcDataArea;
    this.ivAdvert = ivAdvert;
    this.ivNews = ivNews;
    this.ivToday = ivToday;
    this.tabLayout = tabLayout;
    this.titleAlmanacLayout = titleAlmanacLayout;
    this.titleNewsLayout = titleNewsLayout;
    this.tvBackHuangLi = tvBackHuangLi;
    this.tvNewsDate = tvNewsDate;
    this.tvNewsLunarDate = tvNewsLunarDate;
    this.yunshiChangeIv = yunshiChangeIv;
  }

  @androidx.annotation.NonNull
  @Override
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BaseTitleHuangliBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment. The root keeps whatever layout
    // params it gets without a container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BaseTitleHuangliBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout's root, not the parent, which
    // is what bind expects.
    android.view.View root = inflater.inflate(R.layout.base_title_huangli, parent, false);
    // Attaching happens only when asked for, as a separate addView on the given parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BaseTitleHuangliBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // Every lookup that fails breaks out to the single throw below, with id set to the ID it was
    // searching for.
    missingId: {
      // The order of these lookups decides which view an error names. With both alcDataArea and
      // tabLayout absent, only alcDataArea is reported.
      id = R.id.alcDataArea;
      android.widget.LinearLayout alcDataArea = ViewBindings.findChildViewById(rootView, id);
      if (alcDataArea == null) {
        break missingId;
      }

      id = R.id.ivAdvert;
      com.velviria.almanac.base.view.SvgaFixImageView ivAdvert = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvert == null) {
        break missingId;
      }

      id = R.id.ivNews;
      com.velviria.almanac.base.view.SvgaFixImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.ivToday;
      androidx.appcompat.widget.AppCompatImageView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The TabLayout is found like any other child. No tabs or listeners are set up in this
      // class.
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleAlmanacLayout;
      androidx.constraintlayout.widget.ConstraintLayout titleAlmanacLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleAlmanacLayout == null) {
        break missingId;
      }

      id = R.id.titleNewsLayout;
      android.widget.RelativeLayout titleNewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleNewsLayout == null) {
        break missingId;
      }

      id = R.id.tvBackHuangLi;
      android.widget.TextView tvBackHuangLi = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHuangLi == null) {
        break missingId;
      }

      id = R.id.tvNewsDate;
      android.widget.TextView tvNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDate == null) {
        break missingId;
      }

      id = R.id.tvNewsLunarDate;
      android.widget.TextView tvNewsLunarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsLunarDate == null) {
        break missingId;
      }

      id = R.id.yunshiChangeIv;
      // This is the last lookup. Passing it means all eleven children exist under the root.
      android.widget.ImageView yunshiChangeIv = ViewBindings.findChildViewById(rootView, id);
      if (yunshiChangeIv == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after the children are found. A differently typed root
      // fails here with ClassCastException.
      return new BaseTitleHuangliBinding((android.widget.FrameLayout) rootView, alcDataArea, ivAdvert, ivNews, ivToday,
          tabLayout, titleAlmanacLayout, titleNewsLayout, tvBackHuangLi, tvNewsDate, tvNewsLunarDate, yunshiChangeIv);
    }
    // Reached only when a lookup broke out. The stored ID is converted to its resource name for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
