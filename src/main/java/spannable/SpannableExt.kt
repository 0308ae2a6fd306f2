package spannable

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/** Appends the text in a colour; null text appends nothing. */
fun SpannableStringBuilder.appendColor(text: CharSequence?, @ColorInt color: Int): SpannableStringBuilder {
    if (text.isNullOrEmpty()) return this
    val start = length
    append(text)
    setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}
