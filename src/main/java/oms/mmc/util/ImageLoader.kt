package oms.mmc.util

import android.content.Context
import android.graphics.Bitmap
import com.velviria.almanac.util.GlideUtil
import imageloader.ImageLoadCallback

/** Loads a picture (url or any model Glide takes) as a bitmap for a screen that keeps it. */
class ImageLoader private constructor() {

    interface BitmapCallback {
        fun onSuccess(bitmap: Bitmap?)

        fun onFailure()
    }

    fun loadBitmap(context: Context?, url: String?, callback: BitmapCallback?) {
        if (context == null) return
        GlideUtil.loadBitmap(context, url, false, object : ImageLoadCallback {
            override fun onSuccess(bitmap: Bitmap) {
                callback?.onSuccess(bitmap)
            }

            override fun onFail() {
                callback?.onFailure()
            }
        })
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance
    }
}
