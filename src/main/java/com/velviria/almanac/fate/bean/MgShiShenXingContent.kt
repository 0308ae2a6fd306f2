/*
 * Holds a title and a list of MgDec entries, where both the list and each entry may be null.
 */
package com.velviria.almanac.fate.bean

data class MgShiShenXingContent(
    val dec: List<MgDec?>?,
    val title: String?
)
