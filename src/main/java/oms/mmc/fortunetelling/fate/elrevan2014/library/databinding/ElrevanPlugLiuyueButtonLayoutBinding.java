/*
 * Binds the views of the elrevan_plug_liuyue_button_layout layout: the root LinearLayout, three
 * buttons and a FrameLayout. Either inflate overload inflates the layout, attaches it to a parent
 * if asked, and passes the root to bind. bind checks each child in order and throws on the first
 * one that is missing. The root must be a LinearLayout, since bind casts it twice.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class ElrevanPlugLiuyueButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  // Refers to the same object that getRoot returns.
  @NonNull
  public final LinearLayout liuyueBottomLayout;

  @NonNull
  public final Button nextDayBtn;

  @NonNull
  public final Button preDayBtn;

  @NonNull
  public final FrameLayout preMonthFly;

  @NonNull
  public final Button yunchengDayBtn;

  private ElrevanPlugLiuyueButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liuyueBottomLayout, @NonNull Button nextDayBtn,
      @NonNull Button preDayBtn, @NonNull FrameLayout preMonthFly, @NonNull Button yunchengDayBtn) {
    this.rootView = rootView;
    this.liuyueBottomLayout = liuyueBottomLayout;
    this.nextDayBtn = nextDayBtn;
    this.preDayBtn = preDayBtn;
    this.preMonthFly = preMonthFly;
    this.yunchengDayBtn = yunchengDayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElrevanPlugLiuyueButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElrevanPlugLiuyueButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned root as the inflated view.
    // A null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.elrevan_plug_liuyue_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElrevanPlugLiuyueButtonLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The root doubles as liuyueBottomLayout, so this field needs no lookup and can never be the
      // missing view; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout liuyueBottomLayout = (LinearLayout) rootView;

      // The four children are checked in this order, and only the first one missing is reported.
      id = R.id.next_day_btn;
      Button nextDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextDayBtn == null) {
        break missingId;
      }

      id = R.id.pre_day_btn;
      Button preDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (preDayBtn == null) {
        break missingId;
      }

      id = R.id.pre_month_fly;
      FrameLayout preMonthFly = ViewBindings.findChildViewById(rootView, id);
      if (preMonthFly == null) {
        break missingId;
      }

      id = R.id.yuncheng_day_btn;
      Button yunchengDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (yunchengDayBtn == null) {
        break missingId;
      }

      return new ElrevanPlugLiuyueButtonLayoutBinding((LinearLayout) rootView, liuyueBottomLayout,
          nextDayBtn, preDayBtn, preMonthFly, yunchengDayBtn);
    }
    // id still holds the id whose lookup returned null when the break left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
