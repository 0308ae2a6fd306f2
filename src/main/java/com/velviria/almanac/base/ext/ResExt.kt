package com.velviria.almanac.base.ext

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.velviria.almanac.utils.Utils

/** An app string. */
fun getStringRes(@StringRes res: Int): String = Utils.getApp().getString(res)

/** An app colour. */
@ColorInt
fun getResColor(@ColorRes res: Int): Int = ContextCompat.getColor(Utils.getApp(), res)

/** Click handling on this view. */
fun View.click(block: (View) -> Unit) = setOnClickListener { block(it) }

fun View.click(listener: View.OnClickListener) = setOnClickListener(listener)

@JvmName("clickOn")
fun click(view: View?, block: (View) -> Unit) {
    view?.setOnClickListener { block(it) }
}

/** Colours the status bar (0 makes it transparent). */
fun setStatusBarColor(activity: Activity?, @ColorInt color: Int) {
    val window = activity?.window ?: return
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = if (color == 0) Color.TRANSPARENT else color
}

/** Shows text with each listed part (every place it occurs) in a colour. */
fun TextView.setHighlightText(text: CharSequence, parts: List<String>, @ColorInt color: Int) {
    val span = SpannableString(text)
    for (part in parts) {
        if (part.isEmpty()) continue
        var start = text.indexOf(part)
        while (start >= 0) {
            span.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(part, start + part.length)
        }
    }
    setText(span)
}

/** Shows a formatted string with its argument in a colour. */
fun TextView.setHighlightText(@StringRes format: Int, value: Any?, @ColorInt color: Int) {
    val arg = value.toString()
    setHighlightText(context.getString(format, arg), listOf(arg), color)
}

/** An app colour (same as getResColor). */
@ColorInt
fun getColorCompat(@ColorRes res: Int): Int = getResColor(res)

/** Colours the activity's action bar, when it has one. */
fun setActionBarColor(activity: Activity?, @ColorInt color: Int) {
    (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(color))
}

/** An app string formatted with [args]. */
fun formatString(@StringRes res: Int, vararg args: Any?): String = Utils.getApp().getString(res, *args)

/** An app drawable. */
fun getDrawableRes(@androidx.annotation.DrawableRes res: Int): android.graphics.drawable.Drawable? =
    ContextCompat.getDrawable(Utils.getApp(), res)
