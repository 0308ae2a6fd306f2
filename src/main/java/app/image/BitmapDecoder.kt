/*
 * Runs a two-pass decode: a bounds-only read, then a full RGB_565 decode at the computed sample
 * size. Subclasses supply only decodeOptions.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

abstract class BitmapDecoder<T>() {

    fun decode(data: T, width: Int, height: Int): Bitmap? {
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // The bounds pass happens only when both sizes are positive. Otherwise the first call is a
        // full decode and is returned directly.
        options.inJustDecodeBounds = width > 0 && height > 0
        options.inPreferredConfig = Bitmap.Config.RGB_565
        val bytes = decodeOptions(data, options)
        if (!options.inJustDecodeBounds) {
            return bytes
        }
        // Uses the outWidth and outHeight filled in by the bounds pass.
        options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options, width, height)
        options.inJustDecodeBounds = false
        return decodeOptions(data, options)
    }

    abstract fun decodeOptions(data: T, ops: BitmapFactory.Options): Bitmap?
}
