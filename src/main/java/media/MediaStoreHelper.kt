package media

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.velviria.almanac.utils.Utils

/** Places in the shared media store that pictures are saved to. */
object MediaStoreHelper {
    /** A new JPEG entry in the pictures collection, or null when the store refuses it. */
    @JvmStatic
    fun createImageUri(): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        return try {
            Utils.getApp().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            null
        }
    }

    /** createImageUri under the name the compass screenshot uses. */
    @JvmStatic
    fun createUri(): Uri? = createImageUri()
}
