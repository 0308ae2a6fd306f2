/*
 * Holds five required, non-null text fields, compared by value as data.
 */
package com.velviria.almanac.base.bean

data class Shiye(
    val content: String,
    val id: String,
    val imageUrl: String,
    val title: String,
    val type: String
)
