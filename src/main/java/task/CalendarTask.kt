package task

import android.content.Context
import com.velviria.almanac.base.algorithmic.AlmanacCalculator
import java.util.Calendar

/**
 * Start-up work on the task thread: works out the almanac data of [days] days from [calendar] on,
 * so the calculator (its lunar and term tables) is ready before the first screens ask for a day.
 */
class CalendarTask(private val days: Int, private val context: Context, calendar: Calendar) : Runnable {
    private val start = calendar.clone() as Calendar

    override fun run() {
        val day = start.clone() as Calendar
        repeat(days) {
            AlmanacCalculator.getAlmanacData(context, day)
            day.add(Calendar.DATE, 1)
        }
    }
}
