/*
 * Holds five nullable fields, where color is carried as a String rather than a parsed color.
 */
package com.velviria.almanac.fate.bean

data class ShiShen(
    /**
     * 返回颜色值
     */
    val color: String?,
    val mark: Int?,
    val subValue: String?,
    val value: String?,
    /**
     * 五行，木火土金水
     */
    val wuxing: String?,
)
