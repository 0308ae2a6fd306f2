package com.velviria.almanac.fate.bean

/**
 * The luck chart of the detail page.
 */
data class PaiPanDaYunPanData(
    val daYun: List<PaiPanDataDaYunXiaoYunBean>? = null,
    val xiaoYun: List<PaiPanDataDaYunXiaoYunBean>? = null,
) : java.io.Serializable
