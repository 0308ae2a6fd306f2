/*
 * Groups five nullable text parts, one of them a string list, so readers must null-check each
 * before use.
 */
package com.velviria.almanac.fate.bean

data class GanQingHunYin(
    val gan_qing_hun_yin_fen_xi: List<String>?,
    val jie_shu_yu: String?,
    val wai_mao: String?,
    val xing_ge: String?,
    val yin_dao_yu: String?
)
