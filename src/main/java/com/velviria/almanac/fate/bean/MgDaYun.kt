package com.velviria.almanac.fate.bean

/**
 * 大运
 */
data class MgDaYun(
    val age: String?,
    val changSheng: String?,
    val diZhiRelation: Any?,
    val ganZhiTiShi: List<String>?,
    val kongWang: String?,
    val liuNian: Any?,
    val naYin: String?,
    val shenSha: List<MgShenSha>?,
    val shiShen: String?,
    val shiShenColor: String?,
    val subShiShen: String?,
    val tgdz: List<MgTgdz>?,
    val tianGanRelation: Any?,
    val year: String?,
    val zhiShen: List<MgZhiShen>?,
    val ziZuo: String?
)
