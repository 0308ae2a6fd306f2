/*
 * Binds the alc_cn_today_item_date layout, a RelativeLayout holding a CheckBox and four TextViews.
 * Both inflate overloads end in bind, which resolves the five children in a fixed order. If any
 * child is absent, bind stops at the first gap and throws an exception naming its resource id. The
 * fields are final and set once in the private constructor, so every binding holds all five views.
 */
package oms.mmc.app.almanac.copy.gm.nl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.app.almanac.copy.gm.nl.R;

public final class AlcCnTodayItemDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox alcTodayVoiceCheckbox;

  @NonNull
  public final TextView alcTodayVoiceDateTv;

  @NonNull
  public final TextView alcTodayVoiceGanzhiTv;

  @NonNull
  public final TextView alcTodayVoiceLuarTv;

  @NonNull
  public final TextView alcTodayVoiceWeekTv;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private AlcCnTodayItemDateBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox alcTodayVoiceCheckbox, @NonNull TextView alcTodayVoiceDateTv,
      @NonNull TextView alcTodayVoiceGanzhiTv, @NonNull TextView alcTodayVoiceLuarTv,
      @NonNull TextView alcTodayVoiceWeekTv) {
    this.rootView = rootView;
    this.alcTodayVoiceCheckbox = alcTodayVoiceCheckbox;
    this.alcTodayVoiceDateTv = alcTodayVoiceDateTv;
    this.alcTodayVoiceGanzhiTv = alcTodayVoiceGanzhiTv;
    this.alcTodayVoiceLuarTv = alcTodayVoiceLuarTv;
    this.alcTodayVoiceWeekTv = alcTodayVoiceWeekTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcCnTodayItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcCnTodayItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; a true attachToParent requires a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.alc_cn_today_item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcCnTodayItemDateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: checkbox, date,
      // ganzhi, luar, then week.
      id = R.id.alc_today_voice_checkbox;
      CheckBox alcTodayVoiceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayVoiceCheckbox == null) {
        break missingId;
      }

      id = R.id.alc_today_voice_date_tv;
      TextView alcTodayVoiceDateTv = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayVoiceDateTv == null) {
        break missingId;
      }

      id = R.id.alc_today_voice_ganzhi_tv;
      TextView alcTodayVoiceGanzhiTv = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayVoiceGanzhiTv == null) {
        break missingId;
      }

      id = R.id.alc_today_voice_luar_tv;
      TextView alcTodayVoiceLuarTv = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayVoiceLuarTv == null) {
        break missingId;
      }

      id = R.id.alc_today_voice_week_tv;
      TextView alcTodayVoiceWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayVoiceWeekTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires a RelativeLayout root.
      return new AlcCnTodayItemDateBinding((RelativeLayout) rootView, alcTodayVoiceCheckbox,
          alcTodayVoiceDateTv, alcTodayVoiceGanzhiTv, alcTodayVoiceLuarTv, alcTodayVoiceWeekTv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. For
    // example, a missing week view reports alc_today_voice_week_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
