/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes its thirteen children with ids
 * as final typed fields. inflate inflates the layout resource, optionally adds it to a parent, and
 * passes the root to bind. bind looks up every child in a fixed order and builds the object only
 * when all are found. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming its resource id, so callers get either a complete binding or an
 * exception.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

/**
 * Binding for elrevan_plug_activity_mingpan_analysis_parttwo. Once construction succeeds, every
 * field is non-null. The root must be a LinearLayout.
 */
public final class ElrevanPlugActivityMingpanAnalysisParttwoBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView TextView01;

  @NonNull
  public final TextView TextView07;

  @NonNull
  public final TextView TextView10;

  @NonNull
  public final TextView elrevanPlugGejuJiju;

  /**
   * The only child looked up as a LinearLayout. If the view with this id has another type, the
   * assignment in bind fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout elrevanPlugGejuLinelayout;

  @NonNull
  public final TextView elrevanPlugGejuTips;

  @NonNull
  public final TextView elrevanPlugGejuXiongju;

  @NonNull
  public final TextView elrevanPlugTiedianContent;

  @NonNull
  public final TextView elrevanTvAnalysisGongwei;

  @NonNull
  public final TextView elrevanTvAnalysisZuxing;

  @NonNull
  public final TextView elrevanTvPlugAnalysisGongweijixong;

  @NonNull
  public final TextView elrevanTvPlugAnalysisJixing;

  @NonNull
  public final TextView elrevanTvPlugAnalysisXongxing;

  /**
   * Private, so instances come only from bind after every view has been checked.
   */
  private ElrevanPlugActivityMingpanAnalysisParttwoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextView01, @NonNull TextView TextView07, @NonNull TextView TextView10,
      @NonNull TextView elrevanPlugGejuJiju, @NonNull LinearLayout elrevanPlugGejuLinelayout,
      @NonNull TextView elrevanPlugGejuTips, @NonNull TextView elrevanPlugGejuXiongju,
      @NonNull TextView elrevanPlugTiedianContent, @NonNull TextView elrevanTvAnalysisGongwei,
      @NonNull TextView elrevanTvAnalysisZuxing,
      @NonNull TextView elrevanTvPlugAnalysisGongweijixong,
      @NonNull TextView elrevanTvPlugAnalysisJixing, @NonNull TextView elrevanTvPlugAnalysisXongxing) {
    this.rootView = rootView;
    this.TextView01 = TextView01;
    this.TextView07 = TextView07;
    this.TextView10 = TextView10;
    this.elrevanPlugGejuJiju = elrevanPlugGejuJiju;
    this.elrevanPlugGejuLinelayout = elrevanPlugGejuLinelayout;
    this.elrevanPlugGejuTips = elrevanPlugGejuTips;
    this.elrevanPlugGejuXiongju = elrevanPlugGejuXiongju;
    this.elrevanPlugTiedianContent = elrevanPlugTiedianContent;
    this.elrevanTvAnalysisGongwei = elrevanTvAnalysisGongwei;
    this.elrevanTvAnalysisZuxing = elrevanTvAnalysisZuxing;
    this.elrevanTvPlugAnalysisGongweijixong = elrevanTvPlugAnalysisGongweijixong;
    this.elrevanTvPlugAnalysisJixing = elrevanTvPlugAnalysisJixing;
    this.elrevanTvPlugAnalysisXongxing = elrevanTvPlugAnalysisXongxing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElrevanPlugActivityMingpanAnalysisParttwoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElrevanPlugActivityMingpanAnalysisParttwoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without
    // attaching, and the attach is then done explicitly. With attachToParent true and a null
    // parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.elrevan_plug_activity_mingpan_analysis_parttwo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElrevanPlugActivityMingpanAnalysisParttwoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failures. Each step stores the id before its
    // lookup, so after a break, id still holds the one that was not found. Lookups run in the
    // order written, so only the first missing view is reported: if both TextView07 and TextView10
    // are absent, the message names TextView07.
    missingId: {
      id = R.id.TextView01;
      TextView TextView01 = ViewBindings.findChildViewById(rootView, id);
      if (TextView01 == null) {
        break missingId;
      }

      id = R.id.TextView07;
      TextView TextView07 = ViewBindings.findChildViewById(rootView, id);
      if (TextView07 == null) {
        break missingId;
      }

      id = R.id.TextView10;
      TextView TextView10 = ViewBindings.findChildViewById(rootView, id);
      if (TextView10 == null) {
        break missingId;
      }

      id = R.id.elrevan_plug_geju_jiju;
      TextView elrevanPlugGejuJiju = ViewBindings.findChildViewById(rootView, id);
      if (elrevanPlugGejuJiju == null) {
        break missingId;
      }

      id = R.id.elrevan_plug_geju_linelayout;
      LinearLayout elrevanPlugGejuLinelayout = ViewBindings.findChildViewById(rootView, id);
      if (elrevanPlugGejuLinelayout == null) {
        break missingId;
      }

      id = R.id.elrevan_plug_geju_tips;
      TextView elrevanPlugGejuTips = ViewBindings.findChildViewById(rootView, id);
      if (elrevanPlugGejuTips == null) {
        break missingId;
      }

      id = R.id.elrevan_plug_geju_xiongju;
      TextView elrevanPlugGejuXiongju = ViewBindings.findChildViewById(rootView, id);
      if (elrevanPlugGejuXiongju == null) {
        break missingId;
      }

      id = R.id.elrevan_plug_tiedian_content;
      TextView elrevanPlugTiedianContent = ViewBindings.findChildViewById(rootView, id);
      if (elrevanPlugTiedianContent == null) {
        break missingId;
      }

      id = R.id.elrevan_tv_analysis_gongwei;
      TextView elrevanTvAnalysisGongwei = ViewBindings.findChildViewById(rootView, id);
      if (elrevanTvAnalysisGongwei == null) {
        break missingId;
      }

      id = R.id.elrevan_tv_analysis_zuxing;
      TextView elrevanTvAnalysisZuxing = ViewBindings.findChildViewById(rootView, id);
      if (elrevanTvAnalysisZuxing == null) {
        break missingId;
      }

      id = R.id.elrevan_tv_plug_analysis_gongweijixong;
      TextView elrevanTvPlugAnalysisGongweijixong = ViewBindings.findChildViewById(rootView, id);
      if (elrevanTvPlugAnalysisGongweijixong == null) {
        break missingId;
      }

      id = R.id.elrevan_tv_plug_analysis_jixing;
      TextView elrevanTvPlugAnalysisJixing = ViewBindings.findChildViewById(rootView, id);
      if (elrevanTvPlugAnalysisJixing == null) {
        break missingId;
      }

      id = R.id.elrevan_tv_plug_analysis_xongxing;
      TextView elrevanTvPlugAnalysisXongxing = ViewBindings.findChildViewById(rootView, id);
      if (elrevanTvPlugAnalysisXongxing == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast of rootView to LinearLayout
      // throws ClassCastException if the root is another type, and that exception does not go
      // through the missing-id path.
      return new ElrevanPlugActivityMingpanAnalysisParttwoBinding((LinearLayout) rootView, TextView01,
          TextView07, TextView10, elrevanPlugGejuJiju, elrevanPlugGejuLinelayout, elrevanPlugGejuTips,
          elrevanPlugGejuXiongju, elrevanPlugTiedianContent, elrevanTvAnalysisGongwei,
          elrevanTvAnalysisZuxing, elrevanTvPlugAnalysisGongweijixong, elrevanTvPlugAnalysisJixing,
          elrevanTvPlugAnalysisXongxing);
    }
    // getResourceName turns the numeric id left in id into its full resource name, so the message
    // identifies the failing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
