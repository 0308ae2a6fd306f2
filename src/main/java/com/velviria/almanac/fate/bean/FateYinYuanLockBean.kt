package com.velviria.almanac.fate.bean

/**
 * The locked marriage row: the report shown behind the unlock button.
 */
data class FateYinYuanLockBean(
    val bean: BaZiYinYuanData? = null,
)
