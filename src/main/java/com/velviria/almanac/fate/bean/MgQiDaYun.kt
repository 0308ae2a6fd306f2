/*
 * Pairs a title and baZiDaYun text with an optional MgMingCiShiYi explanation.
 */
package com.velviria.almanac.fate.bean

data class MgQiDaYun(
    val baZiDaYun: String?,//八字大运
    val mingCiShiYi: MgMingCiShiYi?,//名词释义
    val title: String?//标题
)
