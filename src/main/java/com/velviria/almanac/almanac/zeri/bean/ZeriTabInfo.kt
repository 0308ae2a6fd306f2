/*
 * A group of date-picking matters (e.g. marriage, moving) shown as one titled block of labels;
 * isYi tells whether the matters are looked for among the day's 宜 or 忌.
 */
package com.velviria.almanac.almanac.zeri.bean

import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType

data class ZeriTabInfo(
    val name: String,
    val zeriTypeList: List<ZeriType>,
    val isYi: Boolean
)
