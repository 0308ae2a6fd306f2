/*
 * Immutable holder pairing a nullable title with its nullable dec text.
 */
package com.velviria.almanac.fate.bean

data class MgDec(
    val dec: String?,
    val title: String?,
)
