/*
 * Binds the alc_cn_today_activity layout: a ScrollView root holding a FrameLayout ad container and
 * a LinearLayout content view. inflate builds the view tree and passes it to bind. bind looks up
 * both children and either returns the binding or throws, naming the first missing id.
 */
package oms.mmc.app.almanac.copy.gm.nl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.app.almanac.copy.gm.nl.R;

public final class AlcCnTodayActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout alcTodayFlAdContainer;

  @NonNull
  public final LinearLayout alcTodayView;

  private AlcCnTodayActivityBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout alcTodayFlAdContainer, @NonNull LinearLayout alcTodayView) {
    this.rootView = rootView;
    this.alcTodayFlAdContainer = alcTodayFlAdContainer;
    this.alcTodayView = alcTodayView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcCnTodayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcCnTodayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.alc_cn_today_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcCnTodayActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // This view is looked up first, so if both children are missing the error names this id.
      id = R.id.alc_today_fl_adContainer;
      FrameLayout alcTodayFlAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayFlAdContainer == null) {
        break missingId;
      }

      id = R.id.alc_today_view;
      LinearLayout alcTodayView = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type throws
      // ClassCastException.
      return new AlcCnTodayActivityBinding((ScrollView) rootView, alcTodayFlAdContainer,
          alcTodayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
