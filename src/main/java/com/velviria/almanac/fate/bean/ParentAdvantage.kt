/*
 * Pairs a required title with an optional list of dec strings.
 */
package com.velviria.almanac.fate.bean

data class ParentAdvantage(
    val dec: List<String>?,
    val title: String
)
