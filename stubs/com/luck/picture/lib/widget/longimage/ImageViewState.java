// Stand-in for PictureSelector 2.x's long-image view (com.luck.picture.lib.widget.longimage, absent from the served 3.x): a saved scale, centre and orientation.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {
    final float scale;
    final PointF center;
    final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.center = center;
        this.orientation = orientation;
    }
}
