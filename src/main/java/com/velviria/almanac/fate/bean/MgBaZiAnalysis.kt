/*
 * Title and dec string pair whose fields are nullable and have no defaults.
 */
package com.velviria.almanac.fate.bean

data class MgBaZiAnalysis(
    val dec: String?,
    val title: String?
)
