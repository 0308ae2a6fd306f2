/*
 * One ring of the compass analysis from the compass service: its title, how a heading maps to an
 * item (rule "step": equal sectors of step degrees from start, naming items; "range": sectors
 * bounded by the range degrees, naming range_items; "step_and_range": both), whether it is for VIP
 * users (isVip 1) and, filled in on the device, the items the current heading and its opposite point at (itemPos, itemLoc).
 */
package com.velviria.almanac.almanac.bean

data class CompassParseData(
    val title: String? = null,
    val rule: String? = null,
    val start: Float = 0f,
    val step: Float = 0f,
    val items: List<String> = emptyList(),
    val range: List<Float> = emptyList(),
    val range_items: List<String> = emptyList(),
    val isVip: Int = 0,
    var itemPos: String? = null,
    /** The item the opposite heading points at. */
    var itemLoc: String? = null
)
