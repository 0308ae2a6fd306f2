package com.velviria.almanac.base.bean

/**
 * The month's course for one kind of fortune: its title (two leading characters, then the name).
 */
data class LiuYueYunCheng(
    val title: String? = null,
)
