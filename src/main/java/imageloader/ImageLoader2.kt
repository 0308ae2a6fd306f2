package imageloader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * The app's picture loader: each call goes to the registered [callback]; with none registered, the
 * placeholder is shown.
 */
class ImageLoader2 private constructor() {
    var callback: ImageLoaderListener? = null
    private var loader: Any? = null

    fun setImageLoader(loader: Any?) {
        this.loader = loader
    }

    /** The registered loader, as the maker's image library's loader (null when it is none). */
    fun getLoader(): mmc.image.ImageLoader? = loader as? mmc.image.ImageLoader

    fun displayImage(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) {
        val listener = callback
        if (listener != null) {
            listener.displayImage(activity, url, imageView, placeholderRes)
        } else if (placeholderRes != 0) {
            imageView?.setImageResource(placeholderRes)
        }
    }

    fun display(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) =
        displayImage(activity, url, imageView, placeholderRes)

    fun load(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) =
        displayImage(activity, url, imageView, placeholderRes)

    fun loadImage(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) {
        val listener = callback
        if (listener != null) {
            listener.loadImage(activity, url, imageView, null, placeholderRes)
        } else if (placeholderRes != 0) {
            imageView?.setImageResource(placeholderRes)
        }
    }

    fun loadUrlImage(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int) =
        loadImage(activity, url, imageView, placeholderRes)

    /** Loads a picture as a bitmap; with no loader registered, or a picture that is no bitmap, onFail. */
    fun loadBitmap(activity: Activity?, url: Any?, callback: ImageLoadCallback) {
        val listener = this.callback ?: return callback.onFail()
        listener.loadDrawable(activity, url) { drawable: Drawable ->
            val bitmap: Bitmap? = (drawable as? BitmapDrawable)?.bitmap
            if (bitmap != null) callback.onSuccess(bitmap) else callback.onFail()
        }
    }

    companion object {
        private val instance = ImageLoader2()

        @JvmStatic
        fun getInstance(): ImageLoader2 = instance
    }
}
