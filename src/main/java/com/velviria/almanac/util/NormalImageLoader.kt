package com.velviria.almanac.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import imageloader.ImageLoaderListener

/**
 * The plain picture loader: Glide loads each picture into its view (placeholder while loading);
 * an animated (SVGA) target is not drawn by it.
 */
class NormalImageLoader : ImageLoaderListener {

    override fun loadImage(activity: Activity?, url: Any?, imageView: ImageView?, svgaImageView: FrameLayout?, placeholderRes: Int) =
        displayImage(activity, url, imageView, placeholderRes)

    override fun displayImage(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) {
        if (imageView == null) return
        val request = Glide.with(imageView).load(url)
        (if (placeholderRes != 0) request.placeholder(placeholderRes) else request).into(imageView)
    }

    override fun displayFast(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) =
        displayImage(activity, url, imageView, placeholderRes)

    override fun loadDrawable(activity: Activity?, url: Any?, callback: (Drawable) -> Unit) {
        if (activity == null) return
        Glide.with(activity).load(url).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = callback(resource)
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    override fun clear(activity: Activity?, url: Any?) {}
}
