/*
 * Pairs a Feast with optional FestivalsBody info and a date whose year, month, day and calendar
 * each default independently.
 */
package com.velviria.almanac.base.bean

import com.velviria.almanac.base.algorithmic.modul.FestivalsBody
import com.velviria.feast.core.Feast
import java.util.Calendar

class FeastDetails(
    val feast: Feast,
    var info: FestivalsBody? = null
) {
    var year: Int = 1
    var month: Int = 1
    var day: Int = 1
    var calendar: Calendar = Calendar.getInstance()
}
