/*
 * Stand-in for the maker's image library (mmc.image, not served): the picture loader the app
 * registers (ImageLoader2.setImageLoader) and its screens load through.
 */
package mmc.image;

import android.app.Activity;
import android.widget.ImageView;

import imageloader.ImageLoadCallback;

public interface ImageLoader {
    void loadUrlImage(Activity activity, ImageView imageView, String url, int defaultResId);

    void loadFileImage(Activity activity, ImageView imageView, String path, int defaultResId);

    void loadUrlImageToCorner(Activity activity, ImageView imageView, String url, int defaultResId);

    void loadUrlImageToRound(Activity activity, ImageView imageView, String url, int defaultResId);

    void loadImageToBitmap(Activity activity, String url, ImageLoadCallback callback);

    void loadDrawableResId(Activity activity, ImageView imageView, int resId);

    void clearMemoryCache(Activity activity);
}
