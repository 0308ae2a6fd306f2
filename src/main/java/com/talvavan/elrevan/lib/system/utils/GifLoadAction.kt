package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

/**
 * Loads the model into the view as an animated GIF, tied to the activity's lifecycle.
 */
class GifLoadAction(private val defaultImage: Int) : (Activity, Any, ImageView)-> ViewTarget<ImageView, GifDrawable> {
    override fun invoke(activity: Activity, model: Any, imageView: ImageView): ViewTarget<ImageView, GifDrawable> {
        var options = RequestOptions().placeholder(defaultImage).error(defaultImage)
        // asGif() forces GIF decoding, and defaultImage is shown if the load fails.
        return Glide.with(activity).asGif().load(model).apply(options).into(imageView)
    }

}
