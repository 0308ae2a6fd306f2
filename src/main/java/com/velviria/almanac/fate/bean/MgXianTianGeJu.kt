/*
 * Groups three nested records, a title and an untyped Any? tag, all nullable.
 */
package com.velviria.almanac.fate.bean

data class MgXianTianGeJu(
    val baZiAnalysis: MgBaZiAnalysis?,
    val geJuAnalysis: MgGeJuAnalysis?,
    val shiShenShangGuanTag: Any?,
    val title: String?,
    val xianTianSelvoVik: MgXianTianSelvoVik?
)
