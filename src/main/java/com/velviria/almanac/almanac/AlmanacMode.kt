/*
 * The display modes of the huangli card: the traditional day pager, the big, the detailed and the
 * quick (month grid) views. cacheValue is what the settings store keeps; findMode and
 * parseModeOrDefault map it back. The detailed view masks its VIP blocks itself, so only the
 * quick view needs VIP as a whole.
 */
package com.velviria.almanac.almanac

import java.io.Serializable

sealed class AlmanacMode(val cacheValue: String, private val vip: Boolean) : Serializable {

    data object TraditionalMode : AlmanacMode("traditional", false)

    data object BigMode : AlmanacMode("big", false)

    data object DetailedMode : AlmanacMode("detailed", false)

    data object QuickMode : AlmanacMode("quick", true)

    fun isVip(): Boolean = vip
}
