/*
 * Nests the parent and child texts with their charts; a Younger lists ParentChildData entries, and
 * each of those can hold its own Younger, so children can nest to any depth.
 */
package com.velviria.almanac.fate.bean

/**
 * The parents and children report.
 */
data class ParentData(
    val father: Relative? = null,
    val mother: Relative? = null,
    val younger: Younger? = null,
    val relativePan: ColorBaZiPan? = null,
) {
    data class Relative(val title: String? = null, val dec: List<String>? = null, val relativePan: ColorBaZiPan? = null)
    data class Younger(val title: String? = null, val dec: List<String>? = null, val childData: List<ParentChildData>? = null)
}
