/*
 * Binds the views of the calendar_cell_layout layout to typed fields. Inflation ends in bind. bind
 * uses the root itself as both rootView and clContent, then looks up twelve children by id and
 * stops at the first one missing. Because both ConstraintLayout fields hold the same view object,
 * changes made through clContent also act on getRoot(). A binding is built only when the root is a
 * ConstraintLayout and every child is found.
 */
package com.velviria.almanac.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;
import com.velviria.almanac.base.view.SvgaFixImageView;

public final class CalendarCellLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final SvgaFixImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDate2;

  @NonNull
  public final TextView tvFestival;

  @NonNull
  public final TextView tvGan;

  @NonNull
  public final TextView tvHoliday;

  @NonNull
  public final TextView tvHuangDao;

  @NonNull
  public final TextView tvJianChu;

  @NonNull
  public final TextView tvLunarDate;

  @NonNull
  public final TextView tvNianBa;

  /**
   * Private, and bind is its only caller, passing clContent and rootView as one view.
   */
  private CalendarCellLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull SvgaFixImageView ivBg,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llTop, @NonNull TextView tvDate,
      @NonNull TextView tvDate2, @NonNull TextView tvFestival, @NonNull TextView tvGan,
      @NonNull TextView tvHoliday, @NonNull TextView tvHuangDao, @NonNull TextView tvJianChu,
      @NonNull TextView tvLunarDate, @NonNull TextView tvNianBa) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.llTop = llTop;
    this.tvDate = tvDate;
    this.tvDate2 = tvDate2;
    this.tvFestival = tvFestival;
    this.tvGan = tvGan;
    this.tvHoliday = tvHoliday;
    this.tvHuangDao = tvHuangDao;
    this.tvJianChu = tvJianChu;
    this.tvLunarDate = tvLunarDate;
    this.tvNianBa = tvNianBa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true, so
   * the cell is attached at most once. In that case parent must be non-null.
   */
  @NonNull
  public static CalendarCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarCellLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is named in the exception below.
    int id;
    missingId: {
      // The root is taken directly as clContent rather than found by id. A root of any other type
      // throws ClassCastException here, before any child is checked.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // Lookups follow field order. For example, if tvGan is missing, ivBg through tvFestival
      // pass, id becomes R.id.tvGan, and the break skips the five checks after it.
      id = R.id.ivBg;
      SvgaFixImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDate2;
      TextView tvDate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate2 == null) {
        break missingId;
      }

      id = R.id.tvFestival;
      TextView tvFestival = ViewBindings.findChildViewById(rootView, id);
      if (tvFestival == null) {
        break missingId;
      }

      id = R.id.tvGan;
      TextView tvGan = ViewBindings.findChildViewById(rootView, id);
      if (tvGan == null) {
        break missingId;
      }

      id = R.id.tvHoliday;
      TextView tvHoliday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoliday == null) {
        break missingId;
      }

      id = R.id.tvHuangDao;
      TextView tvHuangDao = ViewBindings.findChildViewById(rootView, id);
      if (tvHuangDao == null) {
        break missingId;
      }

      id = R.id.tvJianChu;
      TextView tvJianChu = ViewBindings.findChildViewById(rootView, id);
      if (tvJianChu == null) {
        break missingId;
      }

      id = R.id.tvLunarDate;
      TextView tvLunarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarDate == null) {
        break missingId;
      }

      id = R.id.tvNianBa;
      TextView tvNianBa = ViewBindings.findChildViewById(rootView, id);
      if (tvNianBa == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, which yields the same object already held in
      // clContent.
      return new CalendarCellLayoutBinding((ConstraintLayout) rootView, clContent, ivBg, ivIcon,
          llTop, tvDate, tvDate2, tvFestival, tvGan, tvHoliday, tvHuangDao, tvJianChu, tvLunarDate,
          tvNianBa);
    }
    // Only a break reaches here, so id names the first missing child in field order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
