package com.velviria.almanac.fate.bean

/**
 * Every field is nullable, so readers must handle each one being absent.
 */
data class PaiPanShiNianDaYun(
    // 表题
    val biao_ti: String?,
    // 大运歌
    val da_yun_ge: List<String>?,
    // 分析
    val fen_xi: String?,
    // 结束年
    val jie_shu_nian: String?,
    // 开始年
    val kai_shi_nian: String?,
    // 评价
    val pin_jia: String?,
    // 评价等级
    val pin_jia_deng_ji: String?,
    // 天干地支
    val tgdz: String?,
)
