package dateutil

import java.util.Calendar

/**
 * Whole-day differences between dates.
 */
object DayCalculator {

    /** Days from `from` to `to` by calendar date (negative when `to` is earlier); times of day are ignored. */
    @JvmStatic
    fun daysBetween(from: Calendar, to: Calendar): Int {
        val a = Calendar.getInstance().apply { clear(); set(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH)) }
        val b = Calendar.getInstance().apply { clear(); set(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH)) }
        val diff = b.timeInMillis - a.timeInMillis + (b.get(Calendar.DST_OFFSET) - a.get(Calendar.DST_OFFSET))
        return Math.round(diff / 86_400_000.0).toInt()
    }
}
