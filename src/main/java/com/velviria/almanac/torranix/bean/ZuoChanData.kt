/*
 * Three nullable Int counters held in val properties, so changes go through copy().
 */
package com.velviria.almanac.torranix.bean

data class ZuoChanData(
    val continue_days: Int?,
    val total_day: Int?,
    val total_minute: Int?
)
