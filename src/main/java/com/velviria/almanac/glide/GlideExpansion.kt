/*
 * Image loading into ImageViews through Glide: a URL (or any model Glide takes) with an optional
 * placeholder that also stands for a failed or empty load.
 */
package com.velviria.almanac.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

fun ImageView.loadImage(url: Any?, placeholder: Drawable? = null) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

/** Like loadImage; onLoaded runs once the picture is shown. */
fun ImageView.loadImage(url: Any?, placeholder: Drawable?, onLoaded: (() -> Unit)?) {
    Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(object : CustomViewTarget<ImageView, Drawable>(this) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.setImageDrawable(resource)
            onLoaded?.invoke()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            view.setImageDrawable(errorDrawable)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            view.setImageDrawable(placeholder)
        }
    })
}

fun ImageView.loadUrl(url: Any?, placeholder: Drawable? = null) = loadImage(url, placeholder)

fun ImageView.glideLoad(url: Any?) = loadImage(url)

fun ImageView.loadIcon(url: Any?) = loadImage(url)

fun ImageView.loadImageUrl(url: Any?) = loadImage(url)

/** A small preview: the image scaled down to a tenth first, then the full image. */
fun ImageView.loadThumbnail(url: Any?) {
    Glide.with(this).load(url).thumbnail(0.1f).into(this)
}

/** With a drawable resource as placeholder; 0 means none. */
fun ImageView.glideLoad(url: Any?, placeholderRes: Int) {
    Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes).into(this)
}

/** Like loadImage, the placeholder standing in while loading and for a failed load. */
fun ImageView.loadImageWithPlaceholder(url: Any?, placeholder: Drawable? = null) = loadImage(url, placeholder)

/** Loaded without Glide's cross-fade, so the picture shows at once. */
fun ImageView.glideLoadWithOptions(url: Any?) {
    Glide.with(this).load(url).apply(RequestOptions().dontAnimate()).into(this)
}

/** Loaded as a bitmap; afterBitmap runs once the picture is shown. */
fun ImageView.loadWithCallback(url: Any?, afterBitmap: ((Bitmap) -> Unit)? = null) {
    Glide.with(this).asBitmap().load(url).into(object : CustomViewTarget<ImageView, Bitmap>(this) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            view.setImageBitmap(resource)
            afterBitmap?.invoke(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            view.setImageDrawable(placeholder)
        }
    })
}
