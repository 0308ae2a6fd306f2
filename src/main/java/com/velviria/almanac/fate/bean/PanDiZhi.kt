/*
 * Five nullable fields, compared field by field by the data-class equals.
 */
package com.velviria.almanac.fate.bean

data class PanDiZhi(
    val color: String?,
    val mark: Int?,
    val value: String?,
    val wuxing: String?,
    val wuxingImg: String?
)
