/*
 * Immutable holder bundling a FeiXingMode, its calendar, four optional jiuGong lists and an
 * ymdhIndex array.
 */
package com.velviria.almanac.base.bean

import com.velviria.almanac.setting.FeiXingMode
import java.util.Calendar

class FeiXingData(
    val mode: FeiXingMode,
    val calendar: Calendar,
    val jiuGongYear: List<Int>?,
    val jiuGongMonth: List<Int>?,
    val jiuGongDay: List<Int>?,
    val jiuGongHour: List<Int>?,
    val ymdhIndex: IntArray
)
