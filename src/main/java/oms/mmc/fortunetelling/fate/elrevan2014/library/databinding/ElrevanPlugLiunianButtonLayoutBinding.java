/*
 * Wraps an inflated layout whose LinearLayout root holds two FrameLayouts and three Buttons, and
 * exposes them as typed final fields. inflate inflates the resource, optionally adds it to the
 * given parent, and passes the root to bind. bind checks each child in order and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class ElrevanPlugLiunianButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind casts the root instead of searching for a child, so this field
   * can never be the missing one.
   */
  @NonNull
  public final LinearLayout liunianButtonLayout;

  @NonNull
  public final FrameLayout newYearFly;

  @NonNull
  public final Button nextYearBtn;

  @NonNull
  public final Button preYearBtn;

  @NonNull
  public final FrameLayout preYearFly;

  @NonNull
  public final Button yunchengYearBtn;

  private ElrevanPlugLiunianButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liunianButtonLayout, @NonNull FrameLayout newYearFly,
      @NonNull Button nextYearBtn, @NonNull Button preYearBtn, @NonNull FrameLayout preYearFly,
      @NonNull Button yunchengYearBtn) {
    this.rootView = rootView;
    this.liunianButtonLayout = liunianButtonLayout;
    this.newYearFly = newYearFly;
    this.nextYearBtn = nextYearBtn;
    this.preYearBtn = preYearBtn;
    this.preYearFly = preYearFly;
    this.yunchengYearBtn = yunchengYearBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElrevanPlugLiunianButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElrevanPlugLiunianButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done by addView below, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.elrevan_plug_liunian_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElrevanPlugLiunianButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that failed. The root
    // cast at the top throws ClassCastException instead of reaching this path if the root is not a
    // LinearLayout.
    missingId: {
      LinearLayout liunianButtonLayout = (LinearLayout) rootView;

      id = R.id.new_year_fly;
      FrameLayout newYearFly = ViewBindings.findChildViewById(rootView, id);
      if (newYearFly == null) {
        break missingId;
      }

      id = R.id.next_year_btn;
      Button nextYearBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextYearBtn == null) {
        break missingId;
      }

      id = R.id.pre_year_btn;
      Button preYearBtn = ViewBindings.findChildViewById(rootView, id);
      if (preYearBtn == null) {
        break missingId;
      }

      id = R.id.pre_year_fly;
      FrameLayout preYearFly = ViewBindings.findChildViewById(rootView, id);
      if (preYearFly == null) {
        break missingId;
      }

      id = R.id.yuncheng_year_btn;
      Button yunchengYearBtn = ViewBindings.findChildViewById(rootView, id);
      if (yunchengYearBtn == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once through its earlier cast, so getRoot()
      // and liunianButtonLayout return the same view.
      return new ElrevanPlugLiunianButtonLayoutBinding((LinearLayout) rootView, liunianButtonLayout,
          newYearFly, nextYearBtn, preYearBtn, preYearFly, yunchengYearBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
