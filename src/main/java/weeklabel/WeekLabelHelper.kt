package weeklabel

import android.content.Context
import com.velviria.almanac.util.res.ModeUtil
import java.util.Calendar

/**
 * The weekday heads of a month calendar, starting on the user's first day of the week.
 */
object WeekLabelHelper {
    private val names = arrayOf("日", "一", "二", "三", "四", "五", "六")

    class WeekLabel(val dayOfWeek: Int, val text: String)

    @JvmStatic
    fun weekLabels(context: Context?): List<WeekLabel> {
        val start = ModeUtil.getFirstDayOfWeek(context)
        return List(7) {
            val day = (start - 1 + it) % 7 + Calendar.SUNDAY
            WeekLabel(day, names[day - Calendar.SUNDAY])
        }
    }
}
