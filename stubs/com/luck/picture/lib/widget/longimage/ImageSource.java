// Stand-in for PictureSelector 2.x's long-image view (com.luck.picture.lib.widget.longimage, absent from the served 3.x): an image to show.
package com.luck.picture.lib.widget.longimage;

import android.graphics.Bitmap;

public final class ImageSource {
    final Bitmap bitmap;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** An in-memory bitmap. */
    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }
}
