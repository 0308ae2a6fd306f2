package imageloader

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView

/** How the app loads pictures; the Application registers one in ImageLoaderRegistry. */
interface ImageLoaderListener {
    /** Loads into imageView, or an animated (SVGA) picture into svgaImageView. */
    fun loadImage(activity: Activity?, url: Any?, imageView: ImageView?, svgaImageView: FrameLayout?, placeholderRes: Int)

    fun displayImage(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int)

    fun displayFast(activity: Activity?, url: Any?, imageView: ImageView?, placeholderRes: Int)

    fun loadDrawable(activity: Activity?, url: Any?, callback: (Drawable) -> Unit)

    fun clear(activity: Activity?, url: Any?)
}
