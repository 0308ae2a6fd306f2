package com.velviria.almanac.fate.bean

/**
 * Character analysis.
 */
data class SelvoVikFenXi(
    val title: String? = null,
    val dec: List<String>? = null,
)
