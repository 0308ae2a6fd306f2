package com.velviria.almanac.fate.bean

/**
 * A paragraph group of the month description.
 */
data class MonthDescDecX(
    val title: String? = null,
    val titleSuffix: String? = null,
    val dec: List<String?>? = null,
)
