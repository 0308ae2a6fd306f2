/*
 * Turns dp into pixels at the application's display density, and reads colors, drawables and
 * strings through the application context, so callers need no context of their own; every
 * whole-pixel variant rounds through dp2px.
 */
package display

import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.velviria.almanac.utils.Utils

/** Sizes in pixels from dp, and app resources, read through the application context. */
object DisplayUtils {

    /**
     * TypedValue gives dp times the density, unrounded; for example, 10 dp at density 2.75 gives
     * 27.5.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Utils.getApp().resources.displayMetrics)

    @JvmStatic
    fun toPixels(dp: Float): Float = dpToPx(dp)

    /** dp to whole pixels, rounded. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dpToPx(dp) + 0.5f).toInt()

    /** Whole dp to whole pixels, rounded (the fate charts' default sizes). */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dp2px(dp.toFloat())

    /**
     * Rounds the same way as dp2px: 10 dp at density 2.75 is 27.5, plus 0.5 is 28.0, and
     * truncation gives 28.
     */
    @JvmStatic
    fun dp2pxInt(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dpToPxInt(dp: Int): Int = dp2px(dp.toFloat())

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun getDrawable(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), res)

    @JvmStatic
    fun getColor(@ColorRes res: Int): Int = ContextCompat.getColor(Utils.getApp(), res)

    @JvmStatic
    fun getString(@StringRes res: Int): String = Utils.getApp().getString(res)

    @JvmStatic
    fun getStringRes(@StringRes res: Int): String = getString(res)

    /**
     * The args fill the string's format placeholders in order.
     */
    @JvmStatic
    fun formatString(@StringRes res: Int, vararg args: Any?): String = Utils.getApp().getString(res, *args)
}
