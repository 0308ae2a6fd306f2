package com.velviria.almanac.fate.bean

/**
 * The person block of the destiny report.
 */
data class MingGeUserInfo(
    val name: String? = null,
    val gender: String? = null,
    val solarText: String? = null,
    val lunarText: String? = null,
)
