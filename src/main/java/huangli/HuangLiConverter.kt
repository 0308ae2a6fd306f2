package huangli

import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import java.util.Calendar

/**
 * Finds the solar term nearest a day: the almanac of the first solar-term day after it (next) or
 * before it.
 */
object HuangLiConverter {

    @JvmStatic
    fun convert(day: AlmanacData, next: Boolean): AlmanacData {
        val calendar = day.solar.clone() as Calendar
        var data: AlmanacData
        do {
            calendar.add(Calendar.DAY_OF_MONTH, if (next) 1 else -1)
            data = AlmanacCalculator.getAlmanacData(null, calendar)
        } while (data.jieqi == -1)
        return data
    }
}
