/*
 * The description of a compass skin from the compass service: its name and text.
 */
package com.velviria.almanac.almanac.bean

data class CompassIntroData(
    val name: String? = null,
    val content: String? = null
)
