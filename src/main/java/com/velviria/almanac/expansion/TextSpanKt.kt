/*
 * Extensions that style TextView content: append coloured or sized pieces, colour every occurrence
 * of a keyword, colour one fixed range, or set paint flags. Most of them return the same TextView
 * so calls can be chained, and null or empty text or keyword leaves the view unchanged.
 */
package com.velviria.almanac.expansion

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import textspan.spanColor
import textspan.spanColorSize
import textspan.spanSize

fun TextView.appendColoredText(text: CharSequence?, @ColorInt color: Int, @DimenRes textSize: Int): TextView {
    if (text.isNullOrEmpty()) {
        return this
    }
    append(text.spanColorSize(color, textSize))
    return this
}

fun TextView.appendWithSpan(text: CharSequence?, color: Int): TextView {
    if (text.isNullOrEmpty()) {
        return this
    }
    append(text.spanColor(color))
    return this
}

fun TextView.appendWithStyle(text: CharSequence?, size: Int): TextView {
    if (text.isNullOrEmpty()) {
        return this
    }
    append(text.spanSize(size))
    return this
}

fun TextView.highlightText(keyword: String?, @ColorInt color: Int): TextView {
    val display = this.text
    if (display.isEmpty() || keyword.isNullOrEmpty()) {
        return this
    }

    // Copying the current text into a builder keeps the spans it already has, so the new colours
    // are added on top.
    val sourceText = SpannableStringBuilder(this.text)
    var startPoint = this.text.indexOf(keyword)
    // Matches never overlap: the search resumes at the end of each hit, so "aa" in "aaaa" colours
    // 0–2 and 2–4 but never 1–3.
    while (startPoint != -1) {
        startPoint += keyword.length
        sourceText.setSpan(ForegroundColorSpan(color), startPoint - keyword.length, startPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        startPoint = this.text.indexOf(keyword, startPoint)
    }
    text = sourceText
    return this
}

fun TextView.setColorSpan(str: CharSequence, begin: Int, end: Int, @ColorInt color: Int) {
    // toString drops any spans str carried, so only this one colour remains; begin and end must
    // lie inside str or setSpan throws.
    val spanString = SpannableStringBuilder(str.toString())
    spanString.setSpan(ForegroundColorSpan(color), begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setText(spanString)
}

fun TextView.setFormattedText(@StringRes resource: Int, args: String?, @ColorInt color: Int): TextView {
    // A null args is formatted as an empty string, and highlightText then leaves the view
    // unchanged.
    val fullText = context.getString(resource, args ?: "")
    setText(fullText)
    // Every occurrence of args in the finished text is coloured, including matches that come from
    // the resource template itself.
    highlightText(args, color)
    return this
}

fun TextView.setStrikeThrough(): TextView {
    // The assignment replaces all paint flags with this single flag, and anti-aliasing is then
    // turned back on.
    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
    paint.isAntiAlias = true
    return this
}

fun TextView.setUnderline(): TextView {
    paint.flags = Paint.UNDERLINE_TEXT_FLAG
    paint.isAntiAlias = true
    return this
}
