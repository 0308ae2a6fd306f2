/*
 * Serializable holder pairing a title with a nullable list of LiuYearBeanDecList entries.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class LiuYearGanQingSingle(
    val dec: List<LiuYearBeanDecList>? = null,
    val title: String? = null
) : Serializable
