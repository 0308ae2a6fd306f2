package com.velviria.almanac.base.algorithmic.modul

/**
 * What the month grid draws for one day besides its number: the lunar day, the day's officer
 * (zhiri xingshen), public holiday or make-up work day, the festivals of the day, and the day's
 * stem-branch, twelve-officer and yellow-road values the grid can show.
 * festivalType is 0 international, 1 national, 2 traditional, 3 Taoist, 4 Buddhist.
 */
class AlmanacDayData(
    val year: Int,
    val month: Int,
    val day: Int,
    val lunarDayStr: String? = null,
    val zhiriXingshenText: String = "",
    val isHoliday: Boolean = false,
    val isTiaoxiu: Boolean = false,
    val festivalList: List<Festival> = emptyList(),
    val ganzhi: String = "",
    val jianChu: String = "",
    val isHuangDao: Boolean = false
) {
    class Festival(
        val name: String?,
        val festivalType: Int
    )
}
