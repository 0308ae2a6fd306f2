package com.velviria.almanac.fate.bean

/**
 * <p>
 * desc: 各月运程
 */
data class YunChengMonth(
    val cai_yun_fen_xi: List<String>?,
    val gan_qing_hun_yin_qing_kuang: List<String>?,
    val yue_fen: String?,
    val yue_fen_num: String?,
    val zhang_bei_shang_si_guan_xi: List<String>?,
    val zhong_ti_yun_cheng: List<String>?,
    val zi_nv_xia_shu_guan_xi: List<String>?,
    var solar_yue_fen_range: String? = null
)
