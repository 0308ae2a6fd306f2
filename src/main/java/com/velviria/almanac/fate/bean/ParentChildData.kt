package com.velviria.almanac.fate.bean

/**
 * One child of the parents report.
 */
data class ParentChildData(
    val title: String? = null,
    val dec: List<String>? = null,
    val younger: ParentData.Younger? = null,
    val relativePan: ColorBaZiPan? = null,
)
