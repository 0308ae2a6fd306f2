/*
 * Formats fate-reading data for display: each helper takes a zero-based column or item index plus
 * a nullable data object and returns text, a styled CharSequence, a color int or a resource id.
 * Missing links in the null-safe chains and indexes past the end of a list give an empty result.
 * The month, flow-year and life-pattern helpers reach into their own data beans, and several pass
 * the ColorBaZiPan they find to the shared chart helpers further down. The object holds no state,
 * so calls can come in any order.
 */
package fate.color

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.velviria.almanac.base.bean.FigureTip
import com.velviria.almanac.base.bean.NewFigure
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.expansion.joinStrings
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.ColorBaZiPan
import com.velviria.almanac.fate.bean.JingSuanMonthDescBean
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.bean.MingGeData
import com.velviria.almanac.util.res.ResourceUtils

object FateTextHelper {

    // 流年 - 月柱 - 藏干
    fun getMonthZangGan(index: Int, jingSuanMonthData: JingSuanMonthDescBean?): CharSequence {
        // The empty string is returned when any link is null; otherwise the chart's hidden stems
        // are built by getZangGanSpans.
        return jingSuanMonthData?.data?.answer?.colorBaZiPan?.let {
            getZangGanSpans(index, it)
        } ?: ""
    }

    // 流年 - 月柱 - 地支
    fun getMonthDiZhi(index: Int, jingSuanMonthData: JingSuanMonthDescBean?): CharSequence {
        return jingSuanMonthData?.data?.answer?.colorBaZiPan?.let {
            getDiZhiSpan(index, it)
        } ?: ""
    }

    // 流年 - 星象图色
    fun getFangXiangTuColor(index: Int, data: LiuNianData?): Int {
        val list = data?.liuNianJiaJuBuJu?.fangXiangTuList ?: arrayListOf()
        val xing = list.getOrNull(index)?.xing ?: ""
        // The first match wins, so the order of the checks matters: a value containing both the
        // black and red characters gets Color.BLACK. A missing list or an index out of range gives
        // an empty xing, which falls through to white.
        return when {
            xing.contains("黑") -> Color.BLACK
            xing.contains("赤") -> ResourceUtils.getColor(R.color.alc_base_red)
            xing.contains("碧") -> Color.parseColor("#FC58FF")
            xing.contains("绿") || xing.contains("綠") -> Color.parseColor("#45AA9B")
            xing.contains("紫") -> Color.parseColor("#8752F3")
            xing.contains("黄") -> Color.parseColor("#FFC334")
            else -> Color.WHITE
        }
    }

    // 流年 - 星象图字色
    fun getFangXiangTuTextColor(index: Int, data: LiuNianData?): Int {
        val list = data?.liuNianJiaJuBuJu?.fangXiangTuList ?: arrayListOf()
        val xing = list.getOrNull(index)?.xing ?: ""
        // This keyword list mirrors getFangXiangTuColor: black text only when no keyword matches
        // (white background), white text on every colored background. A keyword added there must
        // be added here too.
        return if (!xing.contains("黑") && !xing.contains("赤") && !xing.contains("碧")
            && !xing.contains("绿") && !xing.contains("綠") && !xing.contains("紫")
            && !xing.contains("黄")
        ) {
            Color.BLACK
        } else {
            Color.WHITE
        }
    }

    // 流年 - 九宫图信息
    fun getFangXiangTuInfo(index: Int, data: LiuNianData?): String {
        if (data == null) return ""
        try {
            // Elvis binds tighter than <=, so this reads (size ?: 0) <= index. A null list counts
            // as size 0 and returns early for any index of zero or more.
            if (data.liuNianJiaJuBuJu?.fangXiangTuList?.size ?: 0 <= index) return ""
            // The result has three lines: jiXiong, fangXiang, then xing with no trailing newline.
            // A negative index passes the size check, but list[index] then throws, and the catch
            // turns that into the empty string.
            val info = StringBuffer("")
            val list = data.liuNianJiaJuBuJu?.fangXiangTuList ?: arrayListOf()
            info.append(list[index].jiXiong + "\n")
                .append(list[index].fangXiang + "\n")
                .append(list[index].xing)
            return info.toString()
        } catch (e: Exception) {
            return ""
        }
    }

    // 流年 - 纳音
    fun getLiuNianNaYin(index: Int, data: LiuNianData?): String {
        return data?.baZiFenXi?.dec?.naYin?.let {
            // The return here is a non-local return from the whole function, not just the let
            // block. Only the upper bound is checked, so the index is expected to be zero or more.
            if (index > it.size - 1) { return ""
            } else {
                it[index].value.orEmpty()
            }
        } ?: ""
    }

    // 流年 - 十神
    fun getLiuNianShiShen(index: Int, data: LiuNianData?): String {
        return data?.baZiFenXi?.dec?.shiShen?.let {
            if (index > it.size - 1) { return ""
            } else {
                it[index].value.orEmpty()
            }
        } ?: ""
    }

    // 流年 - 天干 / 地支
    fun getLiuNianGan(index: Int, data: LiuNianData?, isGan: Boolean): String {
        // isGan chooses between the tianGan and diZhi lists. Both branches use the same bounds
        // rule and the same fallback to the empty string.
        return if (isGan) {
            data?.baZiFenXi?.dec?.tianGan?.let {
                if (index > it.size - 1) { return ""
                } else {
                    it[index].value.orEmpty()
                }
            } ?: ""
        } else {
            data?.baZiFenXi?.dec?.diZhi?.let {
                if (index > it.size - 1) { return ""
                } else {
                    it[index].value.orEmpty()
                }
            } ?: ""
        }
    }

    // 流年 - 藏干
    fun getLiuNianZangGanSpans(index: Int, data: LiuNianData?): CharSequence {
        val spans = SpannableStringBuilder()
        data?.baZiFenXi?.dec?.zangGan?.let {
            if (index > it.size - 1) return ""
            // length holds the start offset of the next entry. Each span covers only the value,
            // not the newline after it. Example: values A and B give "A\nB" with spans [0,1) and
            // [2,3).
            var length = 0
            it[index].forEachIndexed { idx, zangGan ->
                if (zangGan.value == null) return@forEachIndexed
                // Only the last entry in the list is appended without a trailing newline, so the
                // lines stack without a blank line at the end.
                if (idx == it[index].size - 1) {
                    spans.append(zangGan.value)
                    spans.setSpan(ForegroundColorSpan(Color.parseColor(zangGan.color)),
                        length, length + (zangGan.value ?: "").length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    length = spans.length
                } else {
                    spans.append(zangGan.value + "\n")
                    spans.setSpan(ForegroundColorSpan(Color.parseColor(zangGan.color)),
                        length, length + (zangGan.value ?: "").length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    length = spans.length
                }
            }
        }
        return spans
    }

    // 命格 - 大运天干地支
    fun getMingGeDaYunTgdz(index: Int, data: MingGeData?): String {
        // This delegates to the shared chart helper, with the empty string when the pattern data
        // or its chart is missing.
        return data?.colorBaZiPan?.let { getDaYunTgdz(index, it) } ?: ""
    }

    // 命格 - 大运年份
    fun getMingGeDaYunYear(index: Int, data: MingGeData?): String {
        return data?.colorBaZiPan?.let { getDaYunYear(index, it) } ?: ""
    }

    // 命格 - 大运天干地支
    fun getDaYunTgdz(index: Int, pan: ColorBaZiPan?): String {
        return pan?.daYun?.let {
            if (index > it.size - 1) return ""
            val tgdz = StringBuffer("")
            (it[index].tgdz ?: arrayListOf()).forEach { tgdz.append(it.value) }
            tgdz.toString()
        } ?: ""
    }

    // 命格 - 大运年份
    fun getDaYunYear(index: Int, pan: ColorBaZiPan?): String {
        return pan?.daYun?.let {
            if (index > it.size - 1) return ""
            (it[index].year ?: 0).toString()
        } ?: ""
    }

    // 八字 - 地支
    fun getDiZhiSpan(index: Int, pan: ColorBaZiPan?): CharSequence {
        return pan?.diZhi?.let {
            if (index > it.size - 1) return ""
            val text = it[index].value
            // The whole text gets a single color span. A missing color falls back to the fixed
            // default hex, and null text becomes an empty builder with a zero-length span.
            val span = SpannableStringBuilder(text ?: "")
            span.setSpan(
                ForegroundColorSpan(Color.parseColor(it[index].color ?: "#333333")),
                0, (text ?: "").length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span
        } ?: ""
    }

    // 八字 - 纳音
    fun getNaYin(index: Int, pan: ColorBaZiPan?): String {
        return pan?.naYin?.let {
            if (index > it.size - 1) return ""
            it[index].value.orEmpty()
        } ?: ""
    }

    // 八字 - 十神
    fun getShiShen(index: Int, pan: ColorBaZiPan?): String {
        return pan?.shiShen?.let {
            if (index > it.size - 1) return ""
            it[index].value.orEmpty()
        } ?: ""
    }

    // 八字 - 天干
    fun getTianGanSpan(index: Int, pan: ColorBaZiPan?): CharSequence {
        return pan?.tianGan?.let {
            if (index > it.size - 1) return ""
            val text = it[index].value
            val span = SpannableStringBuilder(text ?: "")
            span.setSpan(
                ForegroundColorSpan(Color.parseColor(it[index].color ?: "#333333")),
                0, (text ?: "").length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span
        } ?: ""
    }

    // 八字 - 藏干
    fun getZangGanSpans(index: Int, pan: ColorBaZiPan?): CharSequence {
        // Same layout as getLiuNianZangGanSpans. Here the builder is the let result, and an
        // out-of-range index returns the empty string from the function.
        val spans = SpannableStringBuilder()
        return pan?.zangGan?.let {
            if (index > it.size - 1) return ""
            var length = 0
            it[index].forEachIndexed { idx, zangGan ->
                if (zangGan.value == null) return@forEachIndexed
                if (idx == it[index].size - 1) {
                    spans.append(zangGan.value)
                    spans.setSpan(ForegroundColorSpan(Color.parseColor(zangGan.color)),
                        length, length + (zangGan.value ?: "").length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    length = spans.length
                } else {
                    spans.append(zangGan.value + "\n")
                    spans.setSpan(ForegroundColorSpan(Color.parseColor(zangGan.color)),
                        length, length + (zangGan.value ?: "").length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    length = spans.length
                }
            }
            spans
        } ?: ""
    }

    // 顶部背景
    fun getTopBgRes(type: String?): Int {
        // Only three types have their own background. Any other value, including null, health and
        // travel, uses the wealth drawable.
        return when (type) {
            "career" -> R.drawable.fate_bg_top_career
            "wealth" -> R.drawable.fate_bg_top_wealth
            "emotion" -> R.drawable.fate_bg_top_emotion
            else -> R.drawable.fate_bg_top_wealth
        }
    }

    // 评分介绍
    fun getScoreDesc(index: Int, yunshi: YunshiToday?): String {
        // There is no bounds check on index, unlike the other helpers. The desc value is passed to
        // joinStrings with a single space as the separator.
        return yunshi?.scores?.let {
            it[index].desc?.let { desc -> desc.joinStrings(" ") }
        } ?: ""
    }

    // 十二地支提示
    fun getFigureTips(index: Int, figure: NewFigure?): List<FigureTip> {
        return figure?.let {
            // Indexes 0 to 11 pick the twelve branch fields in order. Any other index, negative
            // ones included, falls back to hai, the same as index 11. A null figure gives an empty
            // list.
            when (index) {
                0 -> it.zi
                1 -> it.chou
                2 -> it.yin
                3 -> it.mao
                4 -> it.chen
                5 -> it.si
                6 -> it.wu
                7 -> it.wei
                8 -> it.shen
                9 -> it.you
                10 -> it.xu
                11 -> it.hai
                else -> it.hai
            }
        } ?: arrayListOf()
    }

    // 流年 - 月柱 - 十神
    fun getMonthShiShen(index: Int, jingSuanMonthData: JingSuanMonthDescBean?): String {
        return jingSuanMonthData?.data?.answer?.colorBaZiPan?.let {
            getShiShen(index, it)
        } ?: ""
    }

    // 流年 - 月柱 - 天干
    fun getMonthTianGanSpan(index: Int, jingSuanMonthData: JingSuanMonthDescBean?): CharSequence {
        return jingSuanMonthData?.data?.answer?.colorBaZiPan?.let {
            getTianGanSpan(index, it)
        } ?: ""
    }

    /**
     * Null or unknown types get the same color as emotion.
     */
    fun getTypeColor(type: String?) = when (type) {
        "wealth" -> Color.parseColor("#FF9F0D")
        "emotion" -> Color.parseColor("#E04F4C")
        "career" -> Color.parseColor("#557BD4")
        "health" -> Color.parseColor("#01832B")
        "travel" -> Color.parseColor("#D761CA")
        else -> Color.parseColor("#E04F4C")
    }

    /**
     * There is no travel branch, so travel and any unknown or null type all get the
     * fate_chuxing_yun string.
     */
    fun getTypeTitle(type: String?) = when (type) {
        "wealth" -> ResourceUtils.getString(R.string.fate_cai_yun)
        "emotion" -> ResourceUtils.getString(R.string.fate_ganqing_yun)
        "career" -> ResourceUtils.getString(R.string.fate_shiye_yun)
        "health" -> ResourceUtils.getString(R.string.fate_jiankang_yun)
        else -> ResourceUtils.getString(R.string.fate_chuxing_yun)
    }

    /**
     * Null or unknown types fall back to the emotion background.
     */
    fun getTypeBgRes(type: String?) = when (type) {
        "wealth" -> R.drawable.fate_bg_caiyun_r5
        "emotion" -> R.drawable.fate_bg_ganqing_r5
        "career" -> R.drawable.fate_bg_shiye_r5
        "health" -> R.drawable.fate_bg_jiankang_r5
        "travel" -> R.drawable.fate_bg_chuxing_r5
        else -> R.drawable.fate_bg_ganqing_r5
    }

    /**
     * Unlike the other type mappers, the fallback here is its own icon, fate_icon_qingxu, rather
     * than one of the named types' icons.
     */
    fun getTypeIconRes(type: String?) = when (type) {
        "wealth" -> R.drawable.fate_icon_wealth
        "emotion" -> R.drawable.fate_icon_emotion
        "career" -> R.drawable.fate_icon_career
        "health" -> R.drawable.fate_icon_health
        "travel" -> R.drawable.fate_icon_traval
        else -> R.drawable.fate_icon_qingxu
    }

}
