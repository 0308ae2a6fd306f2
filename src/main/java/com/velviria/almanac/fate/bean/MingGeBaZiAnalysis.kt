/*
 * Immutable data holder pairing a nullable title with its description text.
 */
package com.velviria.almanac.fate.bean

data class MingGeBaZiAnalysis(
        val dec: String?,
        val title: String?
)
