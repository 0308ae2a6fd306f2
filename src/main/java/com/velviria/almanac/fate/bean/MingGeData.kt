/*
 * Gathers the sections of one result into a single immutable value.
 */
package com.velviria.almanac.fate.bean

/**
 * Each section defaults to null, so any may be omitted.
 */
data class MingGeData(
        val baZiMingGeShiShen: MingGeBaZiMingGeShiShen? = null,
        val colorBaZiPan: ColorBaZiPan? = null,
        val mingPanJieDu: MingGeMingPanJieDu? = null,
        val order: MingGeOrder? = null,
        val userInfo: MingGeUserInfo? = null,
        val xianTianGeJu: MingGeXianTianGeJu? = null,
        val xianTianMingPan: MingGeXianTianMingPan? = null
)
