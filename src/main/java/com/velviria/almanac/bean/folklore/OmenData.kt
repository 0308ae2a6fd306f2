/*
 * Serializable holder for an omen text, its result and adjust method.
 */
package com.velviria.almanac.bean.folklore

import java.io.Serializable

data class OmenData(
    val id: String? = null,
    var omen: String? = null,
    var omen_result: String? = null,
    var adjust_method: String? = null,
) : Serializable
