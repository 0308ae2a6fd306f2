package com.velviria.almanac.fate.bean

/**
 * The locked luck row.
 */
data class FateDaYunLockBean(
    val dayunBean: JinSuanDaYunData? = null,
)
