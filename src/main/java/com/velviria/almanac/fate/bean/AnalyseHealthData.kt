/*
 * Holds a health analysis result as nested nullable data classes, so any section may be absent and
 * each level needs a null check.
 */
package com.velviria.almanac.fate.bean

data class AnalyseHealthData(
    val healthAnalysis: HealthAnalysis?,
    val jianKangZongShu: JianKangZongShu?
) {
    /**
     * Each list and each element inside it is nullable, so a list can hold null entries.
     */
    data class HealthAnalysis(
        val analysis: Analysis?,
        val colorBaZiPan: ColorBaZiPan?,
        val suggestion: Suggestion?,
        val title: String?,
        val wuXingRelation: List<String?>?,
        val zhongYiLiLun: List<String?>?
    )

    data class JianKangZongShu(
        val dec: List<String?>?,
        val title: String?
    )

    data class Analysis(
        val dec: List<String?>?,
        val title: String?
    )

    data class Suggestion(
        val dec: List<String?>?,
        val title: String?
    )
}
