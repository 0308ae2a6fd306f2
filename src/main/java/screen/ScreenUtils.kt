/*
 * Every dp method goes to DensityUtils.dpToPx, with Int overloads widened to Float first, so dp(8)
 * and dp2px(8f) give the same pixels. Screen size comes from the context's resources, or from
 * Resources.getSystem() when there is no context.
 */
package screen

import android.content.Context
import android.content.res.Resources
import util.display.DensityUtils

/** The screen's size in pixels, and dp to px on its density. */
object ScreenUtils {
    @JvmStatic fun dp(dp: Float): Int = DensityUtils.dpToPx(dp)
    @JvmStatic fun dp(dp: Int): Int = DensityUtils.dpToPx(dp.toFloat())
    @JvmStatic fun dpToPx(dp: Float): Int = DensityUtils.dpToPx(dp)
    @JvmStatic fun dpToPx(dp: Int): Int = DensityUtils.dpToPx(dp.toFloat())
    @JvmStatic fun dp2px(dp: Float): Int = DensityUtils.dpToPx(dp)
    @JvmStatic fun dp2px(dp: Int): Int = DensityUtils.dpToPx(dp.toFloat())

    @JvmStatic @JvmOverloads
    fun getScreenWidth(context: Context? = null): Int = (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    @JvmStatic @JvmOverloads
    fun getScreenHeight(context: Context? = null): Int = (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels

    /**
     * These two only delegate and give the same values as getScreenWidth and getScreenHeight.
     */
    @JvmStatic @JvmOverloads fun screenWidth(context: Context? = null): Int = getScreenWidth(context)
    @JvmStatic @JvmOverloads fun screenHeight(context: Context? = null): Int = getScreenHeight(context)
}
