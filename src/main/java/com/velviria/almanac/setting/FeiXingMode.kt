/*
 * The layouts of the flying-star page: the traditional nine-palace chart and the independent
 * (per pillar) charts, which need VIP. cacheValue is what the settings store keeps ("FEIXING_MODE");
 * findMode and modeOrDefault map it back.
 */
package com.velviria.almanac.setting

import java.io.Serializable

sealed class FeiXingMode(val cacheValue: String, private val vip: Boolean) : Serializable {

    data object TraditionalMode : FeiXingMode("traditional", false)

    data object IndependentMode : FeiXingMode("independent", true)

    fun isVip(): Boolean = vip
}
