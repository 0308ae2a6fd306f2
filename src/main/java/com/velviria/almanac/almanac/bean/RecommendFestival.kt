/*
 * A recommended festival from the festival service: its name and English alias, a remark, its date
 * (time, in seconds) with the week day, and the group (month) it is listed under.
 */
package com.velviria.almanac.almanac.bean

data class RecommendFestival(
    val festival_name: String? = null,
    val festival_alisa: String? = null,
    val festival_remark: String? = null,
    val time: String? = null,
    val week: String? = null,
    val group: String? = null
)
