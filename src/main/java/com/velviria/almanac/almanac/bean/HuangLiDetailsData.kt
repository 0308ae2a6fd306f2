/*
 * The detail card of one almanac term for a day: the term type and title, the explanation of the
 * term, and its entries; the 宜忌 card puts its entries in yiData and jiData instead of list.
 */
package com.velviria.almanac.almanac.bean

import com.velviria.almanac.base.enum_.AlmanacType

data class HuangLiDetailsData(
    val type: AlmanacType,
    val title: String?,
    val description: String?,
    val list: List<HuangLiDetails>? = null,
    val yiData: List<HuangLiDetails>? = null,
    val jiData: List<HuangLiDetails>? = null
)
