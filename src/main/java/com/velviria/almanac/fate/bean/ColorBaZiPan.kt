/*
 * Holds one chart result as a tree of Kotlin data classes with no logic of its own. The outer
 * class groups text fields, lists of entries and two-level lists, and its nested classes describe
 * those entries. Every property is nullable, and several are typed Any?, so any reader must
 * null-check and type-check before use. Being data classes, instances compare by their fields and
 * can be copied with changes.
 */
package com.velviria.almanac.fate.bean

/**
 * In ganZhiTiShi, shenSha and zhiShen, both the inner lists and their elements may be null.
 * zangGan allows neither null inner lists nor null elements.
 */
data class ColorBaZiPan(
    val daYun: List<DaYun>?,
    val diShi: List<String?>?,
    val diZhi: List<DiZhi>?,
    val diZhiRelation: Any?,
    val ganZhiTiShi: List<List<String?>?>?,
    val gender: String?,
    val jiaoYun: Any?,
    val kongWang: List<String?>?,
    val liuNian: Any?,
    val lunarText: String?,
    val mingGong: String?,
    val naYin: List<NaYin>?,
    val qiDaYun: String?,
    val riKong: String?,
    val riZhuWangRuo: String?,
    val shenSha: List<List<ShenSha?>?>?,
    val shengGong: String?,
    val shengXiao: String?,
    val shiShen: List<ShiShen>?,
    val solarText: String?,
    val taiYuan: String?,
    val tianGan: List<TianGan>?,
    val tianGanRelation: Any?,
    val wangXiangXiuQiuSi: String?,
    val wuShen: WuShen?,
    val wuXingCount: List<WuXingCount>?,
    val xiYongShen: String?,
    val xiaoYun: Any?,
    val zangGan: List<List<ZangGan>>?,
    val zhiShen: List<List<ZhiShen?>?>?,
    val ziZuo: List<String?>?
) {
    /**
     * DiZhi and TianGan have identical property names and types. The other entry classes reuse the
     * same seven names with different types, so values cannot move between them without
     * conversion.
     */
    data class DiZhi(
        val color: String?,
        val mark: String?,
        val subValue: Any?,
        val tag: String?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    /**
     * NaYin and ZangGan match each other exactly. They differ from DiZhi only in that tag is Any?
     * rather than String?.
     */
    data class NaYin(
        val color: String?,
        val mark: String?,
        val subValue: Any?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )


    /**
     * count is a Double?, but percent is text and must be parsed before any arithmetic.
     */
    data class WuXingCount(
        val color: String?,
        val count: Double?,
        val img: String?,
        val percent: String?,
        val value: String?,
        val wuXingShiShen: String?
    )


    data class ZangGan(
        val color: String?,
        val mark: String?,
        val subValue: Any?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    /**
     * Each role comes as an Index and Text pair of Strings, except geJuIndex, which is Any?.
     */
    data class WuShen(
        val chouShenIndex: String?,
        val chouShenText: String?,
        val geJuIndex: Any?,
        val geJuText: String?,
        val jiShenIndex: String?,
        val jiShenText: String?,
        val shengWangRuo: String?,
        val xiShenIndex: String?,
        val xiShenText: String?,
        val xianShenIndex: String?,
        val xianShenText: String?,
        val yongShenIndex: String?,
        val yongShenText: String?
    )

    data class TianGan(
        val color: String?,
        val mark: String?,
        val subValue: Any?,
        val tag: String?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    /**
     * ganZhiTiShi, shenSha and zhiShen are single-level lists here, unlike in the outer class.
     * tgdz uses AnalyseCaiYunData.Tgdz rather than a type from this file.
     */
    data class DaYun(
        val age: String?,
        val changSheng: String?,
        val diZhiRelation: Any?,
        val ganZhiTiShi: List<String?>?,
        val kongWang: String?,
        val liuNian: Any?,
        val naYin: String?,
        val shenSha: List<ShenSha?>?,
        val shiShen: String?,
        val shiShenColor: String?,
        val subShiShen: String?,
        val tgdz: List<AnalyseCaiYunData.Tgdz>?,
        val tianGanRelation: Any?,
        val year: String?,
        val zhiShen: List<ZhiShen?>?,
        val ziZuo: String?
    )

    /**
     * Unlike its siblings, mark is an Int? and subValue is a String?.
     */
    data class ShiShen(
        val color: String?,
        val mark: Int?,
        val subValue: String?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: Any?
    )

    /**
     * color and wuxing are Any? here, so they cannot be read as String without a type check.
     */
    data class ShenSha(
        val color: Any?,
        val mark: String?,
        val subValue: Any?,
        val tag: Any?,
        val value: String?,
        val wuxing: Any?,
        val zangGan: Any?
    )

    /**
     * Every property except tag is a String?, including zangGan, which is Any? in the sibling
     * classes.
     */
    data class ZhiShen(
        val color: String?,
        val mark: String?,
        val subValue: String?,
        val tag: Any?,
        val value: String?,
        val wuxing: String?,
        val zangGan: String?
    )
}
