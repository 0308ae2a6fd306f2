/*
 * Wraps the today's-luck picture response: its data plus a server message.
 */
package com.velviria.almanac.almanac.bean

data class TodayLuckPicBean(
    val data: LuckData?,
    val msg: String?
)
