package com.velviria.almanac.fate.bean

/**
 * The chart's base info reply.
 */
data class BzBaseInfo(
    val info: BzUserInfo? = null,
)
