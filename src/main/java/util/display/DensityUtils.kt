/*
 * Collects stateless display and context helpers: dp-to-px and px-to-sp conversion, activity
 * liveness checks, manifest meta-data lookup, a language flag and a user-agent string. Most
 * overloads are aliases that forward to one of two conversions. dpToPx(Float) uses the system
 * display metrics. dp2px(Context?, Float) uses the context's own metrics and falls back to the
 * system's when the context is null.
 */
package util.display

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.TypedValue

object DensityUtils {
    /**
     * dp 转 px（四舍五入）
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        // Uses the system resources, so no context's own configuration takes part.
        val displayMetrics = Resources.getSystem().displayMetrics
        // Adding 0.5 before truncation rounds to the nearest whole pixel for positive values. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (dp * displayMetrics.density + 0.5f).toInt()
    }

    /**
     * dip 转 px
     */
    @JvmStatic
    fun dipToPx(dip: Int): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip.toFloat(), displayMetrics)
        // toInt() truncates without adding 0.5, so 10 at density 2.75 gives 27, whereas
        // dpToPx(10f) gives 28.
        return px.toInt()
    }

    @JvmStatic fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())
    /**
     * The Float overload goes to the rounding dpToPx, unlike dipToPx(Int) above.
     */
    @JvmStatic fun dipToPx(dip: Float): Int = dpToPx(dip)
    @JvmStatic fun dp2px(dp: Float): Int = dpToPx(dp)
    @JvmStatic fun dp2px(dp: Int): Int = dpToPx(dp.toFloat())

    /** dp to px on the context's own density, rounded. */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic fun dp2px(context: Context?, dp: Int): Int = dp2px(context, dp.toFloat())
    @JvmStatic fun dip2px(context: Context?, dp: Float): Int = dp2px(context, dp)
    @JvmStatic fun dip2px(context: Context?, dp: Int): Int = dp2px(context, dp.toFloat())
    @JvmStatic fun dipToPx(context: Context?, dp: Float): Int = dp2px(context, dp)
    @JvmStatic fun dipToPx(context: Context?, dp: Int): Int = dp2px(context, dp.toFloat())
    @JvmStatic fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)
    @JvmStatic fun dpToPx(context: Context?, dp: Int): Int = dp2px(context, dp.toFloat())

    /** px to sp on the context's font scale. */
    @JvmStatic
    fun px2sp(context: Context?, px: Float): Float =
        px / (context?.resources ?: Resources.getSystem()).displayMetrics.scaledDensity

    @JvmStatic fun px2sp(context: Context?, px: Int): Float = px2sp(context, px.toFloat())

    /**
     * A null activity counts as finishing. An activity that is destroyed but not finishing also
     * returns true.
     */
    @JvmStatic fun isFinishing(activity: Activity?): Boolean = activity == null || activity.isFinishing || activity.isDestroyed
    @JvmStatic fun isActivityFinishing(activity: Activity?): Boolean = isFinishing(activity)
    @JvmStatic fun isDestroyed(activity: Activity?): Boolean = activity == null || activity.isDestroyed
    @JvmStatic fun isActivityDestroyed(activity: Activity?): Boolean = isDestroyed(activity)

    /** A meta-data value of the app's manifest, or null. */
    @JvmStatic
    fun getMetaData(context: Context, key: String): String? = try {
        // Returns null when the bundle or the key is absent. Any non-string value is returned as
        // its toString().
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** 0 for simplified Chinese (and other languages), 1 for traditional Chinese. */
    @JvmStatic
    fun getLanguageType(context: Context): Int {
        val locale = context.resources.configuration.locale
        // Returns traditional for language zh with script Hant or country TW, HK or MO. For
        // example, zh_TW gives 1 and zh_CN gives 0.
        val traditional = locale.language == "zh" &&
            (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO"))
        return if (traditional) 1 else 0
    }

    /** The web pages' user agent: the platform's, then the app id, platform and version. */
    @JvmStatic
    fun buildUserAgent(context: Context?, appId: String?, sslCheck: Boolean, replaceJS: String?, platform: String?, appVersion: String?): String =
        (System.getProperty("http.agent") ?: "Android") + " MMCApp/" + appId + " " + platform + "/" + appVersion
}
