/*
 * Declares the view-helper calls a screen uses. They look up views by id with get, read and set
 * their text with fallbacks or trimming, switch visibility and click or long-click listeners for
 * many ids or views in one call, and load file, url or drawable images into image views. Image
 * loading goes through the ImageLoader that getImageLoader returns. Implementations supply the
 * behaviour; this contract fixes only the names and argument types.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import imageloader.ImageLoadCallback;
import mmc.image.ImageLoader;

/**
 * What a screen's view helper offers: views found by id under its root (cached), their texts,
 * visibility and clicks, and pictures loaded into them.
 */
public interface StatKeys {
    void initView(Bundle savedInstanceState);
    void clearImageMemoryCache();
    /**
     * Returns the view it found, so the caller can keep it after the listener is set.
     */
    View findAndSetOnClick(@IdRes int id, View.OnClickListener listener);
    <T extends View> T get(@IdRes int resId);
    ImageLoader getImageLoader();
    View getRootView();
    CharSequence getTextWithDefault(@IdRes int resId, CharSequence defaultValue);
    CharSequence getTextWithDefault(TextView view, CharSequence defaultValue);
    CharSequence getViewText(TextView view);
    CharSequence getViewText(@IdRes int resId);
    CharSequence getViewTextWithTrim(@IdRes int resId);
    CharSequence getViewTextWithTrim(TextView view);
    boolean isEmpty(CharSequence str);
    boolean isNotEmpty(CharSequence str);
    boolean viewTextIsEmpty(int id, boolean trim);
    boolean viewTextIsNotEmpty(int id);
    boolean viewTextIsEmpty(TextView textView, boolean trim);
    boolean viewTextIsNotEmpty(TextView textView);
    void restoreState(Bundle savedInstanceState);
    void loadFileImage(String path, ImageView imageView, @IdRes int defaultResId);
    void loadUrlImage(String path, ImageView imageView, @IdRes int defaultResId);
    void loadUrlImageToCorner(String path, ImageView imageView, @IdRes int defaultResId);
    void loadUrlImageToRound(String path, ImageView imageView, @IdRes int defaultResId);
    /**
     * The bitmap comes back through the ImageLoadCallback rather than as a return value, so it can
     * arrive after this call returns.
     */
    void loadImageToBitmap(String url, ImageLoadCallback callback);
    void loadDrawableResId(@IdRes int ivImageId, @DrawableRes int defaultResId);
    void loadDrawableResId(ImageView imageView, @DrawableRes int defaultResId);
    void recycle();
    /**
     * The varargs forms take any number of ids or views in one call.
     */
    void setGone(@IdRes int... ids);
    void setGone(View... views);
    void setInVisible(int... ids);
    void setInVisible(View... views);
    void setOnClickListener(View.OnClickListener listener, @IdRes int... ids);
    void setOnClickListener(View.OnClickListener listener, View... views);
    void setOnLongClickListener(View.OnLongClickListener listener, @IdRes int... ids);
    void setOnLongClickListener(View.OnLongClickListener listener, View... views);
    void setTextWithDefault(CharSequence text, CharSequence s, @IdRes int textViewResId);
    void setTextWithDefault(CharSequence text, CharSequence s, TextView textView);
    void setViewText(CharSequence s, TextView textView);
    void setViewText(CharSequence text, @IdRes int textViewResId);
    void setVisible(@IdRes int... ids);
    void setVisible(View... views);
}
