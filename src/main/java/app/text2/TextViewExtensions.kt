/*
 * Extension functions that put styled text into a TextView. setClickableSpans replaces the text
 * with one where every occurrence of each keyword is coloured and reports clicks. The append
 * functions add a colour- and/or size-spanned copy of their text after the existing content and
 * return the view for chaining.
 */
package app.text2

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import movement.ClickMovementMethod

/**
 * 设置可点击的文字
 *
 * @param color     颜色
 * @param text      要设置的文字
 * @param clickText 可点击的文字
 * @param clickListener  点击监听
 */
fun TextView.setClickableSpans(@ColorInt color: Int, text: String?, clickText: Array<String>, clickListener: (String) -> Unit) {
    // A null text clears the view without touching the highlight colour or movement method.
    if (text == null) {
        setText("")
        return
    }
    highlightColor = Color.TRANSPARENT
    // ClickableSpan gets clicks only through the view's movement method, so one is installed
    // before the text is set.
    movementMethod = ClickMovementMethod()
    val ssb = SpannableStringBuilder(text)
    for (s in clickText) {
        var start = text.indexOf(s)
        while (start != -1) {
            val end = start + s.length
            ssb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The listener receives the keyword that matched, not its position, so
                    // repeated occurrences are indistinguishable.
                    clickListener(s)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Draws the span in the given colour and removes the default link underline.
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Searching again from end keeps matches from overlapping, so keyword "aa" in "aaa"
            // gets one span, covering 0 to 2.
            start = text.indexOf(s, end)
        }
    }
    setText(ssb)
}

/**
 * 追加设置过文字大小和颜色的字符串
 *
 * @param sequence  要设置的字符串
 * @param color     颜色
 * @param size      字号
 * @return TextView
 */
@JvmOverloads
fun TextView.appendColoredSize(sequence: CharSequence?, @ColorInt color: Int, @DimenRes size: Int): TextView {
    if (sequence == null || sequence.isEmpty()) return this

    val ss = SpannableStringBuilder(sequence)
    val colorSpan = ForegroundColorSpan(color)
    // size is a dimension resource id, and getDimensionPixelSize turns it into the absolute pixel
    // size the span expects.
    val sizeSpan = AbsoluteSizeSpan(context.resources.getDimensionPixelSize(size), false)
    ss.setSpan(colorSpan, 0, sequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(sizeSpan, 0, sequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    append(ss)
    return this
}

/**
 * 设置文字【颜色】
 *
 * @param text      要设置的文字
 * @param color     文字颜色值
 * @return TextView
 */
@JvmOverloads
fun TextView.appendColor(text: String?, color: Int): TextView {
    if (text == null || text.isEmpty()) return this

    val ss = SpannableStringBuilder(text)
    val colorSpan = ForegroundColorSpan(color)
    ss.setSpan(colorSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    append(ss)
    return this
}

/**
 * 设置文字【大小】
 *
 * @param text      要设置的文字
 * @param size      大小，尺寸或dp的资源id
 */
fun TextView.appendSize(text: String?, @DimenRes size: Int): TextView {
    if (text == null || text.isEmpty()) return this

    val ss = SpannableStringBuilder(text)
    ss.setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(size), false), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    append(ss)
    return this
}
