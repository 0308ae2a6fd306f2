/*
 * Wraps one nullable JinSuanDaYunData under the single shiniandayun property.
 */
package com.velviria.almanac.fate.bean

data class ShiNianDaYunData(
    val shiniandayun: JinSuanDaYunData?
)
