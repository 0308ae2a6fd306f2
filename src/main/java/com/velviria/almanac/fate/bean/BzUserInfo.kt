/*
 * Carries the person's chart facts as nullable values, wrapping single texts and lists in small
 * holder classes.
 */
package com.velviria.almanac.fate.bean

/**
 * The person block of a chart: birth texts, zodiac, gods and pattern.
 */
data class BzUserInfo(
    val name: String? = null,
    val gender: String? = null,
    val solarText: String? = null,
    val lunarText: String? = null,
    val jieQiDesc: String? = null,
    val shengXiao: String? = null,
    val shengXiaoIndex: Int = 0,
    val xingZuo: String? = null,
    val mingGong: String? = null,
    val taiYuan: String? = null,
    val riZhuShuXing: BzText? = null,
    val tongDangYiDang: List<Double>? = null,
    val yinYangCanKao: BzText? = null,
    val wangShuai: BzGeJu? = null,
    val geJu: BzGeJu? = null,
    val wuShen: ColorBaZiPan.WuShen? = null,
) {
    /**
     * Pattern and strength come as lists of strings, which may be empty or null.
     */
    data class BzGeJu(val value: List<String>? = null)
    data class BzText(val value: String? = null)
}
