package com.talvavan.pay

import android.text.SpannableStringBuilder
import android.text.Spanned

/** A SpannableStringBuilder that appends a piece of text with one span over it. */
class SpanStringBuilder : SpannableStringBuilder() {

    fun appendSpan(text: CharSequence, span: Any): SpanStringBuilder {
        append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }
}
