/*
 * One picture of the holiday strategy: its title (the tab label) and image address.
 */
package com.velviria.almanac.almanac.bean

import java.io.Serializable

data class HolidayImage(
    val title: String? = null,
    val url: String? = null
) : Serializable
