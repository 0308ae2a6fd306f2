package com.velviria.almanac.fate.bean

/**
 * The ten-year luck (da yun) report: the luck chart and the reading of each period.
 */
data class JinSuanDaYunData(
    val daYunPaiPan: DaYunPaiPan? = null,
    val liuNianYunShi: DaYunLiuNianYunShi? = null,
)
