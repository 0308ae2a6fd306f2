package com.velviria.almanac.base.bean

/**
 * The month's fortune: its good and bad kinds of fortune, its best and worst days and one block per
 * kind (emotion, career, wealth, travel, health, in that order).
 */
data class MonthData(
    val positiveType: String? = null,
    val negativeType: String? = null,
    val bestAndWorst: List<BestAndWorst>? = null,
    val liuYueYunCheng: List<LiuYueYunCheng>? = null,
) {
    /** A best or worst day: its title and its description, "label#text". */
    data class BestAndWorst(
        val title: String? = null,
        val dec: List<String>? = null,
    )
}
