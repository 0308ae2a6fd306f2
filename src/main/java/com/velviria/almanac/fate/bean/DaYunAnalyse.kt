package com.velviria.almanac.fate.bean

/**
 * One luck period row of the luck page, shown locked or open.
 */
data class DaYunAnalyse(
    val isUnLock: Boolean = false,
    val tgdz: String? = null,
    val dec: DaYunDec? = null,
    val lockText: String? = null,
)
