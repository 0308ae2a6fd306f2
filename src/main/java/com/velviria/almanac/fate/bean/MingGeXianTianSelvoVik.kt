/*
 * Holds a title and two nested trait objects; unlike the others, the constructor requires a
 * non-null selvoVikYouDian.
 */
package com.velviria.almanac.fate.bean

data class MingGeXianTianSelvoVik (
  val title : String?,
  val selvoVikQueDian : MingGeSelvoVikQueDian?,
  val selvoVikYouDian : MingGeSelvoVikYouDian
)
