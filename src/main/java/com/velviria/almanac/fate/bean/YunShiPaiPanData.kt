/*
 * Holds one result as eleven optional sections, three of them lists. No field has a default, so
 * every section must be passed, even as null.
 */
package com.velviria.almanac.fate.bean

/**
 * Readers must null-check each section, and for lists each entry too, before use.
 */
data class YunShiPaiPanData(
    val cai_yun_fen_xi: CaiYunFenXi?,
    val di_shi_mi_mi: DiShiMiMi?,
    val hun_lian_jian_yi: HunLianJianYi?,
    val jian_kang_yang_sheng: JianKangYangSheng?,
    val liu_nian_yun_cheng: List<LiuNianYunCheng>?,
    val liu_yue_yun_cheng: List<LiuYueYunCheng>?,
    val ming_gong_xiang_jie: MingGongXiangJie?,
    val shi_nian_da_yun: List<PaiPanShiNianDaYun>?,
    val shi_shen_xiang_jie: ShiShenXiangJie?,
    val shi_ye_fa_zhan: ShiYeFaZhan?,
    val xing_ge_fen_xi: SelvoVikFenXi?,
)
