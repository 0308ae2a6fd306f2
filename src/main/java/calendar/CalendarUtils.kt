package calendar

import android.content.Context
import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Date arithmetic of the app by calendar day in the device's time zone: comparing days, counting
 * days between dates or from today, and formatting. Times given as Long are milliseconds.
 */
object CalendarUtils {

    private fun of(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }

    /** The day number (days since 1970-01-01 in local time). */
    private fun dayNumber(c: Calendar): Long {
        val offset = c.timeZone.getOffset(c.timeInMillis)
        return Math.floorDiv(c.timeInMillis + offset, DateUtils.DAY_IN_MILLIS)
    }

    private fun today(): Long = dayNumber(Calendar.getInstance())

    // ---- same day, week, month

    @JvmStatic
    fun isSameDay(a: Calendar?, b: Calendar?): Boolean = a != null && b != null && dayNumber(a) == dayNumber(b)

    @JvmStatic
    fun isSameDay(a: Long, b: Long): Boolean = isSameDay(of(a), of(b))

    @JvmStatic
    fun isSameDayOfMillis(a: Long, b: Long): Boolean = isSameDay(a, b)

    @JvmStatic
    fun isSolarSameDay(a: Calendar?, b: Calendar?): Boolean = isSameDay(a, b)

    @JvmStatic
    fun isToday(c: Calendar?): Boolean = isSameDay(c, Calendar.getInstance())

    @JvmStatic
    fun isToday(millis: Long): Boolean = isToday(of(millis))

    /** Same week, weeks starting on Monday. */
    @JvmStatic
    fun isSameWeek(a: Calendar?, b: Calendar?): Boolean {
        if (a == null || b == null) return false
        // 1970-01-01 was a Thursday: shifting by 3 makes Monday the first day of each 7-day block
        return Math.floorDiv(dayNumber(a) + 3, 7L) == Math.floorDiv(dayNumber(b) + 3, 7L)
    }

    @JvmStatic
    fun isSameMonth(a: Calendar?, b: Calendar?): Boolean =
        a != null && b != null && a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.MONTH] == b[Calendar.MONTH]

    // ---- comparing and counting days

    /** Negative, 0 or positive as a's day is before, on or after b's. */
    @JvmStatic
    fun compareDay(a: Calendar, b: Calendar): Int = dayNumber(a).compareTo(dayNumber(b))

    @JvmStatic
    fun compare(a: Calendar, b: Calendar): Int = compareDay(a, b)

    @JvmStatic
    fun compareDate(a: Calendar, b: Calendar): Int = compareDay(a, b)

    /** Days from a to b (negative when b is earlier). */
    @JvmStatic
    fun daysBetween(a: Calendar, b: Calendar): Long = dayNumber(b) - dayNumber(a)

    @JvmStatic
    fun diffDays(a: Calendar, b: Calendar): Long = daysBetween(a, b)

    @JvmStatic
    fun getIntervalDays(a: Calendar, b: Calendar): Long = daysBetween(a, b)

    /** Days from [from] to [date]. */
    @JvmStatic
    fun dayDiff(date: Calendar, from: Calendar): Long = daysBetween(from, date)

    /** Days from today to the date (negative when past). */
    @JvmStatic
    fun dayOffset(millis: Long): Long = dayNumber(of(millis)) - today()

    @JvmStatic
    fun getDaysLeft(millis: Long): Long = dayOffset(millis)

    @JvmStatic
    fun daysFromNow(millis: Long): Long = dayOffset(millis)

    @JvmStatic
    fun daysFromNow(calendar: Calendar): Long = dayOffset(calendar.timeInMillis)

    /** Days since the date (negative when it is still to come). */
    @JvmStatic
    fun elapsedDays(millis: Long): Long = -dayOffset(millis)

    /** How many days the date is away from today, either way. */
    @JvmStatic
    fun daysFromToday(date: Calendar): Long = abs(dayNumber(date) - today())

    @JvmStatic
    fun dayDiffFromToday(date: Calendar): Long = daysFromToday(date)

    /** The date's place counted from today (today 0, tomorrow 1, yesterday -1). */
    @JvmStatic
    fun getDayIndex(date: Calendar): Long = dayNumber(date) - today()

    // ---- moments against now

    /** The moment is today or later: a mark set today still counts, one from an earlier day not. */
    @JvmStatic
    fun isZeroTime(millis: Long): Boolean = millis > 0 && dayOffset(millis) >= 0

    /** The moment fell today. */
    @JvmStatic
    fun isRecent(millis: Long): Boolean = millis > 0 && isToday(millis)

    /** The moment fell today, so what it marks is already done for the day. */
    @JvmStatic
    fun isInPast(millis: Long): Boolean = millis > 0 && isToday(millis)

    /** The moment has passed. */
    @JvmStatic
    fun isOverdue(millis: Long): Boolean = millis < System.currentTimeMillis()

    /** The moment (an expiry) is still to come. */
    @JvmStatic
    fun isValid(millis: Long): Boolean = millis > System.currentTimeMillis()

    @JvmStatic
    fun shiftMonth(months: Int, date: Calendar?): Calendar = ((date ?: Calendar.getInstance()).clone() as Calendar).apply { add(Calendar.MONTH, months) }

    // ---- text

    /** Two digits, e.g. 5 gives 05. */
    @JvmStatic
    fun format(value: Int): String = String.format(Locale.US, "%02d", value)

    @JvmStatic
    fun formatDate(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** The date as the device writes dates, with the year. */
    @JvmStatic
    fun formatDate(context: Context, date: Calendar): String =
        DateUtils.formatDateTime(context, date.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)

    /** The date and time as the app writes them in its notes, e.g. 2026年12月19日 15:00. */
    @JvmStatic
    fun formatDateTime(context: Context, date: Calendar): String = formatDate(date.timeInMillis, "yyyy年MM月dd日 HH:mm")

    /** 今天, 明天 or 后天, else the month and day. */
    @JvmStatic
    fun formatDayLabel(context: Context?, date: Calendar?): String {
        date ?: return ""
        return when (dayNumber(date) - today()) {
            0L -> "今天"
            1L -> "明天"
            2L -> "后天"
            else -> SimpleDateFormat("M月d日", Locale.CHINA).format(date.time)
        }
    }

    /** Hour and minute, e.g. 09:30. */
    @JvmStatic
    fun formatTime(date: Calendar?): String = date?.let { SimpleDateFormat("HH:mm", Locale.US).format(it.time) } ?: ""

    /** A time given in seconds, as yyyy-MM-dd HH:mm. */
    @JvmStatic
    fun formatTime(seconds: Long): String = formatDate(seconds * 1000, "yyyy-MM-dd HH:mm")

    /** The date in the text, or null when it doesn't match the pattern. */
    @JvmStatic
    fun parseDate(text: String?, pattern: String): Calendar? {
        if (text.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(text)?.let { d -> Calendar.getInstance().apply { time = d } }
        } catch (e: ParseException) {
            null
        }
    }
}

/** Whether this instant (epoch milliseconds) falls on today. */
val Long.isToday: Boolean
    get() = CalendarUtils.isToday(this)
