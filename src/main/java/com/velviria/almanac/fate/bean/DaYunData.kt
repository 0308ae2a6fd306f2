/*
 * Holds the luck-period table and the ten-year report. The nested DaYunPaiPan, DaYunQiDaYun and
 * DaYunMingCiShiYi shadow the top-level classes of the same names, so inside this file those names
 * refer to the nested types, which cannot be used in their place.
 */
package com.velviria.almanac.fate.bean

/**
 * The luck-period chart page: the period table and the ten-year report.
 */
data class DaYunData(
    val dayunpan: DaYunPan? = null,
    val shiniandayun: DaYunShiniandayun? = null,
) {
    /**
     * Each list carries one entry per period at the same index, so a period's age, year, stem,
     * branch and colours are read by the same position.
     */
    data class DaYunPan(val age: List<String>? = null, val year: List<String>? = null, val tg: List<String>? = null, val tgColor: List<String>? = null, val dz: List<String>? = null, val dzColor: List<String>? = null, val shiShen: List<String>? = null, val zangGanShiShen: List<List<String>>? = null, val qiDaYun: String? = null)
    data class DaYunShiniandayun(val daYunPaiPan: DaYunPaiPan? = null, val liuNianYunShi: DaYunLiuNianYunShi? = null)
    data class DaYunPaiPan(val colorBaZiPan: ColorBaZiPan? = null, val qiDaYun: DaYunQiDaYun? = null)
    data class DaYunQiDaYun(val title: String? = null, val baZiDaYun: String? = null, val mingCiShiYi: DaYunMingCiShiYi? = null)
    data class DaYunMingCiShiYi(val title: String? = null, val dec: List<String>? = null)
}
