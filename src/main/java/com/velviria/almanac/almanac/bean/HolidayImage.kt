/*
 * One picture of the holiday strategy: its title, image address and year (year_alisa, when given, is
 * the label of its tab).
 */
package com.velviria.almanac.almanac.bean

import java.io.Serializable

data class HolidayImage(
    val title: String? = null,
    val url: String? = null,
    val year: String? = null,
    val year_alisa: String? = null
) : Serializable
