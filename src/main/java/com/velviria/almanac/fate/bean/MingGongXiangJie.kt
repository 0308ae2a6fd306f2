/*
 * Holds three nullable strings; the property names keep snake_case rather than the camelCase used
 * elsewhere.
 */
package com.velviria.almanac.fate.bean

data class MingGongXiangJie (
  val gong_heng_xing_yao : String?,
  val gong_wei_mi_mi : String?,
  val ming_gong_jie_xi : String?
)
