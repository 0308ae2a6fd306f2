/*
 * Singleton decoder that treats data as a file path and decodes that file with BitmapFactory.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object FileBitmapDecoder : BitmapDecoder<String>() {
    override fun decodeOptions(data: String, ops: BitmapFactory.Options): Bitmap? = BitmapFactory.decodeFile(data, ops)
}
