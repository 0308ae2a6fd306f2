package com.velviria.almanac.base.ext

import android.view.View
import androidx.annotation.StringRes
import com.velviria.almanac.utils.Utils

/** The items as one text, separated by [separator]. */
fun List<String?>.joinToText(separator: String): String = filterNotNull().joinToString(separator)

fun List<String?>.join(separator: String): String = joinToText(separator)

fun List<String?>.joinWithSeparator(separator: String): String = joinToText(separator)

/** An app string, formatted with args when there are any. */
fun stringRes(@StringRes res: Int, vararg args: Any?): String = Utils.getApp().getString(res, *args)

fun resString(@StringRes res: Int): String = Utils.getApp().getString(res)

/** Click handling on this view. */
fun View?.setOnClick(block: (View) -> Unit) {
    this?.setOnClickListener { block(it) }
}
fun List<String?>.joinAsString(separator: String): String = joinToText(separator)
fun List<String?>.joinItems(separator: String): String = joinToText(separator)
