/*
 * Binds the alc_cn_today_item_note layout, whose LinearLayout root holds an included remind-item
 * layout, a LinearLayout and a "more" TextView. bind looks up each child in turn. The included
 * layout is found as a plain View and handed to that layout's own binding class, so the result
 * exposes a nested binding instead of a view.
 */
package oms.mmc.app.almanac.copy.gm.nl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.perpetualcalendar.databinding.AlcFragmentCardAddRemindItemBinding;

import oms.mmc.app.almanac.copy.gm.nl.R;

public final class AlcCnTodayItemNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included layout; its own fields reach the views inside it.
   */
  @NonNull
  public final AlcFragmentCardAddRemindItemBinding alcTodayNoteAddLayout;

  @NonNull
  public final LinearLayout alcTodayNoteLayout;

  @NonNull
  public final TextView alcTodayNoteMore;

  private AlcCnTodayItemNoteBinding(@NonNull LinearLayout rootView,
      @NonNull AlcFragmentCardAddRemindItemBinding alcTodayNoteAddLayout,
      @NonNull LinearLayout alcTodayNoteLayout, @NonNull TextView alcTodayNoteMore) {
    this.rootView = rootView;
    this.alcTodayNoteAddLayout = alcTodayNoteAddLayout;
    this.alcTodayNoteLayout = alcTodayNoteLayout;
    this.alcTodayNoteMore = alcTodayNoteMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcCnTodayItemNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcCnTodayItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.alc_cn_today_item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcCnTodayItemNoteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.alc_today_note_add_layout;
      // Typed as View because only the included layout's root is needed before delegating.
      View alcTodayNoteAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayNoteAddLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. A view missing inside the included
      // layout therefore throws from that bind, with its own message, before alc_today_note_layout
      // is checked.
      AlcFragmentCardAddRemindItemBinding binding_alcTodayNoteAddLayout = AlcFragmentCardAddRemindItemBinding.bind(alcTodayNoteAddLayout);

      id = R.id.alc_today_note_layout;
      LinearLayout alcTodayNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayNoteLayout == null) {
        break missingId;
      }

      id = R.id.alc_today_note_more;
      TextView alcTodayNoteMore = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayNoteMore == null) {
        break missingId;
      }

      return new AlcCnTodayItemNoteBinding((LinearLayout) rootView,
          binding_alcTodayNoteAddLayout, alcTodayNoteLayout, alcTodayNoteMore);
    }
    // id still holds the lookup that failed here; failures inside the nested bind never reach this
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
