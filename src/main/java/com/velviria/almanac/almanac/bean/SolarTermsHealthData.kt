/*
 * The health block of a solar-term page (customs, diet, daily life, illness prevention): one
 * category per entry, with its id ("1".."4"), name and items; icon is the category's drawable,
 * set on the device from the id.
 */
package com.velviria.almanac.almanac.bean

data class SolarTermsHealthData(
    val datas: List<SolarTermsHealthCategory>? = null
)

data class SolarTermsHealthCategory(
    val id: String? = null,
    val name: String? = null,
    val items: List<String>? = null,
    var icon: Int? = null
)
