/*
 * Immutable value holder with a nested MingGeMingCiShiYi and three strings, all nullable.
 */
package com.velviria.almanac.fate.bean

data class MingGeXiYongShenPart (
  val mingCiShiYi : MingGeMingCiShiYi?,
  val title : String?,
  val wuXing : String?,
  val xiYonGShenDesc : String?
)
