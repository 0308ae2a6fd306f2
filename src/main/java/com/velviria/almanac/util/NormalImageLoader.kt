/*
 * Every request here goes to Glide, bound through Glide.with to the lifecycle of the view or
 * activity it is given. The view methods end in displayImage or repeat its shape with a rounded or
 * circle transform added, and a placeholder of 0 means none is shown. The callback methods hand
 * Glide's result back through a CustomTarget whose onLoadCleared does nothing.
 */
package com.velviria.almanac.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.transition.Transition
import imageloader.ImageLoadCallback
import imageloader.ImageLoaderListener
import java.io.File

/**
 * The plain picture loader: Glide loads each picture into its view (placeholder while loading);
 * an animated (SVGA) target is not drawn by it. It is also the app's mmc.image loader
 * (ImageLoader2.getLoader) for the list screens' view helpers.
 */
class NormalImageLoader : ImageLoaderListener, mmc.image.ImageLoader {

    /**
     * svgaImageView is ignored, so only imageView receives the picture.
     */
    override fun loadImage(activity: Activity?, url: Any?, imageView: ImageView?, svgaImageView: FrameLayout?, placeholderRes: Int) =
        displayImage(activity, url, imageView, placeholderRes)

    /**
     * activity is unused: Glide.with(imageView) takes the lifecycle from the view, so a null
     * activity still loads.
     */
    override fun displayImage(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) {
        if (imageView == null) return
        val request = Glide.with(imageView).load(url)
        (if (placeholderRes != 0) request.placeholder(placeholderRes) else request).into(imageView)
    }

    override fun displayFast(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) =
        displayImage(activity, url, imageView, placeholderRes)

    /**
     * Nothing happens for a null activity. Because onLoadFailed is not overridden, a failed load
     * never calls callback, so callers cannot count on a call.
     */
    override fun loadDrawable(activity: Activity?, url: Any?, callback: (Drawable) -> Unit) {
        if (activity == null) return
        Glide.with(activity).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = callback(resource)
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun clear(activity: Activity?, url: Any?) {}

    override fun loadUrlImage(activity: Activity?, imageView: ImageView?, url: String?, defaultResId: Int) =
        displayImage(activity, url, imageView, defaultResId)

    /**
     * A non-null path is loaded as a File, so it names a local file rather than a URL.
     */
    override fun loadFileImage(activity: Activity?, imageView: ImageView?, path: String?, defaultResId: Int) =
        displayImage(activity, path?.let { File(it) }, imageView, defaultResId)

    override fun loadUrlImageToCorner(activity: Activity?, imageView: ImageView?, url: String?, defaultResId: Int) {
        if (imageView == null) return
        // The corner radius is a fixed 16 px.
        val request = Glide.with(imageView).load(url).transform(RoundedCorners(16))
        (if (defaultResId != 0) request.placeholder(defaultResId) else request).into(imageView)
    }

    override fun loadUrlImageToRound(activity: Activity?, imageView: ImageView?, url: String?, defaultResId: Int) {
        if (imageView == null) return
        val request = Glide.with(imageView).load(url).circleCrop()
        (if (defaultResId != 0) request.placeholder(defaultResId) else request).into(imageView)
    }

    override fun loadImageToBitmap(activity: Activity?, url: String?, callback: ImageLoadCallback) {
        // A null activity reports failure at once, unlike loadDrawable, which stays silent.
        if (activity == null) return callback.onFail()
        Glide.with(activity).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback.onSuccess(resource)
            override fun onLoadFailed(errorDrawable: Drawable?) = callback.onFail()
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Sets the resource directly on the calling thread, without Glide or a placeholder.
     */
    override fun loadDrawableResId(activity: Activity?, imageView: ImageView?, resId: Int) {
        imageView?.setImageResource(resId)
    }

    /**
     * Glide's clearMemory must run on the main thread; a null activity clears nothing.
     */
    override fun clearMemoryCache(activity: Activity?) {
        if (activity != null) Glide.get(activity).clearMemory()
    }
}
