/*
 * Builds styled CharSequences by wrapping text in SpannableStringBuilder spans that cover the
 * whole string. The append helpers add those results to an existing builder, and small string
 * helpers follow. Null or empty input is returned unchanged rather than rejected, and failures in
 * formatting or colour parsing fall back to the plain text.
 */
package app.text2

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.velviria.almanac.util.res.ResourceUtils

/**
 * 字符连接，返回设置过文字大小不同颜色的字符串
 *
 * @param builder   要追加到的SpannableStringBuilder
 * @param sequence  要设置的字符串
 * @param color     颜色
 * @param size      字号
 * @return SpannableStringBuilder 追加后的builder
 */
@JvmOverloads
fun appendColoredSize(builder: SpannableStringBuilder?, sequence: CharSequence?, @ColorInt color: Int, @DimenRes size: Int): SpannableStringBuilder? {
    // Nothing is appended if either argument is null. The same builder, possibly null, is returned
    // so calls can chain.
    if (sequence != null && builder != null) {
        builder.append(spanColorSize(sequence, color, size))
    }
    return builder
}

@JvmOverloads
fun appendColor(builder: SpannableStringBuilder?, sequence: CharSequence?, @ColorInt color: Int): SpannableStringBuilder? {
    if (sequence != null && builder != null) {
        builder.append(spanColor(sequence, color))
    }
    return builder
}

@JvmOverloads
fun appendColorString(builder: SpannableStringBuilder?, sequence: CharSequence?, colorString: String?): SpannableStringBuilder? {
    if (sequence != null && builder != null) {
        // An unparsable colour string still appends the text, just uncoloured, because
        // spanColorString falls back to the plain sequence.
        builder.append(spanColorString(sequence, colorString))
    }
    return builder
}

fun formatText(sequence: CharSequence?, vararg text: String?): String? {
    if (sequence == null) return null
    if (sequence.length == 0) return sequence.toString()
    // Format errors are caught. formatText("%s-%s", "a") throws MissingFormatArgumentException
    // inside and returns "%s-%s" unchanged, while formatText("%s-%s", "a", "b") gives "a-b".
    try {
        return String.format(sequence.toString(), *text)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    // 出现错误，保持原样
    return sequence.toString()
}

/**
 * 根据颜色、字号，设置字符串
 *
 * @param sequence  原始字符串
 * @param color     字符色
 * @param size      字符大小
 * @return CharSequence
 */
@JvmOverloads
fun spanColorSize(sequence: CharSequence?, @ColorInt color: Int, @DimenRes size: Int): CharSequence? {
    if (sequence == null || sequence.length == 0) return sequence
    val ss = SpannableStringBuilder(sequence)
    val colorSpan = ForegroundColorSpan(color)
    // size is a dimension resource id, resolved to pixels here, whereas spanSize takes a pixel
    // value directly.
    val sizeSpan = AbsoluteSizeSpan(ResourceUtils.getResources().getDimensionPixelSize(size), false)
    // EXCLUSIVE_EXCLUSIVE means text later inserted at either edge does not inherit the colour or
    // size.
    ss.setSpan(colorSpan, 0, sequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(sizeSpan, 0, sequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
}

/**
 * 根据颜色值，字符串创建一个带颜色的字符串
 *
 * @param sequence    原始字符串
 * @param color 颜色值
 * @return CharSequence
 */
fun spanColor(sequence: CharSequence?, @ColorInt color: Int): CharSequence? {
    if (sequence == null || sequence.length == 0) return sequence
    val ss = SpannableStringBuilder(sequence)
    val colorSpan: CharacterStyle = ForegroundColorSpan(color)
    ss.setSpan(colorSpan, 0, sequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
}

fun spanColorString(sequence: CharSequence?, colorString: String?): CharSequence? {
    if (sequence == null || sequence.length == 0) return sequence
    // If Color.parseColor throws for colorString, the exception is swallowed and the original
    // sequence is returned unstyled.
    try {
        return spanColor(sequence, Color.parseColor(colorString))
    } catch (e: Throwable) {
    }
    return sequence
}

/**
 * 传入原始字符串，字符大小
 *
 * @param sequence  原始字符串
 * @param size      字符大小
 * @return CharSequence
 */
fun spanSize(sequence: CharSequence?, size: Int): CharSequence? {
    if (sequence == null || sequence.length == 0) {
        return sequence
    }
    val ss = SpannableStringBuilder(sequence)
    val sizeSpan = AbsoluteSizeSpan(size, false)
    ss.setSpan(sizeSpan, 0, sequence.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
}

//-- String Helper

/**
 * 把字符加入分割器，如"你好，小明，你吃饭了吗？";"-"
 * output:你-好-，-小-明-，-你-吃-饭-了-吗-？
 */
fun joinChars(sequence: CharSequence?, join: CharSequence): CharSequence? {
    if (sequence == null) return null
    val builder = StringBuilder()
    for (i in 0 until sequence.length) {
        val c = sequence[i]
        // The separator goes only between characters, so "abc" with "-" gives "a-b-c". The mutable
        // StringBuilder itself is returned.
        if (builder.isNotEmpty()) builder.append(join)
        builder.append(c)
    }
    return builder
}

/**
 * 将字串组合，形成如：a,b,c,d
 */
fun joinStrings(list: List<String?>?, join: CharSequence): String? {
    if (list == null) return null
    val builder = StringBuilder()
    for (s in list) {
        // A separator is added only once the builder has content, so empty leading strings add
        // none: ["", "b"] with "," gives "b". Null elements are appended as "null".
        if (builder.isNotEmpty()) builder.append(join)
        builder.append(s)
    }
    return builder.toString()
}

fun CharSequence.charAtOrEmpty(i: Int): String {
    // An out-of-range index is caught, its stack trace is printed, and an empty string is returned
    // instead.
    return try {
        get(i).toString()
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }
}
