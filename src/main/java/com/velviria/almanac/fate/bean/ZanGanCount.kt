/*
 * Pairs a title with a list of DecX entries; the list and each entry may be null.
 */
package com.velviria.almanac.fate.bean

data class ZanGanCount(
    val dec: List<DecX?>?,
    val title: String?,
)
