/*
 * One row of the hundred-year (baisui) table: an age, the birth year of that age, the year's
 * ganzhi and its zodiac animal.
 */
package com.velviria.almanac.almanac.bean

data class BaisuiBean(
    val age: Int,
    val birthday: Int,
    val gangzhi: String?,
    val animal: String?
)
