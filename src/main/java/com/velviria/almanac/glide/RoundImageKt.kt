package com.velviria.almanac.glide

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Loads the image cropped to the view with corners rounded by radiusDp.
 */
fun ImageView.loadRoundImage(url: String?, radiusDp: Float) {
    val radius = (radiusDp * resources.displayMetrics.density).toInt().coerceAtLeast(1)
    Glide.with(this).load(url).transform(CenterCrop(), RoundedCorners(radius)).into(this)
}

fun ImageView.setRoundedImage(url: String?, radiusDp: Float) = loadRoundImage(url, radiusDp)
