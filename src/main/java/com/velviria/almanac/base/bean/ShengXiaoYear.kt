/*
 * Wraps a mutable, nullable list of integer years in one holder.
 */
package com.velviria.almanac.base.bean

data class ShengXiaoYear(
    var yearList: List<Int>?
)
