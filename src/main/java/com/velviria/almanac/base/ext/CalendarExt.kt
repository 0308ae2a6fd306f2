package com.velviria.almanac.base.ext

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.velviria.almanac.utils.Utils
import util.display.DensityUtils
import com.velviria.almanac.almanac.activity.PreviewUI
import web.WebHelper
import com.velviria.almanac.expansion.formatCalendarDate

/** Small helpers of the calendar screens: app resources, sizes, toasts and clicks. */
object CalendarExt {
    @JvmStatic fun dp(dp: Float): Int = DensityUtils.dpToPx(dp)
    @JvmStatic fun dpToPx(dp: Float): Int = DensityUtils.dpToPx(dp)
    @JvmStatic fun dp2px(dp: Float): Int = DensityUtils.dpToPx(dp)

    @JvmStatic fun getString(@StringRes res: Int): String = Utils.getApp().getString(res)
    @JvmStatic fun getResString(@StringRes res: Int): String = getString(res)

    @JvmStatic
    fun getFormatString(@StringRes res: Int, vararg args: Any?): String = Utils.getApp().getString(res, *args)

    @JvmStatic fun getDrawable(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), res)

    @JvmStatic fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)

    /** Whether an activity can still show things. */
    @JvmStatic fun isActive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun onClick(view: View?, block: (View) -> Unit) {
        view?.setOnClickListener { block(it) }
    }

    @JvmStatic fun showToast(@StringRes res: Int) = toast(getString(res))

    @JvmStatic
    fun toast(text: CharSequence?) {
        if (!text.isNullOrEmpty()) Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show()
    }

    /** Shows the picture at [url] full screen. */
    @JvmStatic
    fun previewImage(activity: Activity, url: String?) {
        if (!url.isNullOrEmpty()) PreviewUI.start(activity, null, arrayListOf(url), 0)
    }

    /** Opens [url] in the device's browser (web.WebHelper); [inApp] is accepted for the callers that pass it. */
    @JvmStatic
    fun openUrl(activity: Activity, url: String?, inApp: Boolean = true) = WebHelper.openUrl(activity, url)
}

/** The calendar as text in the given pattern. */
fun java.util.Calendar.format(pattern: String): String = formatCalendarDate(pattern)

fun java.util.Calendar.formatTimeText(pattern: String): String = formatCalendarDate(pattern)
