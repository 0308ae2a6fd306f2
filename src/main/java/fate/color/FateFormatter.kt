/*
 * Turns fortune-reading data into display text, colours and icons. The list formatters put each
 * entry's text on its own line and then drop the final newline, and the zangGan formatter also
 * tints the first two characters of every line. Strings made of '#'-separated parts are cut by
 * index. The *At helpers pass that part straight into the colour or icon lookup, which compares it
 * with localized wuxing names read through ResourceUtils.
 */
package fate.color

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.velviria.almanac.expansion.equalsIgnoringSimplified
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.DecX
import com.velviria.almanac.fate.bean.ShenSha
import com.velviria.almanac.fate.bean.ZhiShen
import com.velviria.almanac.util.res.ResourceUtils

/**
 * 命理信息格式化工具。
 * 构造带样式的藏干文本、提取#号分隔串的分段、按五行查颜色与图标。
 */
object FateFormatter {

    /**
     * 构造藏干文本：每个藏干+五行占一行，前两个字符按color着色，
     * 末尾多余的换行去掉。
     */
    fun buildZangGanText(list: List<ZhiShen>?): CharSequence {
        val sb = SpannableStringBuilder()
        list?.forEach {
            // Each entry gets its own builder so that the 0..2 span range counts from the start of
            // that line; for example, a one-character zangGan plus a one-character wuxing gives a
            // three-character line whose first two characters are tinted.
            val sp = SpannableStringBuilder(it.zangGan + it.wuxing + "\n")
            sp.setSpan(try {
                ForegroundColorSpan(Color.parseColor(it.color))
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(sp)
        }
        // Only the last appended character, the trailing "\n", is removed; a null or empty list
        // returns empty text.
        if (sb.isNotEmpty()) {
            sb.delete(sb.length - 1, sb.length)
        }
        return sb
    }

    /** 十神value换行拼接，末尾多余的换行去掉 */
    fun joinZhiShenValues(list: List<ZhiShen>?): CharSequence {
        val sb = StringBuilder()
        list?.forEach {
            sb.append(it.value + "\n")
        }
        // A null or empty list leaves the builder empty, so an empty string is returned.
        if (sb.isNotEmpty()) {
           sb.delete(sb.length - 1, sb.length)
        }
        return sb.toString()
    }

    /** 按下标取#号分隔串的一段，越界/取值失败返回null */
    fun getSplitPart(str: String?, index: Int): String? {
        if (str == null) return null
        // For example, "a#b" splits into ["a","b"]; index 1 yields "b", while index 2 or -1 throws
        // and is caught, giving null.
        val arr = str.split("#")
        if (arr.isEmpty()) return null
        return try {
            arr[index]
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    /** 神煞value换行拼接，末尾多余的换行去掉 */
    fun joinShenShaValues(list: List<ShenSha>?): CharSequence {
        val sb = StringBuilder()
        list?.forEach {
            sb.append(it.value + "\n")
        }
        if (sb.isNotEmpty()) {
            sb.delete(sb.length - 1, sb.length)
        }
        return sb.toString()
    }

    /**
     * 获取五行部分：按下标(0或1)取#号分隔串的一段，其他下标返回null */
    fun getWuxingPart(str: String?, index: Int): String? {
        if (str == null) return null
        val arr = str.split("#")
        if (arr.isEmpty()) return null
        // For example, "a" gives "a" for index 0 and null for index 1, because getOrNull avoids
        // the out-of-range throw.
        return when (index) {
            0 -> arr[0]
            1 -> arr.getOrNull(1)
            else -> null
        }
    }

    /** 五行名 -> 资源颜色int。未识别的五行兜底yunshi_color_333333 */
    fun getWuxingColor(wuxing: String?): Int {
        // Branches are tested in order, and the first string resource that
        // equalsIgnoringSimplified accepts wins; a null or unmatched wuxing becomes null and takes
        // the ?: default.
        val temp = when {
            equalsIgnoringSimplified(ResourceUtils.getString(R.string.yunshi_bzmp_gold), wuxing) -> R.color.yunshi_color_jin
            equalsIgnoringSimplified(ResourceUtils.getString(R.string.yunshi_bzmp_mu), wuxing) -> R.color.yunshi_color_mu
            equalsIgnoringSimplified(ResourceUtils.getString(R.string.yunshi_bzmp_shui), wuxing) -> R.color.yunshi_color_shui
            equalsIgnoringSimplified(ResourceUtils.getString(R.string.yunshi_bzmp_huo), wuxing) -> R.color.yunshi_color_huo
            equalsIgnoringSimplified(ResourceUtils.getString(R.string.yunshi_bzmp_tu), wuxing) -> R.color.yunshi_color_tu
            else -> null
        } ?: R.color.yunshi_color_333333
        // The id is resolved only after the fallback, so a colour int is returned for every input.
        return ResourceUtils.getColor(temp)
    }

    /** 直接从cacheStr按下标取五行色，合并getWuxingPart+getWuxingColor */
    fun getWuxingColorAt(cacheStr: String?, index: Int): Int {
        // A null cacheStr or an index other than 0 or 1 yields a null wuxing, which resolves to
        // the default colour.
        return getWuxingColor(getWuxingPart(cacheStr, index))
    }

    /** 五行名 -> 对应icon图片资源。未识别的五行返回null */
    fun getWuxingDrawable(wuxing: String?): Drawable? {
        // The same ordered name checks as getWuxingColor, but there is no fallback here, so an
        // unmatched name stays null.
        val temp = when {
            equalsIgnoringSimplified(ResourceUtils.getString(R.string.yunshi_bzmp_gold), wuxing) -> R.drawable.yunshi_bzpp_wuxing_jin
            equalsIgnoringSimplified(ResourceUtils.getString(R.string.yunshi_bzmp_mu), wuxing) -> R.drawable.yunshi_bzpp_wuxing_mu
            equalsIgnoringSimplified(ResourceUtils.getString(R.string.yunshi_bzmp_shui), wuxing) -> R.drawable.yunshi_bzpp_wuxing_shui
            equalsIgnoringSimplified(ResourceUtils.getString(R.string.yunshi_bzmp_huo), wuxing) -> R.drawable.yunshi_bzpp_wuxing_huo
            equalsIgnoringSimplified(ResourceUtils.getString(R.string.yunshi_bzmp_tu), wuxing) -> R.drawable.yunshi_bzpp_wuxing_tu
            else -> null
        }
        // The drawable is loaded only when a resource id matched; otherwise null is returned.
        return temp?.let { ResourceUtils.getDrawable(it) }
    }

    /** 直接从cacheStr按下标取五行icon，合并getWuxingPart+getWuxingDrawable */
    fun getWuxingDrawableAt(cacheStr: String?, index: Int): Drawable? {
        return getWuxingDrawable(getWuxingPart(cacheStr, index))
    }

    /**
     * A null decX or a null biZhong gives 0; otherwise biZhong is converted with toInt().
     */
    fun getBiZhongValue(decX: DecX?): Int {
        return decX?.biZhong?.toInt() ?: 0
    }
}
