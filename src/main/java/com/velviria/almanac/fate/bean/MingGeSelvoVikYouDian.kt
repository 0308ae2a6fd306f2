/*
 * Same shape as MingGeSelvoVikQueDian: a title plus a nullable list of nullable strings.
 */
package com.velviria.almanac.fate.bean

data class MingGeSelvoVikYouDian (
  val dec : List<String?>?,
  val title : String?
)
