/*
 * Small helpers of the qifutai screens: a resource id read as its string or colour, dp of the
 * screen, visibility for a group of views, a safe list read and dark status-bar text.
 */
package com.velviria.almanac.base.ext

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.velviria.almanac.utils.Utils
import util.display.DensityUtils

/** This string resource's text. */
fun @receiver:StringRes Int.getString(): String = Utils.getApp().getString(this)

/** This colour resource's colour. */
fun @receiver:ColorRes Int.getColor(): Int = ContextCompat.getColor(Utils.getApp(), this)

/** dp to px on the screen's density. */
fun Float.cdfDp2px(): Int = DensityUtils.dpToPx(this)

/** Gives every view of the list (nulls skipped) this visibility. */
fun List<View?>.setViewsVisibility(visibility: Int) {
    forEach { it?.visibility = visibility }
}

/** The item at index, or null when the list is null or too short. */
fun <T> List<T>?.getOrNullAt(index: Int): T? = this?.getOrNull(index)

/** Dark (true) or light status-bar text, where the system allows it (API 23+). */
fun setStatusBarTextDark(activity: Activity?, dark: Boolean) {
    val decor = activity?.window?.decorView ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val flags = decor.systemUiVisibility
        decor.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

/** This string resource's text (as getString, read on a resource id). */
@JvmName("resTextOf")
fun @receiver:StringRes Int.getResString(): String = Utils.getApp().getString(this)

/** This format string resource filled with args. */
fun @receiver:StringRes Int.formatResString(vararg args: Any?): String = Utils.getApp().getString(this, *args)

/** The format string resource res filled with args. */
fun resStringFormat(@StringRes res: Int, vararg args: Any?): String = Utils.getApp().getString(res, *args)

/** The item at index of list, or null when the list is null or too short. */
fun <T> safeGet(list: List<T>?, index: Int): T? = list?.getOrNull(index)

/** The item at index of list, or null when the list is null or too short. */
fun <T> getItemSafe(list: List<T>?, index: Int): T? = list?.getOrNull(index)

/** A click that runs block, ignoring taps within 600 ms of the last one. */
fun View.setClickAction(block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= 600L) {
            last = now
            block(it)
        }
    }
}

/** A click that runs block, ignoring taps within 600 ms of the last one (as setClickAction). */
fun View.setDebouncedClick(block: (View) -> Unit) = setClickAction(block)
