/*
 * Nullable title with a nullable string list, where null and empty lists stay distinct.
 */
package com.velviria.almanac.fate.bean

data class MgSelvoVikQueDian(
    val dec: List<String>?,
    val title: String?
)
