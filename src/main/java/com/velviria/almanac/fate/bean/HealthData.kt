/*
 * Holds the health report: its paragraphs and the coloured chart they refer to.
 */
package com.velviria.almanac.fate.bean

/**
 * The health report.
 */
data class HealthData(
    val healthAnalysis: HealthAnalysis? = null,
) {
    data class HealthAnalysis(val title: String? = null, val dec: List<String>? = null, val colorBaZiPan: ColorBaZiPan? = null)
}
