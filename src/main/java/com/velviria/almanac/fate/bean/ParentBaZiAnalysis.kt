/*
 * Pairs a required title with one optional dec string.
 */
package com.velviria.almanac.fate.bean

data class ParentBaZiAnalysis(
    val dec: String?,
    val title: String
)
