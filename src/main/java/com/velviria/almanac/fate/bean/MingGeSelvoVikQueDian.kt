/*
 * Holds a title and a nullable list whose entries may also be null, so readers must handle both.
 */
package com.velviria.almanac.fate.bean

data class MingGeSelvoVikQueDian (
  val dec : List<String?>?,
  val title : String?
)
