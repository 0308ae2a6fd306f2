/*
 * Wraps the Universal Image Loader singleton. Every display and loadImage overload with a view
 * funnels into the five-argument displayImage. That method initializes the loader when given a
 * context, then displays with options built for the call. Overloads without a context skip init,
 * so init must already have run. The app's own listener type is adapted to the library's by wrap.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads pictures from the network or the disk cache into views on Universal Image Loader, with a
 * placeholder while loading and on failure.
 */
public class ImageLoaderHolder {
    /**
     * Holds no state of its own; all loading state lives in the library's singleton.
     */
    private static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    public static ImageLoaderHolder getInstance() {
        return INSTANCE;
    }

    /**
     * The isInited guard makes repeated calls harmless. The application context keeps an Activity
     * from being held by the global loader.
     */
    public void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Memory and disk caching are always on. A placeholderRes of 0 sets no image for any of the
     * loading states.
     */
    private static DisplayImageOptions options(int placeholderRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        if (placeholderRes != 0) {
            // One resource covers all three states: while loading, for a null or empty URL, and on
            // failure.
            builder.showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes);
        }
        return builder.build();
    }

    public void displayImage(String url, ImageView imageView) {
        // With a null context no init happens here, so the loader must already be configured.
        displayImage(null, url, imageView, 0, null);
    }

    public void displayImage(Context context, String url, ImageView imageView, int placeholderRes) {
        displayImage(context, url, imageView, placeholderRes, null);
    }

    public void displayImage(Context context, String url, ImageView imageView, int placeholderRes, ImageLoadingListener listener) {
        // A null view returns at once, with no listener call.
        if (imageView == null) return;
        // Initializes lazily, but only when a context is supplied.
        if (context != null) init(context);
        ImageLoader.getInstance().displayImage(url, imageView, options(placeholderRes), listener);
    }

    public void display(String url, ImageView imageView) {
        displayImage(null, url, imageView, 0, null);
    }

    /** Shows the picture and reports the load to the app's listener. */
    public void display(String url, ImageView imageView, app.imageloader.ImageLoadingListener listener) {
        // No context and no placeholder, so init must have run earlier; events reach the app's
        // listener through wrap.
        displayImage(null, url, imageView, 0, wrap(listener));
    }

    public void display(Context context, String url, ImageView imageView, int placeholderRes) {
        displayImage(context, url, imageView, placeholderRes, null);
    }

    /**
     * Same as display with a context; it exists under this name for callers that use it.
     */
    public void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        displayImage(context, url, imageView, placeholderRes, null);
    }

    public void loadImage(Context context, String url, ImageView imageView, int placeholderRes, ImageLoadingListener listener) {
        displayImage(context, url, imageView, placeholderRes, listener);
    }

    /** The same picture in two views, e.g. the vases either side of an altar. */
    public void displayImagePair(Context context, String url, ImageView first, int placeholderRes, ImageView second) {
        // Starts two independent loads, one per view, each with no listener; either view may
        // finish first.
        displayImage(context, url, first, placeholderRes, null);
        displayImage(context, url, second, placeholderRes, null);
    }

    public void displayPair(Context context, String url, ImageView first, int placeholderRes, ImageView second) {
        displayImagePair(context, url, first, placeholderRes, second);
    }

    /** Loads a picture without a view and reports to the app's listener. */
    public void loadImage(String url, final app.imageloader.ImageLoadingListener listener) {
        // Without a view, the bitmap arrives only through the listener's onLoadingComplete.
        // options(0) means no placeholder, and init must already have run.
        ImageLoader.getInstance().loadImage(url, options(0), wrap(listener));
    }

    /**
     * Forwards each of the library's four loading events to the app's listener one to one, with
     * the same arguments.
     */
    private static ImageLoadingListener wrap(final app.imageloader.ImageLoadingListener listener) {
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
    }
}
