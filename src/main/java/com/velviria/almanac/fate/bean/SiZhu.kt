package com.velviria.almanac.fate.bean

/**
 * One of the four pillars of the chart (year, month, day, hour).
 */
data class SiZhu(
    val tianGan: PanTianGan? = null,
    val diZhi: PanDiZhi? = null,
    val shiShen: ShiShen? = null,
    val zhiShen: List<ZhiShen>? = null,
    val changSheng: XingYun? = null,
    val ziZuo: XingYun? = null,
    val kongWang: KongWang? = null,
    val naYin: NaYin? = null,
    val shenSha: List<ShenSha>? = null,
)
