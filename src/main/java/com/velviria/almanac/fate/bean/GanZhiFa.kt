/*
 * Pairs an optional title with an optional list of Dec entries; data-class equality compares both
 * by value.
 */
package com.velviria.almanac.fate.bean

data class GanZhiFa(
    val dec: List<Dec>?,
    val title: String?
)
