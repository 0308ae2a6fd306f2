/*
 * Holds text helpers. One sets HTML on a TextView. The other joins trimmed paragraphs into one
 * HTML string and wraps paragraphs that start with * in a grey font tag whose size is derived from
 * 12dp.
 */
package app.text

import android.text.Html
import android.widget.TextView
import com.velviria.almanac.base.AlmanacApplication
import util.display.DensityUtils

/**
 * 用于设置html文本
 */
fun TextView.setHtmlText(str: String) {
    this.text = Html.fromHtml(str)
}

/**
 * 格式化文本，以*开头的段落显示为灰色字体
 */
fun List<String>.formatParagraphs(): String {
    val buffer = StringBuffer()
    // This is 12dp converted to pixels on the application's display and written into the font
    // tag's size attribute.
    var textSize = DensityUtils.dpToPx(AlmanacApplication.instance, 12f)
    for ((index, item) in this.withIndex()) {
        val paragraph = item.trim()
        // Paragraphs that are blank after trimming, or that contain a newline, are dropped
        // entirely.
        if (paragraph.isNotEmpty() && !paragraph.contains("\n")) {
            if (index + 1 >= size) {
                if (paragraph.startsWith("*")) {
                    buffer.append("<font size=\"$textSize\" color=\"#999999\">$paragraph</font>")
                } else {
                    buffer.append(paragraph)
                }
            } else {
                // The next item is checked without trimming, so a next item with spaces before its
                // * does not count as starred.
                val nextPargraph = this.get(index + 1)
                if (nextPargraph.isNotEmpty() && !nextPargraph.contains("\n")) {
                    if (nextPargraph.isNotEmpty() && nextPargraph.startsWith("*")) {
                        // A paragraph followed by a starred one ends with a single break and gets
                        // no grey tag, even when it is starred itself. For example, ["a", "*b"]
                        // gives a<br> followed by the grey *b.
                        buffer.append("$paragraph<br>")
                    } else {
                        if (paragraph.startsWith("*")) {
                            buffer.append("<font size=\"$textSize\" color=\"#999999\">$paragraph</font><br><br>")
                        } else {
                            // A plain paragraph gets no separator, so ["a", "b"] yields "ab".
                            buffer.append(paragraph)
                        }
                    }
                } else {
                    if (paragraph.startsWith("*")) {
                        buffer.append("<font size=\"$textSize\" color=\"#999999\">$paragraph</font><br><br>")
                    } else {
                        buffer.append(paragraph)
                    }
                }
            }
        }
    }
    return buffer.toString()
}
