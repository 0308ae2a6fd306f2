/*
 * Gson-serializable pair of an optional module name and data string, both defaulting to null.
 */
package com.velviria.almanac.base.enum_

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdEventModel(
    @SerializedName("modulename")
    val modulename: String? = null,
    @SerializedName("data")
    val data: String? = null
): Serializable
