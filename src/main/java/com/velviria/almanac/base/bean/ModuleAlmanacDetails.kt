/*
 * Action content carrying an optional time string and page string, both null by default.
 */
package com.velviria.almanac.base.bean

data class ModuleAlmanacDetails(
    val timeInMillis: String? = null,
    val newPage: String? = null,
) : ActionContent()
