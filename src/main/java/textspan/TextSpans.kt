package textspan

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.velviria.almanac.utils.Utils

/** This text in a colour. */
fun CharSequence.spanColor(@ColorInt color: Int): SpannableString = SpannableString(this).apply {
    setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** This text at a size in pixels. */
fun CharSequence.spanSize(sizePx: Int): SpannableString = SpannableString(this).apply {
    setSpan(AbsoluteSizeSpan(sizePx), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** This text in a colour and at the size of a dimension resource. */
fun CharSequence.spanColorSize(@ColorInt color: Int, @DimenRes size: Int): SpannableString =
    spanColor(color).spanSize(Utils.getApp().resources.getDimensionPixelSize(size))
