/*
 * Same shape as MgSelvoVikQueDian: a nullable title and a nullable list of strings.
 */
package com.velviria.almanac.fate.bean

data class MgSelvoVikYouDian(
    val dec: List<String>?,
    val title: String?
)
