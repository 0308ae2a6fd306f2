/*
 * Serializable record whose dec list is read by position: entry 0 feeds getJiXiong and entry 1
 * feeds getScore.
 */
package com.velviria.almanac.fate.bean

import java.io.Serializable

data class LiuYearZongYun(
    val title: String?, val dec: List<LiuYearBeanDecList>?
) : Serializable {
    /**
     * A null at any level, or an out-of-range index, yields null instead of throwing.
     */
    fun getJiXiong() = try {
        dec?.get(0)?.dec?.get(0)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }

    /**
     * The first value of entry 1 is parsed, reduced by one and floored at zero, so "5" gives 4,
     * "0" gives 0, and anything unparsable gives 0.
     */
    fun getScore() = try {
        (dec?.get(1)?.dec?.get(0)!!.toInt() - 1)
    } catch (e: Throwable) {
        e.printStackTrace()
        0
    }.run { maxOf(0, this) }
}
