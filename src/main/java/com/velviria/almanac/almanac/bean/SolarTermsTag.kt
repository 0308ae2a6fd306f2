/*
 * Holds an optional title and value pair for a solar term tag.
 */
package com.velviria.almanac.almanac.bean

data class SolarTermsTag(
    val title: String? = null,
    val value: String? = null
)
