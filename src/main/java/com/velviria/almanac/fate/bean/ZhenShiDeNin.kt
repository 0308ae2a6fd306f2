/*
 * Holds a title and three string lists; each list and each item may be null.
 */
package com.velviria.almanac.fate.bean

data class ZhenShiDeNin(
    val biao_ti: String?,//真实的你标题
    val biao_xian: List<String?>?,
    val fen_xi: List<String?>?,//分析
    val jian_yi: List<String?>?,//建议
)
