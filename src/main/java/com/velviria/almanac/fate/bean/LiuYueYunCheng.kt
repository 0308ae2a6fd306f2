/*
 * Data holder for a nian_fen, a liu_yue_index and a nullable list of YunChengMonth.
 */
package com.velviria.almanac.fate.bean

data class LiuYueYunCheng(
    val liu_yue_index: String?,
    val nian_fen: String?,
    val yun_cheng: List<YunChengMonth>?
)
