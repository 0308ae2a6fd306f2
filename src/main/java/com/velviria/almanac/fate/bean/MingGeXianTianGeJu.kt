/*
 * Groups three nested analysis objects, a title and an untyped shiShenShangGuanTag that accepts
 * any value, all nullable.
 */
package com.velviria.almanac.fate.bean

data class MingGeXianTianGeJu (
  val baZiAnalysis : MingGeBaZiAnalysis?,
  val geJuAnalysis : MingGeGeJuAnalysis?,
  val shiShenShangGuanTag : Any?,
  val title : String?,
  val xianTianSelvoVik : MingGeXianTianSelvoVik?
)
