/*
 * Puts a year-month heading and one bitmap of the current month into the 4x4 layout.
 * buildRemoteViews calls drawMonth, which walks a clone of day() from the 1st to the month's last
 * day. Each date is placed in a Sunday-first, 7-column grid, with the lunarText it shares with the
 * 4x2 widget drawn beneath it.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.RemoteViews
import com.velviria.alg.lunar.Lunar
import java.util.Calendar

/** 4x4 月历: the month of today as a grid (Sunday first) of dates with their lunar days. */
class AlcWidgetCalendar4x4 : AlcBaseCalendarWidget("calendar_4x4") {

    override fun buildRemoteViews(context: Context, appWidgetId: Int): RemoteViews {
        val today = day()
        val views = RemoteViews(context.packageName, R.layout.alc_wdt_calendar_4x4)
        views.setTextViewText(R.id.tv_month, "${today.get(Calendar.YEAR)}年${today.get(Calendar.MONTH) + 1}月 ${almanac(context).lunarDateStr}")
        views.setImageViewBitmap(R.id.iv_month, drawMonth(today))
        views.setOnClickPendingIntent(R.id.container, openApp(context, appWidgetId))
        return views
    }

    private fun drawMonth(today: Calendar): Bitmap {
        // Seven rows of seven cells make 700 by 630 pixels. Row 0 holds the weekday heads and rows
        // 1 to 6 the dates; a 31-day month starting on a Saturday fills all six.
        val bitmap = Bitmap.createBitmap(CELL_W * 7, CELL_H * 7, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
        paint.textSize = 30f
        paint.color = Color.GRAY
        WEEK.forEachIndexed { i, w -> canvas.drawText(w, CELL_W * (i + 0.5f), CELL_H * 0.6f, paint) }
        // Cloning lets cell move through the month while today stays put.
        val cell = today.clone() as Calendar
        cell.set(Calendar.DAY_OF_MONTH, 1)
        val month = cell.get(Calendar.MONTH)
        var row = 1
        while (cell.get(Calendar.MONTH) == month) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so col is 0 to 6. After a Saturday (col 6),
            // the next date moves down one row.
            val col = cell.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
            val x = CELL_W * (col + 0.5f)
            // Only the day of the month is compared, which is enough because cell never leaves
            // today's month.
            val isToday = cell.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
            paint.color = if (isToday) Color.RED else Color.BLACK
            paint.textSize = 40f
            canvas.drawText(cell.get(Calendar.DAY_OF_MONTH).toString(), x, CELL_H * (row + 0.5f), paint)
            paint.textSize = 24f
            canvas.drawText(AlcWidgetCalendar4x2.lunarText(Lunar.of(cell)), x, CELL_H * (row + 0.85f), paint)
            if (col == 6) row++
            cell.add(Calendar.DAY_OF_MONTH, 1)
        }
        return bitmap
    }

    companion object {
        private const val CELL_W = 100
        private const val CELL_H = 90
        private val WEEK = arrayOf("日", "一", "二", "三", "四", "五", "六")
    }
}
