/*
 * Wraps the calendar title bar layout, which has a FrameLayout root and twelve required child
 * views. inflate creates the layout and passes its root to bind. bind looks up each child by ID,
 * and only when every lookup succeeds does it pass all of them to the private constructor. The
 * first lookup that fails raises a NullPointerException naming that view's resource. Nothing here
 * sets text, images or listeners; callers use the public fields for that.
 */
package com.velviria.almanac.base.databinding;

import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;

/**
 * View binding for the layout {@code base_title_calendar.xml}.
 */
public final class BaseTitleCalendarBinding implements androidx.viewbinding.ViewBinding {

  /**
   * getRoot returns this root. Each public field below is a child found by bind.
   */
  @androidx.annotation.NonNull
  private final android.widget.FrameLayout rootView;

  // Fields declaration
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout alcDataArea;
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivMinus;
  @androidx.annotation.NonNull
  public final com.velviria.almanac.base.view.SvgaFixImageView ivNews;
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPlus;
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivToday;
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout titleAlmanacLayout;
  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout titleNewsLayout;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvBackHuangLi;
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDate;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvMinYear;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvNewsDate;
  @androidx.annotation.NonNull
  public final android.widget.TextView tvNewsLunarDate;


  /**
   * Only bind calls this, after all twelve lookups have succeeded, so none of the arguments is
   * null.
   */
  private BaseTitleCalendarBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
      @androidx.annotation.NonNull android.widget.LinearLayout alcDataArea,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView ivMinus,
      @androidx.annotation.NonNull com.velviria.almanac.base.view.SvgaFixImageView ivNews,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView ivPlus,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView ivToday,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout titleAlmanacLayout,
      @androidx.annotation.NonNull android.widget.RelativeLayout titleNewsLayout,
      @androidx.annotation.NonNull android.widget.TextView tvBackHuangLi,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView tvDate,
      @androidx.annotation.NonNull android.widget.TextView tvMinYear,
      @androidx.annotation.NonNull android.widget.TextView tvNewsDate,
      @androidx.annotation.NonNull android.widget.TextView tvNewsLunarDate
      ) {
    this.rootView = rootView;
    this.alcDataArea = alcDataArea;
    this.ivMinus = ivMinus;
    this.ivNews = ivNews;
    this.ivPlus = ivPlus;
    this.ivToday = ivToday;
    this.titleAlmanacLayout = titleAlmanacLayout;
    this.titleNewsLayout = titleNewsLayout;
    this.tvBackHuangLi = tvBackHuangLi;
    this.tvDate = tvDate;
    this.tvMinYear = tvMinYear;
    this.tvNewsDate = tvNewsDate;
    this.tvNewsLunarDate = tvNewsLunarDate;
  }

  @androidx.annotation.NonNull
  @Override
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BaseTitleCalendarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BaseTitleCalendarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return this layout's own root, not the
    // parent, which bind needs. The parent only supplies layout params.
    android.view.View root = inflater.inflate(R.layout.base_title_calendar, parent, false);
    // Attaching is a separate explicit step. It uses the same parent that was passed for layout
    // params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BaseTitleCalendarBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // The labelled block is the single exit for every failed lookup. Each break leaves id holding
    // the ID that could not be found.
    missingId: {
      // Lookups run in field order, and the first null stops the chain. If several views are
      // absent, the error names only the earliest, here alcDataArea.
      id = R.id.alcDataArea;
      android.widget.LinearLayout alcDataArea = ViewBindings.findChildViewById(rootView, id);
      if (alcDataArea == null) {
        break missingId;
      }

      // findChildViewById searches the views under the root, not the root itself. A root carrying
      // one of these IDs would therefore not satisfy the lookup.
      id = R.id.ivMinus;
      androidx.appcompat.widget.AppCompatImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.ivNews;
      com.velviria.almanac.base.view.SvgaFixImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      androidx.appcompat.widget.AppCompatImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.ivToday;
      androidx.appcompat.widget.AppCompatImageView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.titleAlmanacLayout;
      // titleAlmanacLayout and titleNewsLayout are containers inside the same root. Both must be
      // present, whichever one a screen shows.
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

      id = R.id.tvDate;
      androidx.appcompat.widget.AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMinYear;
      android.widget.TextView tvMinYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMinYear == null) {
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

      // The root is cast to FrameLayout. A root of another type throws ClassCastException, even
      // though every child was found.
      return new BaseTitleCalendarBinding((android.widget.FrameLayout) rootView, alcDataArea, ivMinus, ivNews, ivPlus,
          ivToday, titleAlmanacLayout, titleNewsLayout, tvBackHuangLi, tvDate, tvMinYear, tvNewsDate, tvNewsLunarDate);
    }
    // Reached only through a break. getResourceName turns the stored numeric ID into a readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
