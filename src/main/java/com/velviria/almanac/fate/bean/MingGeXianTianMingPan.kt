/*
 * Nullable container pairing a MingGeMingCiShiYiX, a MingGeQiDaYun and a title string.
 */
package com.velviria.almanac.fate.bean

data class MingGeXianTianMingPan (
  val mingCiShiYi : MingGeMingCiShiYiX?,
  val qiDaYun : MingGeQiDaYun?,
  val title : String?
)
