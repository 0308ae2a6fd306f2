/*
 * Shows a URL as an animated GIF in the ImageView at immediate priority, with defaultImage as
 * placeholder and error image, and returns Glide's target.
 */
package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget

class ImmediateImageAction(private val defaultImage: Int) : (Activity, String, ImageView, FrameLayout)-> ViewTarget<ImageView, GifDrawable> {
    override fun invoke(activity: Activity, url: String, imageView: ImageView, svgContainer: FrameLayout): ViewTarget<ImageView, GifDrawable> {

        // Switches the shared slot back to image mode: the ImageView is shown, and any SVGA view
        // left in the container by ImmediateSvgaAction is removed and hidden, so only one of the
        // two displays.
        imageView.visibility = View.VISIBLE
        svgContainer.removeAllViews()
        svgContainer.visibility = View.GONE

        val options = RequestOptions().placeholder(defaultImage).error(defaultImage).priority(Priority.IMMEDIATE)
        return Glide.with(activity).asGif().load(url).apply(options).into(imageView)
    }
}
