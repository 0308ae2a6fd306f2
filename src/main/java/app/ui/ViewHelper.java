/*
 * Wraps a root view and its Activity with shortcuts for finding, reading, writing, showing and
 * wiring child views, and for loading images. get() looks views up by id through a small cache,
 * and most id-based helpers go through it. The image calls forward to the shared ImageLoader with
 * the current Activity. recycle() clears the cache and drops both references, so later lookups or
 * image calls need setRootView or setActivity first.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import imageloader.ImageLoadCallback;
import imageloader.ImageLoader2;
import mmc.image.ImageLoader;

public class ViewHelper implements StatKeys {
    /**
     * A cache from id to View, made in the constructor and made again by ensureCache if it is
     * null.
     */
    private ViewCache<View> viewCache;
    private View rootView;
    private Activity activity;

    public ViewHelper(Activity activity, View rootView) {
        this.activity = activity;
        this.viewCache = createCache();
        this.rootView = rootView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        onInitView(savedInstanceState);
    }

    @Override
    public void clearImageMemoryCache() {
        getImageLoader().clearMemoryCache(getActivity());
    }

    public Activity getActivity() {
        return activity;
    }

    protected void onInitView(Bundle savedInstanceState) {
    }

    protected void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public View findAndSetOnClick(@IdRes int id, View.OnClickListener listener) {
        // Ids of 0 or below return null without a lookup; the second get(id) is served from the
        // cache the first one filled.
        if (id > 0) {
            get(id).setOnClickListener(listener);
            return get(id);
        }
        return null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T extends View> T get(@IdRes int resId) {
        // Recreates the cache if it is missing before reading.
        ensureCache();
        // On a miss, the findViewById result is stored even when it is null.
        View view = viewCache.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            viewCache.put(resId, view);
        }
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller.
        return (T) view;
    }

    private ViewCache<View> createCache() {
        return new ViewCache<>(5);
    }

    private void ensureCache() {
        if (viewCache == null) {
            viewCache = createCache();
        }
    }

    @Override
    public ImageLoader getImageLoader() {
        return ImageLoader2.getInstance().getLoader();
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public CharSequence getTextWithDefault(@IdRes int resId, CharSequence defaultValue) {
        View view = get(resId);
        // A view that is missing or not a TextView gives defaultValue.
        if (view instanceof TextView) {
            return getTextWithDefault((TextView) view, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public CharSequence getTextWithDefault(TextView view, CharSequence defaultValue) {
        if (view == null) {
            return defaultValue;
        }
        CharSequence text = view.getText();
        // Text that is only whitespace counts as empty: "  " gives defaultValue, while " a " is
        // returned untrimmed.
        if (isEmpty(text.toString().trim())) {
            return defaultValue;
        }
        return text;
    }

    @Override
    public CharSequence getViewText(TextView view) {
        return getTextWithDefault(view, "");
    }

    @Override
    public CharSequence getViewText(@IdRes int resId) {
        return getTextWithDefault(resId, "");
    }

    @Override
    public CharSequence getViewTextWithTrim(@IdRes int resId) {
        // The default is applied before trimming, so a missing view or blank text gives an empty
        // result.
        return getTextWithDefault(resId, "").toString().trim();
    }

    @Override
    public CharSequence getViewTextWithTrim(TextView view) {
        return getTextWithDefault(view, "").toString().trim();
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    @Override
    public boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    @Override
    public boolean viewTextIsEmpty(int id, boolean trim) {
        // Even with trim false, whitespace-only text is reported empty, because getTextWithDefault
        // already swaps it for the empty default.
        CharSequence text = trim ? getViewTextWithTrim(id) : getViewText(id);
        return isEmpty(text);
    }

    @Override
    public boolean viewTextIsNotEmpty(int id) {
        // Always trims; there is no untrimmed form of this check.
        CharSequence text = getViewTextWithTrim(id);
        return isNotEmpty(text);
    }

    @Override
    public boolean viewTextIsEmpty(TextView textView, boolean trim) {
        CharSequence text = trim ? getViewTextWithTrim(textView) : getViewText(textView);
        return isEmpty(text);
    }

    @Override
    public boolean viewTextIsNotEmpty(TextView textView) {
        CharSequence text = getViewTextWithTrim(textView);
        return isNotEmpty(text);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        onRestoreState(savedInstanceState);
    }

    @Override
    public void loadFileImage(String path, ImageView imageView,
                              @IdRes int defaultResId) {
        getImageLoader().loadFileImage(getActivity(), imageView, path, defaultResId);
    }

    @Override
    public void loadUrlImage(String path, ImageView imageView,
                             @IdRes int defaultResId) {
        getImageLoader().loadUrlImage(getActivity(), imageView, path, defaultResId);
    }

    @Override
    public void loadUrlImageToCorner(String path, ImageView imageView,
                                     @IdRes int defaultResId) {
        getImageLoader().loadUrlImageToCorner(getActivity(), imageView, path, defaultResId);
    }

    @Override
    public void loadUrlImageToRound(String path, ImageView imageView,
                                    @IdRes int defaultResId) {
        getImageLoader().loadUrlImageToRound(getActivity(), imageView, path, defaultResId);
    }

    // 加载图片为 Bitmap，通过回调返回
    @Override
    public void loadImageToBitmap(String url, ImageLoadCallback callback) {
        getImageLoader().loadImageToBitmap(getActivity(), url, callback);
    }

    @Override
    public void loadDrawableResId(@IdRes int ivImageId, @DrawableRes int defaultResId) {
        View view = get(ivImageId);
        if (view instanceof ImageView) {
            loadDrawableResId((ImageView) view, defaultResId);
        }
    }

    @Override
    public void loadDrawableResId(ImageView imageView, @DrawableRes int defaultResId) {
        getImageLoader().loadDrawableResId(getActivity(), imageView, defaultResId);
    }

    @Override
    public void recycle() {
        // Clearing the cache and nulling rootView and activity drops references to the view tree
        // and the Activity. After this, a cache miss in get() needs a new root view.
        if (viewCache != null) {
            viewCache.clear();
        }
        rootView = null;
        activity = null;
    }

    @Override
    public void setGone(@IdRes int... ids) {
        for (int id : ids) {
            // Ids of 0 or below are skipped.
            if (id > 0) {
                get(id).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setGone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInVisible(int... ids) {
        for (int id : ids) {
            if (id > 0) {
                get(id).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setInVisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener, @IdRes int... ids) {
        // A null or empty id array does nothing, and ids of 0 or below are skipped.
        if (ids == null) {
            return;
        }
        if (ids.length == 0) {
            return;
        }
        for (int id : ids) {
            if (id > 0) {
                get(id).setOnClickListener(listener);
            }
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            // Null entries are skipped, so optional views can be passed directly.
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener, @IdRes int... ids) {
        if (ids == null) {
            return;
        }
        if (ids.length == 0) {
            return;
        }
        for (int id : ids) {
            get(id).setOnLongClickListener(listener);
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        if (views.length == 0) {
            return;
        }
        for (View view : views) {
            view.setOnLongClickListener(listener);
        }
    }

    @Override
    public void setTextWithDefault(CharSequence text, CharSequence s, @IdRes int textViewResId) {
        View view = get(textViewResId);
        // Does nothing when the id does not resolve to a TextView.
        if (view instanceof TextView) {
            setTextWithDefault(text, s, (TextView) view);
        }
    }

    @Override
    public void setTextWithDefault(CharSequence text, CharSequence s, TextView textView) {
        if (textView != null) {
            // Only null falls back to s; an empty CharSequence is set as it is.
            if (text == null) {
                text = s;
            }
            textView.setText(text);
        }
    }

    @Override
    public void setViewText(CharSequence s, TextView textView) {
        // Null text is shown as empty.
        setTextWithDefault(s, "", textView);
    }

    @Override
    public void setViewText(CharSequence text, @IdRes int textViewResId) {
        View view = get(textViewResId);
        if (view instanceof TextView) {
            setViewText(text, (TextView) view);
        }
    }

    @Override
    public void setVisible(@IdRes int... ids) {
        for (int id : ids) {
            if (id > 0) {
                get(id).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setVisible(View... views) {
        for (View view : views) {
            // Null entries are skipped.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
