/*
 * Pairs a remark with a list of MgShiShenXingX entries, and either one may be null.
 */
package com.velviria.almanac.fate.bean

data class MgShiShenXing(
    val remark: String?,
    val shiShenXingList: List<MgShiShenXingX>?
)
