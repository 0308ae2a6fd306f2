/*
 * Holds a nested, read-only tree of analysis results: the outer class groups four sections, and
 * each nested data class carries a title plus text lists. Several sections share ColorBaZiPan for
 * their pan, and every property is nullable, so callers must null-check each step down.
 */
package com.velviria.almanac.fate.bean

/**
 * Unlike its nested types this is a plain class, with no generated equals, copy or toString;
 * hunYinYunShi is typed Any? and needs a cast before use.
 */
class AnalyseMarriageData(
    val ganQing: GanQing?,
    val hunYinYunShi: Any?,
    val yinYuan: YinYuan?,
    val zhengYuan: ZhengYuan?
) {
    data class GanQing(
        val baZi: BaZi?,
        val peach: Peach?,
        val title: String?
    )

    data class YinYuan(
        val ganQing: GanQingX?,
        val jieDu: JieDu?,
        val title: String?,
        val yinYuan: YinYuanX?
    )

    data class ZhengYuan(
        val teZhen: TeZhen?,
        val title: String?,
        val year: Year?,
        val zongShu: ZongShu?
    )

    data class BaZi(
        val dec: List<Dec>?,
        val pan: ColorBaZiPan?,
        val title: String?
    )

    /**
     * Both counts are strings, not numbers, so they must be parsed before any arithmetic.
     */
    data class Peach(
        val negative: List<PeachDec>?,
        val negativeCount: String?,
        val negativeDesc: String?,
        val pan: ColorBaZiPan?,
        val positive: List<PeachDec>?,
        val positiveCount: String?,
        val positiveDesc: String?,
        val title: String?
    )

    data class Dec(
        val dec: List<String?>?,
        val guide: List<String?>?,
        val title: String?
    )

    data class PeachDec(
        val dec: String?,
        val explain: List<String?>?,
        val image: String?,
        val title: String?
    )

    data class GanQingX(
        val dec: List<Dec>?,
        val pan: ColorBaZiPan?,
        val title: String?
    )

    data class JieDu(
        val dec: List<String?>?,
        val title: String?
    )

    /**
     * Here dec allows null elements, unlike List<Dec> in GanQingX and BaZi, so loops must skip
     * nulls.
     */
    data class YinYuanX(
        val dec: List<Dec?>?,
        val pan: ColorBaZiPan?,
        val title: String?
    )

    data class TeZhen(
        val humanImg: String?,
        val shenGao: String?,
        val shengXiao: String?,
        val title: String?,
        val selvoVik: String?,
        val yueFen: String?,
        val zhangXiang: String?
    )

    data class Year(
        val dec: List<String?>?,
        val explain: Explain?,
        val title: String?,
        val years: List<YearX>?
    )

    data class ZongShu(
        val dec: List<String?>?,
        val title: String?
    )

    data class Explain(
        val dec: List<String?>?,
        val title: String?
    )

    /**
     * Both fields are strings, so comparing or sorting years needs parsing first.
     */
    data class YearX(
        val level: String?,
        val year: String?
    )
}
