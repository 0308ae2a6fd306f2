package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

/**
 * Loads any model Glide accepts into imageView, with defaultImage shown on error.
 */
class ImageLoadAction(private val defaultImage: Int) : (Activity, Any, ImageView)-> ViewTarget<ImageView, Drawable> {
    override fun invoke(activity: Activity, model: Any, imageView: ImageView): ViewTarget<ImageView, Drawable> {
        var options = RequestOptions().placeholder(defaultImage).error(defaultImage)
        // Glide.with(activity) clears this request when the activity is destroyed.
        return Glide.with(activity).load(model).apply(options).into(imageView)
    }

}
