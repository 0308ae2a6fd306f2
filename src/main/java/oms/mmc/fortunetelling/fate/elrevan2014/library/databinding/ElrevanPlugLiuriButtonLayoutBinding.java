/*
 * Wraps an inflated layout whose LinearLayout root holds three Buttons, and exposes the root and
 * the buttons as final fields. inflate optionally attaches the root to a parent and hands it to
 * bind. bind finds each button by id and throws a NullPointerException naming the first one
 * missing.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public final class ElrevanPlugLiuriButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child: bind assigns the cast root here, so it is the same view getRoot() returns.
   */
  @NonNull
  public final LinearLayout liuriBottomLayout;

  @NonNull
  public final Button nextDayBtn;

  @NonNull
  public final Button preDayBtn;

  @NonNull
  public final Button yunchengDayBtn;

  private ElrevanPlugLiuriButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout liuriBottomLayout, @NonNull Button nextDayBtn,
      @NonNull Button preDayBtn, @NonNull Button yunchengDayBtn) {
    this.rootView = rootView;
    this.liuriBottomLayout = liuriBottomLayout;
    this.nextDayBtn = nextDayBtn;
    this.preDayBtn = preDayBtn;
    this.yunchengDayBtn = yunchengDayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElrevanPlugLiuriButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElrevanPlugLiuriButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.elrevan_plug_liuri_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElrevanPlugLiuriButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The buttons are checked in the order written. id always holds the id just tried, and the
    // code after the block turns it into a resource name for the exception.
    missingId: {
      LinearLayout liuriBottomLayout = (LinearLayout) rootView;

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

      id = R.id.yuncheng_day_btn;
      Button yunchengDayBtn = ViewBindings.findChildViewById(rootView, id);
      if (yunchengDayBtn == null) {
        break missingId;
      }

      return new ElrevanPlugLiuriButtonLayoutBinding((LinearLayout) rootView, liuriBottomLayout,
          nextDayBtn, preDayBtn, yunchengDayBtn);
    }
    // Reached only after a break, so id names the first button not found. A root that is not a
    // LinearLayout fails earlier, with a ClassCastException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
