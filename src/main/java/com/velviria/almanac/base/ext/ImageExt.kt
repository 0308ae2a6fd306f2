package com.velviria.almanac.base.ext

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.velviria.almanac.almanac.activity.PreviewUI
import com.velviria.almanac.almanac.R
import com.velviria.almanac.expansion.ToastUtils
import com.velviria.almanac.util.ImageSaver

/** Shows the picture at [url] full screen. */
fun showPicture(activity: Activity, url: String) {
    if (url.isNotEmpty()) PreviewUI.start(activity, null, arrayListOf(url), 0)
}

/**
 * A blurred copy of [bitmap]: scaled down by four, three box-blur passes of about [radius] / 4 px,
 * scaled back up.
 */
fun Context?.blurBitmap(bitmap: Bitmap, radius: Float): Bitmap {
    val w = (bitmap.width / 4).coerceAtLeast(1)
    val h = (bitmap.height / 4).coerceAtLeast(1)
    val small = Bitmap.createScaledBitmap(bitmap, w, h, true)
    val pixels = IntArray(w * h)
    small.getPixels(pixels, 0, w, 0, 0, w, h)
    val r = (radius / 4).toInt().coerceAtLeast(1)
    repeat(3) {
        boxBlur(pixels, w, h, r, true)
        boxBlur(pixels, w, h, r, false)
    }
    val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    out.setPixels(pixels, 0, w, 0, 0, w, h)
    return Bitmap.createScaledBitmap(out, bitmap.width, bitmap.height, true)
}

/** One pass of a moving-average blur along rows ([horizontal]) or columns. */
private fun boxBlur(pixels: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
    val lines = if (horizontal) h else w
    val len = if (horizontal) w else h
    val line = IntArray(len)
    for (l in 0 until lines) {
        for (i in 0 until len) line[i] = pixels[if (horizontal) l * w + i else i * w + l]
        for (i in 0 until len) {
            var a = 0; var red = 0; var g = 0; var b = 0
            val from = (i - r).coerceAtLeast(0)
            val to = (i + r).coerceAtMost(len - 1)
            for (j in from..to) {
                val c = line[j]
                a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
            }
            val n = to - from + 1
            pixels[if (horizontal) l * w + i else i * w + l] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
        }
    }
}

/** Downloads the picture at [url] and saves it to the gallery, with a toast when it is done. */
fun Activity.saveToPhoto(url: String) {
    val context = applicationContext
    Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val saved = ImageSaver.saveBitmap(context, resource, "luck_" + System.currentTimeMillis())
            if (saved != null) ToastUtils.show(R.string.base_bitmap_save_success)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    })
}
