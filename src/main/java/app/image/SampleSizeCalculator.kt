/*
 * Picks a power-of-two inSampleSize from the image bounds already stored in the options.
 */
package app.image

import android.graphics.BitmapFactory

object SampleSizeCalculator {
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val (height, width) = options.outHeight to options.outWidth
        var inSampleSize = 1

        // Non-positive requested sizes, or an image already within both limits, keep the size at
        // 1.
        if (reqHeight > 0 && reqWidth > 0 && (height > reqHeight || width > reqWidth)) {

            val halfHeight = height / 2
            val halfWidth = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth
            ) {
                // For example, a 4000x3000 image with 1000x750 requested has halves of 2000x1500.
                // Sizes 1 and 2 pass the test, 4 fails, so the result is 4.
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

}
