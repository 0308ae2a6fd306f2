/*
 * Pairs a name with a SingleExplain and a list of Boolean flags, all nullable.
 */
package com.velviria.almanac.fate.bean

data class ShenShaExplain(
    val value: String?,
    val explain: SingleExplain?,
    val exist: List<Boolean>?,
)
