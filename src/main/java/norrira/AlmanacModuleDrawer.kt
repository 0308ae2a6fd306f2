package norrira

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.velviria.almanac.base.algorithmic.modul.AlmanacDayData

/**
 * Draws the extras of one day cell of the month grid; the grid draws the day number itself. Each
 * method gets the cell's bounds and a paint set up for that part.
 */
open class AlmanacModuleDrawer {

    /** True when this drawer draws the whole cell itself, so the grid draws nothing more. */
    open fun needsDraw(canvas: Canvas, rect: Rect, lunarSize: Float, paint: Paint, data: AlmanacDayData): Boolean = false

    /** Text down the cell's side (the day's officer). */
    open fun drawVerticalText(canvas: Canvas, rect: Rect, paint: Paint, data: AlmanacDayData) {
    }

    /** The holiday or make-up work mark in the cell's corner. */
    open fun drawHolidayMark(canvas: Canvas, rect: Rect, paint: Paint, data: AlmanacDayData) {
    }

    /** The line under the day number: the lunar day. */
    open fun drawLunarDayText(
        canvas: Canvas,
        rect: Rect,
        centerX: Float,
        centerY: Float,
        paint: Paint,
        data: AlmanacDayData,
        scale: Boolean
    ) {
        canvas.drawText(data.lunarDayStr ?: "", centerX, centerY, paint)
    }
}
