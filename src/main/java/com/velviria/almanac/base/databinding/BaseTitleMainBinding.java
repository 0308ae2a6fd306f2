/*
 * Binds the views of the base_title_main layout to typed fields so callers can reach them without
 * doing their own lookups. Both inflate overloads inflate the layout and pass the new root to
 * bind. bind can also take a view that was inflated elsewhere. It finds each required child by id
 * and builds the binding through the private constructor. The root must be a FrameLayout and all
 * ten children must be present, or bind throws before any binding exists.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;
import com.velviria.almanac.base.view.SvgaFixImageView;

public final class BaseTitleMainBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as the layout's FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout alcDataArea;

  @NonNull
  public final SvgaFixImageView ivAdvert;

  @NonNull
  public final SvgaFixImageView ivNews;

  @NonNull
  public final AppCompatImageView ivToday;

  @NonNull
  public final ConstraintLayout titleAlmanacLayout;

  @NonNull
  public final RelativeLayout titleNewsLayout;

  @NonNull
  public final TextView tvBackHuangLi;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final TextView tvNewsDate;

  @NonNull
  public final TextView tvNewsLunarDate;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private BaseTitleMainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout alcDataArea,
      @NonNull SvgaFixImageView ivAdvert, @NonNull SvgaFixImageView ivNews,
      @NonNull AppCompatImageView ivToday, @NonNull ConstraintLayout titleAlmanacLayout,
      @NonNull RelativeLayout titleNewsLayout, @NonNull TextView tvBackHuangLi,
      @NonNull AppCompatTextView tvDate, @NonNull TextView tvNewsDate,
      @NonNull TextView tvNewsLunarDate) {
    this.rootView = rootView;
    this.alcDataArea = alcDataArea;
    this.ivAdvert = ivAdvert;
    this.ivNews = ivNews;
    this.ivToday = ivToday;
    this.titleAlmanacLayout = titleAlmanacLayout;
    this.titleNewsLayout = titleNewsLayout;
    this.tvBackHuangLi = tvBackHuangLi;
    this.tvDate = tvDate;
    this.tvNewsDate = tvNewsDate;
    this.tvNewsLunarDate = tvNewsLunarDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static BaseTitleMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is passed to the inflater with attachToParent false, so it only shapes
   * the root's layout params. The root is then added by hand only when attachToParent is true, so
   * it is added once. In that case parent must be non-null for addView to run.
   */
  @NonNull
  public static BaseTitleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_title_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in field order and the first missing one ends the search. For example, if
   * ivNews is absent, alcDataArea and ivAdvert pass, id becomes R.id.ivNews, and the seven later
   * children are never checked.
   */
  @NonNull
  public static BaseTitleMainBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is named in the exception below.
    int id;
    missingId: {
      id = R.id.alcDataArea;
      LinearLayout alcDataArea = ViewBindings.findChildViewById(rootView, id);
      if (alcDataArea == null) {
        break missingId;
      }

      id = R.id.ivAdvert;
      SvgaFixImageView ivAdvert = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvert == null) {
        break missingId;
      }

      id = R.id.ivNews;
      SvgaFixImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.ivToday;
      AppCompatImageView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.titleAlmanacLayout;
      ConstraintLayout titleAlmanacLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleAlmanacLayout == null) {
        break missingId;
      }

      id = R.id.titleNewsLayout;
      RelativeLayout titleNewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleNewsLayout == null) {
        break missingId;
      }

      id = R.id.tvBackHuangLi;
      TextView tvBackHuangLi = ViewBindings.findChildViewById(rootView, id);
      if (tvBackHuangLi == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvNewsDate;
      TextView tvNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDate == null) {
        break missingId;
      }

      id = R.id.tvNewsLunarDate;
      TextView tvNewsLunarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsLunarDate == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException here even after all ten children were found.
      return new BaseTitleMainBinding((FrameLayout) rootView, alcDataArea, ivAdvert, ivNews,
          ivToday, titleAlmanacLayout, titleNewsLayout, tvBackHuangLi, tvDate, tvNewsDate,
          tvNewsLunarDate);
    }
    // Only a break reaches this line, so id holds the lookup that just failed, and its resource
    // name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
