package com.velviria.almanac.main.ui

import android.graphics.Bitmap
import oms.mmc.util.ImageLoader

/**
 * Keeps a loaded solar-term image as the screen's bitmap, so "save wallpaper" saves the picture
 * shown; on failure the bundled default stays.
 */
class ImageCallback(private val activity: JieQiRemindActivity) : ImageLoader.BitmapCallback {

    override fun onSuccess(bitmap: Bitmap?) {
        if (bitmap != null) activity.currentBitmap = bitmap
    }

    override fun onFailure() {
    }
}
