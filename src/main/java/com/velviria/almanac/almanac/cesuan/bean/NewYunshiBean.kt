/*
 * The daily fortune (yunshi) of a contact from the fortune service: today's five scores (overall,
 * emotion, business, wealth, health), the tips, an overall comment and the lists of positive and
 * negative energy.
 */
package com.velviria.almanac.almanac.cesuan.bean

data class NewYunshiBean(
    val data: Data? = null
) {
    data class Data(val today: Today? = null)

    data class Today(
        val scores: List<Score>? = null,
        val tips: List<Tip>? = null,
        val generalComment: String? = null,
        val positiveEnergy: List<String>? = null,
        val negativeEnergy: List<String>? = null
    )

    data class Score(val title: String? = null, val score: Int = 0)

    data class Tip(val title: String? = null, val value: String? = null)
}
