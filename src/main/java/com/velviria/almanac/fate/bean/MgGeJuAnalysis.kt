/*
 * Same nullable title-and-dec shape as MgDec, kept as its own type.
 */
package com.velviria.almanac.fate.bean

data class MgGeJuAnalysis(
    val dec: String?,
    val title: String?,
)
