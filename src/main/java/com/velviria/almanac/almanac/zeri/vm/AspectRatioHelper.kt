package com.velviria.almanac.almanac.zeri.vm

/**
 * One holiday option of the advanced date picking: the filter it applies and its label.
 */
data class AspectRatioHelper(val filter: HolidayFilter, val label: String)
