/*
 * Same fields as ParentBaZiAnalysis, but never equal to one, being another class.
 */
package com.velviria.almanac.fate.bean

data class ParentBaZiAnalysisX(
    val dec: String?,
    val title: String
)
