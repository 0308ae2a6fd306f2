/*
 * The extend JSON of an ad block on the solar-term page: show_solar_terms lists the terms the
 * block shows for; empty means every term.
 */
package com.velviria.almanac.almanac.bean

data class SolarTermsBlockFilter(
    val show_solar_terms: List<String>? = null
)
