/*
 * Holds a nullable title plus nullable MgSelvoVikQueDian and MgSelvoVikYouDian records.
 */
package com.velviria.almanac.fate.bean

data class MgXianTianSelvoVik(
    val title: String?,
    val selvoVikQueDian: MgSelvoVikQueDian?,
    val selvoVikYouDian: MgSelvoVikYouDian?
)
