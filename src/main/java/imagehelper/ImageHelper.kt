package imagehelper

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Loads pictures into views with Glide. */
class ImageHelper private constructor() {

    /** Loads url cropped to a circle; defaultImage shows while loading and when it fails. */
    fun loadRoundImage(activity: Activity, url: String?, imageView: ImageView, defaultImage: Int) {
        if (activity.isFinishing) return
        Glide.with(activity).load(url)
            .apply(RequestOptions.circleCropTransform().placeholder(defaultImage).error(defaultImage))
            .into(imageView)
    }

    companion object {
        private val instance = ImageHelper()

        @JvmStatic
        fun getInstance(): ImageHelper = instance
    }
}
