/*
 * Loads any model into an ImageView through Glide at Priority.IMMEDIATE, showing defaultImage
 * while loading and on error. It returns the ViewTarget so the caller can track or clear the
 * request, which Glide.with(activity) also ties to the activity's lifecycle.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

class ImmediateDrawableAction(private val defaultImage: Int) : (Activity, Any, ImageView)-> ViewTarget<ImageView, Drawable> {
    override fun invoke(activity: Activity, model: Any, imageView: ImageView): ViewTarget<ImageView, Drawable> {
        var options = RequestOptions().placeholder(defaultImage).error(defaultImage).priority(Priority.IMMEDIATE)
        return Glide.with(activity).load(model).apply(options).into(imageView)
    }

}
