package util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import androidx.annotation.DimenRes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Appends text in the size of a dimension resource, after what the view shows. */
fun TextView.appendSize(text: CharSequence, @DimenRes sizeRes: Int) {
    val span = SpannableString(text)
    span.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(sizeRes)), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    append(span)
}

/** A date in a SimpleDateFormat pattern, e.g. "yyyy年MM月dd日". */
fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)

/** A time in milliseconds in a SimpleDateFormat pattern. */
fun formatMillis(millis: Long, pattern: String): String = formatDate(Date(millis), pattern)
