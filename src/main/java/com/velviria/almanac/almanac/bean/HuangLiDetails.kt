/*
 * One entry of an almanac term's detail card: a term (key) and its explanation (value). isSiZhu
 * marks the four-pillar entries, which show side by side.
 */
package com.velviria.almanac.almanac.bean

data class HuangLiDetails(
    val key: String?,
    val value: String?,
    val isSiZhu: Boolean = false
)
