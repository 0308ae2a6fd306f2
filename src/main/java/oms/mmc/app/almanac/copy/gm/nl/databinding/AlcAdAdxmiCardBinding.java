/*
 * Holds typed references to the views of the alc_ad_adxmi_card layout: a CardView root with two
 * TextViews and a RelativeLayout. Both inflate overloads end in bind, and bind can also be called
 * on an existing root; it either returns a complete binding or throws.
 */
package oms.mmc.app.almanac.copy.gm.nl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.app.almanac.copy.gm.nl.R;

public final class AlcAdAdxmiCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView alcAdContent;

  @NonNull
  public final TextView alcAdTitle;

  /**
   * This is the same object as rootView, exposed publicly under the layout's id name.
   */
  @NonNull
  public final CardView alcAdViewGroup;

  @NonNull
  public final RelativeLayout alcAdxmiadTvLayout;

  private AlcAdAdxmiCardBinding(@NonNull CardView rootView, @NonNull TextView alcAdContent,
      @NonNull TextView alcAdTitle, @NonNull CardView alcAdViewGroup,
      @NonNull RelativeLayout alcAdxmiadTvLayout) {
    this.rootView = rootView;
    this.alcAdContent = alcAdContent;
    this.alcAdTitle = alcAdTitle;
    this.alcAdViewGroup = alcAdViewGroup;
    this.alcAdxmiadTvLayout = alcAdxmiadTvLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlcAdAdxmiCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlcAdAdxmiCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params; attaching is done
    // by addView below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.alc_ad_adxmi_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlcAdAdxmiCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.alc_ad_content;
      TextView alcAdContent = ViewBindings.findChildViewById(rootView, id);
      if (alcAdContent == null) {
        break missingId;
      }

      id = R.id.alc_ad_title;
      TextView alcAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (alcAdTitle == null) {
        break missingId;
      }

      // The root itself carries this id, so it is taken by cast instead of being searched for. A
      // root that is not a CardView fails here with ClassCastException.
      CardView alcAdViewGroup = (CardView) rootView;

      id = R.id.alc_adxmiad_tv_layout;
      RelativeLayout alcAdxmiadTvLayout = ViewBindings.findChildViewById(rootView, id);
      if (alcAdxmiadTvLayout == null) {
        break missingId;
      }

      return new AlcAdAdxmiCardBinding((CardView) rootView, alcAdContent, alcAdTitle,
          alcAdViewGroup, alcAdxmiadTvLayout);
    }
    // Reached only through break, when id holds the first id not found. For example, it names
    // alc_ad_title when the content view exists but the title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
