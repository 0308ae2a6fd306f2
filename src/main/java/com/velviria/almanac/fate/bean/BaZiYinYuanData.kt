/*
 * Mirrors the marriage report as a tree of nullable sections. Each level holds a title and either
 * one deeper section or a list of entries, so code reading it must null-check every step. Because
 * every property has a default, each class can also be built with no arguments.
 */
package com.velviria.almanac.fate.bean

/**
 * The marriage (yin yuan) report: feelings and peach blossoms, the true partner, the marriage reading and married life.
 */
data class BaZiYinYuanData(
    val ganQing: GanQing? = null,
    val zhengYuan: ZhengYuan? = null,
    val yinYuan: YinYuan? = null,
    val hunYinYunShi: HunYinYunShi? = null,
) {
    data class GanQing(val title: String? = null, val peach: Peach? = null)
    /**
     * Positive and negative peach-blossom lists each come with a count typed Double, kept apart
     * from the list sizes.
     */
    data class Peach(val title: String? = null, val positive: List<YinYuanPeach>? = null, val positiveCount: Double? = null, val negative: List<YinYuanPeach>? = null, val negativeCount: Double? = null)
    data class ZhengYuan(val title: String? = null, val year: Year? = null)
    data class Year(val title: String? = null, val dec: List<String>? = null, val years: List<YearLevel>? = null)
    /**
     * Both year and level are plain strings, so any ordering or comparison must parse them first.
     */
    data class YearLevel(val year: String? = null, val level: String? = null)
    data class YinYuan(val title: String? = null, val yinYuan: YinYuanDec? = null)
    data class YinYuanDec(val title: String? = null, val dec: List<BaZiYinYuanDecXXXX>? = null)
    data class HunYinYunShi(val title: String? = null, val hunHouShengHuo: HunHouShengHuo? = null)
    /**
     * Married-life entries allow null strings inside dec, unlike Year.dec.
     */
    data class HunHouShengHuo(val title: String? = null, val dec: List<BaZiYinYuanDecXX>? = null)
}
