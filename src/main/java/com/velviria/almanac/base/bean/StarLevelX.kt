/*
 * Pairs a nullable integer with a nullable title, both mutable after construction.
 */
package com.velviria.almanac.base.bean

data class StarLevelX(
    var dec: Int?,
    var title: String?
)
