/*
 * Binds the views of the elrevan_plug_liuri_fragment layout to typed final fields, so callers
 * reach the scroll view, container, chart view, load-state view and bottom bar without repeated
 * lookups. Either inflate overload inflates the layout, optionally adds the root to the parent,
 * and then hands the root to bind. bind looks up each required child by id and builds the instance
 * only when all five are found. The root must be a FrameLayout, because bind casts it to one.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvavan.pay.LoadStateView;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView;
import oms.mmc.fortunetelling.independent.ziwei.view.VHScrollView;

/**
 * 紫微斗数 流日盘界面
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class ElrevanPlugLiuriFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VHScrollView liunianVhscrollview;

  @NonNull
  public final FrameLayout liuriContainerLayout;

  @NonNull
  public final MingPanView liuriView;

  @NonNull
  public final LoadStateView statuView;

  @NonNull
  public final LinearLayout elrevanPlugLiuripanBottom;

  // Private, so instances come only from bind, which has already checked every view for null.
  private ElrevanPlugLiuriFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull VHScrollView liunianVhscrollview, @NonNull FrameLayout liuriContainerLayout,
      @NonNull MingPanView liuriView, @NonNull LoadStateView statuView,
      @NonNull LinearLayout elrevanPlugLiuripanBottom) {
    this.rootView = rootView;
    this.liunianVhscrollview = liunianVhscrollview;
    this.liuriContainerLayout = liuriContainerLayout;
    this.liuriView = liuriView;
    this.statuView = statuView;
    this.elrevanPlugLiuripanBottom = elrevanPlugLiuripanBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElrevanPlugLiuriFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElrevanPlugLiuriFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view by hand keeps the inflated root, not
    // the parent, as the view passed to bind. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.elrevan_plug_liuri_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElrevanPlugLiuriFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // The lookups run in a fixed order, and the first missing view ends the search. The error
    // therefore names only that one id, even if later views are missing too.
    missingId: {
      id = R.id.liunian_vhscrollview;
      VHScrollView liunianVhscrollview = ViewBindings.findChildViewById(rootView, id);
      if (liunianVhscrollview == null) {
        break missingId;
      }

      id = R.id.liuri_container_layout;
      FrameLayout liuriContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (liuriContainerLayout == null) {
        break missingId;
      }

      id = R.id.liuri_view;
      MingPanView liuriView = ViewBindings.findChildViewById(rootView, id);
      if (liuriView == null) {
        break missingId;
      }

      id = R.id.statuView;
      LoadStateView statuView = ViewBindings.findChildViewById(rootView, id);
      if (statuView == null) {
        break missingId;
      }

      id = R.id.elrevan_plug_liuripan_bottom;
      LinearLayout elrevanPlugLiuripanBottom = ViewBindings.findChildViewById(rootView, id);
      if (elrevanPlugLiuripanBottom == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new ElrevanPlugLiuriFragmentBinding((FrameLayout) rootView, liunianVhscrollview,
          liuriContainerLayout, liuriView, statuView, elrevanPlugLiuripanBottom);
    }
    // Reached only through a break, when id holds the id that failed the lookup; getResourceName
    // turns that number into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
