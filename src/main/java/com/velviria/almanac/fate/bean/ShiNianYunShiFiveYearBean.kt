/*
 * Groups a nullable title with a nullable list of single-year beans.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class ShiNianYunShiFiveYearBean(
    val title: String?,
    val dec: List<ShiNianYunShiSingleYearBean>?
) : Serializable
