/*
 * Holds one chart result as an immutable record whose properties are all nullable, so readers must
 * handle null for any absent entry; being a data class, it compares, hashes, copies and prints by
 * every property.
 */
package com.velviria.almanac.fate.bean

/**
 * Several properties are typed Any? with no fixed shape, so callers must check types before use;
 * four properties are lists of lists.
 */
data class MgColorBaZiPan(
    val daYun: List<MgDaYun>?,
    val diShi: List<String>?,
    val diZhi: List<MgDiZhi>?,
    val diZhiRelation: Any?,
    val ganZhiTiShi: List<List<String>>?,
    val gender: String?,
    val jiaoYun: Any?,
    val kongWang: List<String>?,
    val liuNian: Any?,
    val lunarText: String?,
    val mingGong: String?,
    val naYin: List<MgNaYin>?,
    val qiDaYun: String?,
    val riKong: String?,
    val riZhuWangRuo: String?,
    val shenSha: List<List<MgShenSha>>?,
    val shengGong: String?,
    val shengXiao: String?,
    val shiShen: List<MgShiShen>?,
    val solarText: String?,
    val taiYuan: String?,
    val tianGan: List<MgTianGan>?,
    val tianGanRelation: Any?,
    val wangXiangXiuQiuSi: String?,
    val wuShen: MgWuShen?,
    val wuXingCount: List<MgWuXingCount>?,
    val xiYongShen: String?,
    val xiaoYun: Any?,
    val zangGan: List<List<MgZangGan>>?,
    val zhiShen: List<List<MgZhiShen>>?,
    val ziZuo: List<String>?
)
