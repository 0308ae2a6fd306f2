package com.velviria.almanac.fate.bean

/**
 * The detailed chart.
 */
data class PaiPanDataXiPanBean(
    val pan: PaiPanDataXiPanPanInfoData? = null,
) : java.io.Serializable
