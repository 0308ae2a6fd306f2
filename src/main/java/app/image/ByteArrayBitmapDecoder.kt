/*
 * Singleton decoder that passes the whole byte array, from offset zero, to BitmapFactory with the
 * given options.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ByteArrayBitmapDecoder : BitmapDecoder<ByteArray>() {
    override fun decodeOptions(data: ByteArray, ops: BitmapFactory.Options): Bitmap? =
            BitmapFactory.decodeByteArray(data, 0, data.size, ops)
}
