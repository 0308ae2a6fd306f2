package com.velviria.almanac.fate.bean

/**
 * A report of the report list: its title, description and where it leads.
 */
data class BzReport(
    val title: String? = null,
    val desc: String? = null,
    val img: String? = null,
    val type: String? = null,
)
