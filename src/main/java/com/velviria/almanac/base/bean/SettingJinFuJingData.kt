/*
 * Holds an optional title and description pair, both defaulting to null.
 */
package com.velviria.almanac.base.bean

data class SettingJinFuJingData(
    val title: String? = null,
    val desc: String? = null
)
