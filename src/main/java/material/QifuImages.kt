/*
 * Supplies remote image URLs for numbered slots and loads banner images through ImageLoader2.
 * Every URL is gated by the private IMAGE_SWITCH flag, which starts false and is not changed here,
 * so each method passes an empty string while it stays false.
 */
package material

import android.app.Activity
import android.widget.ImageView

import com.velviria.almanac.qifu.R
import imageloader.ImageLoader2

object QifuImages {
    /**
     * Read by every method below; while false, each of them yields "" instead of a URL.
     */
    private var IMAGE_SWITCH = false

    /**
     * Only indexes 1 to 5 have URLs; any other index, such as 0 or 6, yields "".
     */
    fun getImageUrl(index: Int): String = when (index) {
        1 -> if (IMAGE_SWITCH) "https://img.example/image/3477cff1fae497-82x88.png" else ""
        2 -> if (IMAGE_SWITCH) "https://img.example/image/9ec4bb3afa0c64-82x88.png" else ""
        3 -> if (IMAGE_SWITCH) "https://img.example/image/6785794b8243e8-82x88.png" else ""
        4 -> if (IMAGE_SWITCH) "https://img.example/image/89540d11bfd9cb-82x88.png" else ""
        5 -> if (IMAGE_SWITCH) "https://img.example/image/3cb281d6dbed6e-82x88.png" else ""
        else -> ""
    }

    /**
     * Always uses the lj_service_home_top_bg drawable as the placeholder, while loadImage takes
     * the placeholder from its caller.
     */
    fun loadTopBanner(activity: Activity?, imageView: ImageView) {
        ImageLoader2.getInstance().loadUrlImage(
            activity,
            if (IMAGE_SWITCH) "https://img.example/image/dc8f391b8f90f6-750x550.png" else "",
            imageView,
            R.drawable.lj_service_home_top_bg
        )
    }

    fun loadImage(activity: Activity?, imageView: ImageView, placeHolderRes: Int) {
        ImageLoader2.getInstance().loadUrlImage(
            activity,
            if (IMAGE_SWITCH) "https://img.example/image/26f9fa75fc6c92-750x636.png" else "",
            imageView,
            placeHolderRes
        )
    }
}
