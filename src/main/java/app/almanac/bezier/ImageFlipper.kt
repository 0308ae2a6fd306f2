/*
 * Produces a horizontally mirrored copy of a bitmap, either decoded from a drawable resource or
 * passed in, by scaling x by -1 through a Matrix without filtering.
 */
package app.almanac.bezier

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

object ImageFlipper {
    fun loadMirroredBitmap(res: Resources, resId: Int): Bitmap {
        val src = BitmapFactory.decodeResource(res, resId)
        return mirror(src)
    }

    fun mirror(src: Bitmap): Bitmap {
        val matrix = Matrix().apply { postScale(-1f, 1f) }
        return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, false)
    }
}
