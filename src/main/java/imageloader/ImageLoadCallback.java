package imageloader;

import android.graphics.Bitmap;

/**
 * Where a picture loaded as a bitmap is delivered. Implementations name the delivery onSuccess,
 * onBitmapLoaded or onLoaded; the loader calls onSuccess, which hands on to the others.
 */
public interface ImageLoadCallback {
    default void onSuccess(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    default void onBitmapLoaded(Bitmap bitmap) {
        onLoaded(bitmap);
    }

    default void onLoaded(Bitmap bitmap) {
    }

    void onFail();
}
