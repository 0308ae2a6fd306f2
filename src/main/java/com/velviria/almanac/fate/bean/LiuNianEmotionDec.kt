package com.velviria.almanac.fate.bean

/**
 * The structured form of a couples' feelings entry: the four stems and branches with their tags,
 * and the hidden stems of the day branch.
 */
data class LiuNianEmotionDec(
    val tianGan: List<Cell>? = null,
    val diZhi: List<Cell>? = null,
    val riZangGan: List<Cell>? = null,
) {
    data class Cell(val value: String? = null, val color: String? = null, val tag: String? = null)
}
