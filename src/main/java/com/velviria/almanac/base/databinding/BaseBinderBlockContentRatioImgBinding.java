/*
 * Holds direct references to the views of the ratio-image block layout. inflate builds the layout
 * and gives its root to bind, which looks up the image child by ID and wraps it together with the
 * root. The root ConstraintLayout is kept twice: as rootView, returned by getRoot, and as the
 * public rootConstraint.
 */
package com.velviria.almanac.base.databinding;

import androidx.viewbinding.ViewBindings;

import com.velviria.almanac.base.R;

/**
 * View binding for the layout {@code base_binder_block_content_ratio_img.xml}.
 */
public final class BaseBinderBlockContentRatioImgBinding implements androidx.viewbinding.ViewBinding {

  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  // Fields declaration
  @androidx.annotation.NonNull
  public final com.velviria.almanac.base.view.SvgaFixImageView ivImage;
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootConstraint;


  /**
   * Only bind calls this, after the lookup has succeeded, so neither view argument is null.
   */
  private BaseBinderBlockContentRatioImgBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull com.velviria.almanac.base.view.SvgaFixImageView ivImage,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootConstraint
      ) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rootConstraint = rootConstraint;
  }

  @androidx.annotation.NonNull
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BaseBinderBlockContentRatioImgBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BaseBinderBlockContentRatioImgBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params, and the view is never attached here. This
    // way bind always receives the layout's own root. Attaching is a separate addView that runs
    // only when attachToParent is true.
    android.view.View root = inflater.inflate(R.layout.base_binder_block_content_ratio_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BaseBinderBlockContentRatioImgBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // The labelled block lets a failed lookup skip the constructor while id still holds the ID
    // that was not found.
    missingId: {
      id = R.id.ivImage;
      com.velviria.almanac.base.view.SvgaFixImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root is the ConstraintLayout itself, so it is cast rather than searched for. A root of
      // any other type throws ClassCastException.
      androidx.constraintlayout.widget.ConstraintLayout rootConstraint = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      return new BaseBinderBlockContentRatioImgBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivImage,
          rootConstraint);
    }
    // Reached only through the break. The numeric ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
