package com.velviria.almanac.torranix.bean

import java.io.Serializable

/**
 * One animal to release: level picks the release animation ("low" when null), unit names what is
 * counted in its pays (the amounts on sale). Passed to FangShengDialog as a Serializable argument.
 */
data class AnimalConfig(
    var id: Int?,
    var name: String?,
    var icon_url: String?,
    var level: String?,
    var summary: String?,
    var description: String?,
    var unit: String?,
    var pays: List<AnimalPay>?
) : Serializable
