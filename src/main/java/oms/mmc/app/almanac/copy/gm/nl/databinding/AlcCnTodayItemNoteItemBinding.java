/*
 * Binds the alc_cn_today_item_note_item layout: a LinearLayout holding a content TextView, a time
 * TextView and an included horizontal line layout wrapped in its own binding. The inflate
 * overloads build the tree and call bind. bind resolves the three children in order and throws on
 * the first one absent.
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

import com.velviria.almanac.base.databinding.AlcHuangliGrayLineHorizontalBinding;

import oms.mmc.app.almanac.copy.gm.nl.R;

public final class AlcCnTodayItemNoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alcTodayNoteContentTv;

  /**
   * Binding of the included line layout, not the view itself; its getRoot gives the view.
   */
  @NonNull
  public final AlcHuangliGrayLineHorizontalBinding alcTodayNoteItemLine;

  @NonNull
  public final TextView alcTodayNoteTimeTv;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private AlcCnTodayItemNoteItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alcTodayNoteContentTv,
      @NonNull AlcHuangliGrayLineHorizontalBinding alcTodayNoteItemLine,
      @NonNull TextView alcTodayNoteTimeTv) {
    this.rootView = rootView;
    this.alcTodayNoteContentTv = alcTodayNoteContentTv;
    this.alcTodayNoteItemLine = alcTodayNoteItemLine;
    this.alcTodayNoteTimeTv = alcTodayNoteTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcCnTodayItemNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcCnTodayItemNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.alc_cn_today_item_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcCnTodayItemNoteItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.alc_today_note_content_tv;
      TextView alcTodayNoteContentTv = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayNoteContentTv == null) {
        break missingId;
      }

      id = R.id.alc_today_note_item_line;
      // Found as a plain View and bound next; the nested bind can throw for views missing inside
      // the line layout.
      View alcTodayNoteItemLine = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayNoteItemLine == null) {
        break missingId;
      }
      AlcHuangliGrayLineHorizontalBinding binding_alcTodayNoteItemLine = AlcHuangliGrayLineHorizontalBinding.bind(alcTodayNoteItemLine);

      // Checked after the nested bind, so a failure inside the line layout is reported before a
      // missing time view.
      id = R.id.alc_today_note_time_tv;
      TextView alcTodayNoteTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (alcTodayNoteTimeTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new AlcCnTodayItemNoteItemBinding((LinearLayout) rootView, alcTodayNoteContentTv,
          binding_alcTodayNoteItemLine, alcTodayNoteTimeTv);
    }
    // Reports the id set just before the failed lookup. For example, it gives
    // alc_today_note_time_tv when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
