/*
 * Serializable module reference by name, with optional data that defaults to an empty string.
 */
package com.velviria.almanac.base.bean

import java.io.Serializable

data class ModuleBean(
    val modulename: String?,
    val data: String? = ""
) : Serializable
