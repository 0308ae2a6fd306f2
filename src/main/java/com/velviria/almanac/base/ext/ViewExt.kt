package com.velviria.almanac.base.ext

import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.velviria.almanac.utils.Utils
import util.display.DensityUtils
import java.util.Calendar
import java.util.Date

/** dp to px on the screen's density. */
fun dpToPx(dp: Float): Int = DensityUtils.dpToPx(dp)

fun dp(dp: Float): Int = DensityUtils.dpToPx(dp)

/** dp to px, as a property (60f.dp). */
val Float.dp: Int get() = DensityUtils.dpToPx(this)

fun dp2px(dp: Float): Int = DensityUtils.dpToPx(dp)

@JvmName("dpToPxOf")
fun Float.dpToPx(): Int = DensityUtils.dpToPx(this)

@JvmName("dp2pxOf")
fun Float.dp2px(): Int = DensityUtils.dpToPx(this)

/** An app string. */
fun getResString(@StringRes res: Int): String = Utils.getApp().getString(res)

fun showToast(@StringRes res: Int) = getResString(res).showToast()

/** Shows [text] briefly; null or empty shows nothing. */
@JvmName("showToastText")
fun showToast(text: String?) = text.showToast()

/** Shows this text briefly; null or empty shows nothing. */
fun String?.showToast() {
    if (!isNullOrEmpty()) Toast.makeText(Utils.getApp(), this, Toast.LENGTH_SHORT).show()
}

/** The item at index, or null when out of range or when there is no list. */
fun <T> List<T>?.safeGet(index: Int): T? = this?.getOrNull(index)

@JvmName("safeGetOfArray")
fun <T> Array<T>?.safeGet(index: Int): T? = this?.getOrNull(index)

fun Date.toCalendar(): Calendar = Calendar.getInstance().also { it.time = this }

fun View?.onClick(block: (View) -> Unit) {
    this?.setOnClickListener { block(it) }
}

/** A click listener that ignores clicks coming sooner than [interval] ms after the last one taken. */
fun View.clickWithTrigger(interval: Long, block: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            last = now
            block()
        }
    }
}

fun View.clickWithTrigger(block: () -> Unit) = clickWithTrigger(600L, block)
