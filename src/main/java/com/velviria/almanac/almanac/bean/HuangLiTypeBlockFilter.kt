/*
 * The extend JSON of an ad block on the term details pages: show_type lists the term actions the
 * block shows for; empty means every term.
 */
package com.velviria.almanac.almanac.bean

data class HuangLiTypeBlockFilter(
    val show_type: List<String>? = null
)
