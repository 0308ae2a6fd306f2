package com.velviria.almanac.fate.bean

/**
 * The luck chart: the coloured chart, the start of luck and the trend level per period.
 */
data class DaYunPaiPan(
    val title: String? = null,
    val colorBaZiPan: ColorBaZiPan? = null,
    val qiDaYun: DaYunQiDaYun? = null,
    val daYunZouShiLevel: List<String>? = null,
)
