/*
 * Small ganzhi rules of the almanac cards: the twelve hour pillars of a day (五鼠遁: the 子 hour's
 * stem follows from the day's stem) and the day-type codes of the almanac (caiTuId), where
 * REST_DAY marks a day off that the cards show in red.
 */
package com.velviria.almanac.base.algorithmic

import com.velviria.alg.lunar.Lunar
import java.util.Calendar

object Ganzhi {
    /** caiTuId of a day off. */
    const val REST_DAY = 1

    @JvmStatic
    fun isRestDayCode(code: Int): Boolean = code == REST_DAY

    @JvmStatic
    fun isRedCaiTu(code: Int): Boolean = isRestDayCode(code)

    /**
     * The ganzhi names of the twelve shichen of a day, 子 first; month is a Calendar month
     * (0-based), as the callers set it on their Calendar.
     */
    @JvmStatic
    fun getShichenNames(year: Int, month: Int, day: Int): Array<String> {
        val calendar = Calendar.getInstance().apply {
            clear()
            set(year, month, day, 12, 0, 0)
        }
        val dayStem = Lunar.of(calendar).cyclicalDay % 10
        val firstStem = (dayStem % 5) * 2
        return Array(12) { i -> Lunar.TIAN_GAN[(firstStem + i) % 10] + Lunar.DI_ZHI[i] }
    }
}
