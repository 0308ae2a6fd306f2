/*
 * Immutable record pairing nested MgMingCiShiYi and MgQiDaYun records with a nullable title.
 */
package com.velviria.almanac.fate.bean

data class MgXianTianMingPan(
    val mingCiShiYi: MgMingCiShiYi?,
    val qiDaYun: MgQiDaYun?,
    val title: String?
)
