package festival

import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import java.util.Calendar

/**
 * The ten Buddhist fast days (shi zhai ri) of each lunar month: the 1st, 8th, 14th, 15th, 18th,
 * 23rd, 24th, 28th, 29th and 30th.
 */
object FestivalLoader {

    private val FAST_DAYS = setOf(1, 8, 14, 15, 18, 23, 24, 28, 29, 30)

    @JvmStatic
    fun isFastDay(lunarDay: Int, lunarMonth: Int): Boolean = lunarDay in FAST_DAYS

    /** The almanac of the first fast day after this date (one is always within six days). */
    @JvmStatic
    fun getNextFastDay(from: Calendar): AlmanacData {
        val day = Calendar.getInstance().apply { timeInMillis = from.timeInMillis }
        while (true) {
            day.add(Calendar.DAY_OF_MONTH, 1)
            val data = AlmanacCalculator.getAlmanacData(null, day)
            if (isFastDay(data.lunarDay, data.lunarMonth)) return data
        }
    }
}
