/*
 * A solar term's details page from the almanac service (SolarTermsDetailsData.term): the term's
 * name, dates and introduction, and its cards (customs, poems, ...), each a titled text that may be
 * collapsed when isChangeEnable.
 */
package com.velviria.almanac.almanac.bean

data class SolarTermsDetailsData(
    val term: SolarTermsDetails? = null
)

data class SolarTermsDetails(
    val map_id: String? = null,
    val name: String? = null,
    val date: String? = null,
    val content: String? = null,
    val img: String? = null,
    val cards: List<SolarTermsCards>? = null
)

data class SolarTermsCards(
    val title: String? = null,
    val content: String? = null,
    val isChangeEnable: Boolean = true
)
