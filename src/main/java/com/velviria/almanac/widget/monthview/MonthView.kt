/*
 * Draws a calendar month from three pieces of state: the shown year, the 0-based month and the
 * selected date. It sizes itself from how many week rows that month spans. Touches go through a
 * GestureDetector whose tap and fling callbacks both end in pick, which moves the shown month,
 * selects the date and notifies the listener with the jump action found for that date in the image
 * list. Drawing walks each day of the month, places it by its offset from the first column, and
 * draws the cell from day data fetched once per day through the provider and cached. Setters store
 * their value and redraw; the ones that can change the height also request a layout.
 */
package com.velviria.almanac.widget.monthview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.velviria.almanac.base.algorithmic.modul.AlmanacDate
import com.velviria.almanac.base.algorithmic.modul.AlmanacDayData
import com.velviria.almanac.base.bean.DateImageResp
import com.velviria.almanac.base.bean.DateJumpAction
import com.velviria.almanac.util.res.ModeUtil
import com.velviria.almanac.widget.monthview.cons.DPMode
import com.velviria.almanac.widget.monthview.cons.Mode
import dateinfo.DateInfoFactory
import norrira.AlmanacModuleDrawer
import java.util.Calendar
import kotlin.math.abs

/**
 * The month grid of the calendar tab: a week header and one cell per day of the shown month, each
 * with its day number and, from the data provider, its lunar day (through the decor drawer). A tap
 * selects a day, a horizontal fling shows the next or previous month; both are reported to the
 * date-picked listener (selections made in code are not). The first day of the week follows ModeUtil.getFirstDayOfWeek.
 */
class MonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** date is null only when nothing is selected; fromUser is true for taps and flings. */
    fun interface OnDatePickedListener {
        fun onDatePicked(date: AlmanacDate?, forward: Boolean, fromUser: Boolean, jumpAction: DateJumpAction)
    }

    /**
     * Month is 0-based as in Calendar; with year it decides which days are laid out, and both
     * change only through showMonth, which also clears the cache and relayouts.
     */
    private var year = Calendar.getInstance().get(Calendar.YEAR)
    private var month = Calendar.getInstance().get(Calendar.MONTH)
    /**
     * Whenever this is set, its month is shown too, but onDraw still compares year and month
     * before marking a cell.
     */
    private var selected: AlmanacDate? = null

    private var calendarMode = Mode.NORMAL
    /**
     * With NONE, pick returns at once, so taps and flings neither select, change the month nor
     * reach the listener; setSelectedDate still works.
     */
    private var dpMode = DPMode.SINGLE
    private var dateInfo: DateInfoFactory.DateInfo? = null
    private var provider: DateInfoFactory.DayDataProvider? = null
    private var decor: AlmanacModuleDrawer? = null
    private var listener: OnDatePickedListener? = null
    private var images: DateImageResp? = null
    private var lunarDayDisplay = true
    private var todayDisplay = true
    private var showGanzhi = true
    private var showJianChu = false
    private var showHuangDao = false
    private var showNianBa = false
    /**
     * Multiplies the cell height and so the measured height; the ganzhi and jianchu line appears
     * only when it is above 1.
     */
    private var scale = 1f

    /**
     * Keyed by day number alone, so it is emptied whenever a day number stops meaning the same
     * data: on a month change, a new provider or refresh.
     */
    private val dayCache = HashMap<Int, AlmanacDayData>()
    private val density = resources.displayMetrics.density
    /**
     * Used alike by onMeasure, dayAt and onDraw, so the rows start at the same offset for touches
     * and drawing.
     */
    private val headerHeight = 28 * density
    private val cellRect = Rect()
    private val markRect = RectF()

    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 17 * density
        isFakeBoldText = true
    }
    private val smallPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 10 * density
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Answering true to the down event keeps the detector receiving the gesture; without it
        // onSingleTapUp and onFling would not fire.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Taps on the header, on a blank cell before day 1 or after the last day, or in horse
            // mode find no day and are not consumed.
            val day = dayAt(e.x, e.y) ?: return false
            pick(AlmanacDate(year, month, day), false)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Ignored unless the finger moved at least 48 dp sideways and the fling was faster
            // horizontally than vertically, so short or mostly vertical flings leave the month
            // alone.
            if (e1 == null || abs(e2.x - e1.x) < 48 * density || abs(velocityX) < abs(velocityY)) return false
            // Ending left of the start goes to the next month, ending right of it to the previous
            // one.
            val forward = e2.x < e1.x
            val calendar = Calendar.getInstance()
            // Built from day 1 with all other fields cleared, so stepping the month is not
            // disturbed by today's day or time.
            calendar.clear()
            calendar.set(year, month, 1)
            calendar.add(Calendar.MONTH, if (forward) 1 else -1)
            val max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Keeps the selected day number in the new month, clamped to its length: day 31 flung
            // into a 30-day month becomes 30; with nothing selected it is day 1.
            val day = minOf(selected?.day ?: 1, max)
            pick(AlmanacDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), day), forward)
            return true
        }
    })

    fun setCalendarMode(mode: Mode) {
        calendarMode = mode
        invalidate()
    }

    fun setMode(mode: DPMode) {
        // No redraw is needed, as the mode only decides whether pick acts.
        dpMode = mode
    }

    fun setDateInfo(info: DateInfoFactory.DateInfo?) {
        dateInfo = info
        invalidate()
    }

    fun setDataProvider(provider: DateInfoFactory.DayDataProvider?) {
        this.provider = provider
        // Cached day data came from the old provider and would otherwise keep being drawn.
        dayCache.clear()
        invalidate()
    }

    fun setDPDecor(decor: AlmanacModuleDrawer?) {
        this.decor = decor
        invalidate()
    }

    fun setOnDatePickedListener(listener: OnDatePickedListener?) {
        this.listener = listener
    }

    fun setLunarDayDisplay(display: Boolean) {
        lunarDayDisplay = display
        invalidate()
    }

    fun setTodayDisplay(display: Boolean) {
        todayDisplay = display
        invalidate()
    }

    fun setShowGanzhi(show: Boolean) {
        showGanzhi = show
        invalidate()
    }

    fun setShowJianChu(show: Boolean) {
        showJianChu = show
        invalidate()
    }

    fun setShowHuangDao(show: Boolean) {
        showHuangDao = show
        invalidate()
    }

    fun setShowNianBa(show: Boolean) {
        showNianBa = show
        invalidate()
    }

    fun setBitmapList(resp: DateImageResp?) {
        images = resp
        invalidate()
    }

    /** Cell height factor, 1 to 3. */
    fun setScale(scale: Float) {
        this.scale = scale
        // Layout is requested because the measured height is rows × cell height, and cell height
        // scales with this value.
        requestLayout()
        invalidate()
    }

    /** Shows the month of this day and selects it, without telling the listener. */
    fun setSelectedDate(year: Int, month: Int, day: Int) {
        showMonth(year, month)
        selected = AlmanacDate(year, month, day)
        invalidate()
    }

    /**
     * Same as setSelectedDate: the owner that moves the selection already knows the date, so the
     * listener hears only the user's picks.
     */
    fun selectDate(year: Int, month: Int, day: Int) {
        setSelectedDate(year, month, day)
    }

    fun getSelectedDate(): AlmanacDate? = selected

    /** Reads the day data and the week start again and redraws. */
    fun refresh() {
        // The week start is read from ModeUtil at each measure and draw, and a new start can
        // change the row count, so the height is measured again.
        dayCache.clear()
        requestLayout()
        invalidate()
    }

    private fun pick(date: AlmanacDate, forward: Boolean) {
        if (dpMode == DPMode.NONE) return
        // showMonth does nothing when the date is already in the shown month, so a tap there only
        // moves the selection.
        showMonth(date.year, date.month)
        selected = date
        invalidate()
        // fromUser is always true here, since only the gesture callbacks call pick.
        listener?.onDatePicked(date, forward, true, jumpActionOf(date))
    }

    private fun showMonth(year: Int, month: Int) {
        if (year != this.year || month != this.month) {
            this.year = year
            this.month = month
            dayCache.clear()
            requestLayout()
        }
    }

    private fun jumpActionOf(date: AlmanacDate): DateJumpAction {
        // Calendar months are 0-based, so month index 0 is written 01 and day 5 is written 05 in
        // this key.
        val key = String.format("%04d-%02d-%02d", date.year, date.month + 1, date.day)
        // The first image entry for that day gives the jump; with no images, no list or no match
        // the listener gets a new DateJumpAction, never null.
        return images?.list?.firstOrNull { it.date == key }?.jump ?: DateJumpAction()
    }

    private fun firstColumn(): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month, 1)
        val weekStart = ModeUtil.getFirstDayOfWeek(context)
        // Day-of-week values run 1 (Sunday) to 7; a month starting on Wednesday (4) with weeks
        // starting Monday (2) gives (4 − 2 + 7) % 7 = column 2.
        return (calendar.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7
    }

    private fun daysInMonth(): Int {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month, 1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Ceiling of the filled cells over 7: first column 2 with 31 days gives 39 / 7 = 5 rows; first
     * column 6 with 31 days gives 6 rows.
     */
    private fun rows(): Int = (firstColumn() + daysInMonth() + 6) / 7

    private fun cellWidth(): Float = width / 7f

    /**
     * Takes the width as a parameter because onMeasure calls it before the view's own width is
     * set; a 700 px width at scale 1 gives 700 / 7 × 0.85 = 85 px rows.
     */
    private fun cellHeight(width: Int): Float = width / 7f * 0.85f * scale

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Horse mode has no grid, so its height is 60% of the width, regardless of the month.
        val height = if (calendarMode == Mode.HORSE) {
            (width * 0.6f).toInt()
        } else {
            (headerHeight + rows() * cellHeight(width)).toInt()
        }
        // resolveSize lets an exact or smaller height from the parent win over the wanted one.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    private fun dayAt(x: Float, y: Float): Int? {
        if (calendarMode == Mode.HORSE || y < headerHeight) return null
        // Clamped so a touch at the far right edge still maps to column 6 rather than 7.
        val column = (x / cellWidth()).toInt().coerceIn(0, 6)
        val row = ((y - headerHeight) / cellHeight(width)).toInt()
        // With first column 3, the top-left cell gives 0 + 0 − 3 + 1 = −2, a blank cell, while row
        // 1 column 0 gives 7 − 3 + 1 = day 5.
        val day = row * 7 + column - firstColumn() + 1
        return if (day in 1..daysInMonth()) day else null
    }

    private fun dayData(day: Int): AlmanacDayData? {
        val provider = provider ?: return null
        return dayCache.getOrPut(day) { provider.getDayData(year, month, day) }
    }

    /**
     * When the detector does not consume the event, the base View handling still gets it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event) || super.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Horse mode draws only the date info, with no header or day cells.
        if (calendarMode == Mode.HORSE) {
            drawHorse(canvas)
            return
        }
        drawHeader(canvas)
        // Today is read once per draw, and every cell is compared with it; with today display off
        // no cell is marked as today.
        val today = Calendar.getInstance()
        val first = firstColumn()
        val cellW = cellWidth()
        val cellH = cellHeight(width)
        for (day in 1..daysInMonth()) {
            // The cell index counts from the top-left; with first column 3, day 1 is at index 3
            // and day 5 at index 7, row 1 column 0.
            val index = first + day - 1
            val left = (index % 7) * cellW
            val top = headerHeight + (index / 7) * cellH
            cellRect.set(left.toInt(), top.toInt(), (left + cellW).toInt(), (top + cellH).toInt())
            val isToday = todayDisplay && today.get(Calendar.YEAR) == year &&
                today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) == day
            val isSelected = selected?.let { it.year == year && it.month == month && it.day == day } == true
            drawDay(canvas, day, isToday, isSelected)
        }
    }

    private fun drawHeader(canvas: Canvas) {
        val labels = arrayOf("日", "一", "二", "三", "四", "五", "六")
        val weekStart = ModeUtil.getFirstDayOfWeek(context)
        smallPaint.color = Color.GRAY
        val cellW = cellWidth()
        for (column in 0 until 7) {
            // Labels run from Sunday, so a week start of 2 puts label index 1 in column 0 and
            // wraps to index 0 in column 6.
            val dayOfWeek = (weekStart - 1 + column) % 7
            canvas.drawText(labels[dayOfWeek], cellW * column + cellW / 2, headerHeight * 0.65f, smallPaint)
        }
    }

    private fun drawDay(canvas: Canvas, day: Int, isToday: Boolean, isSelected: Boolean) {
        val data = dayData(day)
        // The background mark is drawn before the decor check, so it shows even when the decor
        // takes over the cell.
        if (isSelected || isToday) {
            // When a day is both today and selected, the selected colour wins.
            fillPaint.color = if (isSelected) Color.parseColor("#E04F4C") else Color.parseColor("#FBE3E2")
            val inset = 3 * density
            markRect.set(cellRect.left + inset, cellRect.top + inset, cellRect.right - inset, cellRect.bottom - inset)
            canvas.drawRoundRect(markRect, 6 * density, 6 * density, fillPaint)
        }
        val textColor = when {
            isSelected -> Color.WHITE
            isToday -> Color.parseColor("#E04F4C")
            else -> Color.parseColor("#333333")
        }
        // When the decor's needsDraw answers true for a day with data, this method draws nothing
        // more: no number, lunar text, dots or holiday mark.
        if (data != null && decor?.needsDraw(canvas, cellRect, smallPaint.textSize, smallPaint, data) == true) return

        numberPaint.color = textColor
        val centerX = cellRect.exactCenterX()
        val numberY = cellRect.top + cellRect.height() * 0.45f
        canvas.drawText(day.toString(), centerX, numberY, numberPaint)
        // Without day data, only the day number is drawn.
        data ?: return

        smallPaint.color = if (isSelected) Color.WHITE else Color.parseColor("#888888")
        if (lunarDayDisplay) {
            val lunarY = numberY + smallPaint.textSize + 2 * density
            val drawer = decor
            if (drawer != null) {
                // The decor draws the lunar text itself and is passed whether scale is above 1.
                drawer.drawLunarDayText(canvas, cellRect, centerX, lunarY, smallPaint, data, scale > 1f)
            } else {
                canvas.drawText(data.lunarDayStr ?: "", centerX, lunarY, smallPaint)
            }
            // Ganzhi and jianchu share one line under the lunar text, each only when enabled,
            // non-empty and scale is above 1; the line is skipped when both are left out.
            val extra = listOfNotNull(
                data.ganzhi.takeIf { showGanzhi && scale > 1f && it.isNotEmpty() },
                data.jianChu.takeIf { showJianChu && scale > 1f && it.isNotEmpty() }
            ).joinToString(" ")
            if (extra.isNotEmpty()) {
                canvas.drawText(extra, centerX, lunarY + smallPaint.textSize + 2 * density, smallPaint)
            }
        }
        // The huangdao dot sits in the cell's top-left corner and turns white on the selected day.
        if (showHuangDao && data.isHuangDao) {
            fillPaint.color = if (isSelected) Color.WHITE else Color.parseColor("#F8B143")
            canvas.drawCircle(cellRect.left + 8 * density, cellRect.top + 8 * density, 2.5f * density, fillPaint)
        }
        decor?.drawHolidayMark(canvas, cellRect, smallPaint, data)
        // Days with an entry in the image list get a small dot at the bottom centre, matched by
        // the same key format as jumpActionOf.
        val key = String.format("%04d-%02d-%02d", year, month + 1, day)
        if (images?.list?.any { it.date == key } == true) {
            fillPaint.color = Color.parseColor("#557BD4")
            canvas.drawCircle(cellRect.exactCenterX(), cellRect.bottom - 5 * density, 2 * density, fillPaint)
        }
    }

    /** Horse mode: the date info's day large in the middle, its lunar day below. */
    private fun drawHorse(canvas: Canvas) {
        val info = dateInfo ?: return
        numberPaint.color = Color.WHITE
        val big = numberPaint.textSize
        // numberPaint is shared with the day cells, so its size is saved and restored around this
        // large text.
        numberPaint.textSize = height * 0.4f
        canvas.drawText(info.calendar.get(Calendar.DAY_OF_MONTH).toString(), width / 2f, height * 0.55f, numberPaint)
        numberPaint.textSize = big
        smallPaint.color = Color.WHITE
        canvas.drawText(info.data.lunarDayStr ?: "", width / 2f, height * 0.8f, smallPaint)
    }
}
