/*
 * Serializable holder pairing a title with LiuYearDecStr entries, both defaulting to null.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class LiuYearShiYe(
    val dec: List<LiuYearDecStr>? = null,
    val title: String? = null
) : Serializable
