/*
 * Draws a ring chart. Each ScoreItem becomes a pie wedge sized by its score out of 100. A filled
 * circle in centerColor is then painted over the middle, leaving a band ringWidth wide. setData
 * replaces the items and options and requests a redraw. onMeasure sets the size in which onDraw
 * centres the chart.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import display.DisplayUtils

class RArcView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    private var measuredWidth = 0
    private var measuredHeight = 0


    private var defaultWidth = DisplayUtils.dp2pxInt(250)

    private var defaultHeight = DisplayUtils.dp2pxInt(250)

    private val centerPaint = Paint()
    private val arcPaint = Paint()
    private val arcBounds = RectF()

    private var centerColor = "#ffffff"

    private var ringWidth = 15f

    private val items = ArrayList<ScoreItem>()

    /**
     * Mutable and held by reference in items, so later changes to an item appear on the next
     * redraw.
     */
    data class ScoreItem(var score: Double?, var colorStr: String?)

    init {
        centerPaint.isAntiAlias = true
        centerPaint.style = Paint.Style.FILL_AND_STROKE

        arcPaint.isAntiAlias = true
        arcPaint.style = Paint.Style.FILL_AND_STROKE
    }

    /**
     * centerColor changes only for a non-empty string, and ringWidth only for a non-negative
     * width. Otherwise the earlier values stay.
     */
    fun setData(datas: List<ScoreItem>, colorStr: String? = null, width: Float? = null) {
        items.clear()
        items.addAll(datas)
        if (colorStr?.isNotEmpty() == true) {
            centerColor = colorStr
        }
        if (width != null && width >= 0f) {
            ringWidth = width
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Integer half of the shorter side, so the chart stays circular and centred even in a view
        // that is not square.
        val radius = measuredHeight.coerceAtMost(measuredWidth) / 2

        // 确保矩形被重置
        arcBounds.setEmpty()
        arcBounds.set(
            measuredWidth / 2f - radius, measuredHeight / 2f - radius,
            measuredWidth / 2f + radius, measuredHeight / 2f + radius
        )

        // Wedges start at the top (-90 degrees) and follow one another clockwise.
        var currentAngle = -90F
        items.forEach {
            try {
                // A null colour uses a fixed fallback. A string that fails to parse is logged, and
                // the paint keeps the previous colour.
                arcPaint.color = Color.parseColor(it.colorStr ?: "#999999")

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A score of 25 sweeps 25 / 100 * 360 = 90 degrees, so scores of 25 and 50 cover
            // -90..0 and 0..180. A null score sweeps 0. Totals over 100 wrap past the start and
            // overlap, and totals under 100 leave a gap.
            val swipeAngle = it.score?.div(100f)?.times(360f) ?: 0.0
            canvas.drawArc(arcBounds, currentAngle, swipeAngle.toFloat(), true, arcPaint)
            currentAngle += swipeAngle.toFloat()
        }

        try {
            centerPaint.color = Color.parseColor(centerColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The circle's radius is the outer radius minus ringWidth passed through
        // DisplayUtils.dp2px, so the wedges show only as a band that wide.
        canvas.drawCircle(
            measuredWidth / 2f,
            measuredHeight / 2f,
            radius - DisplayUtils.dp2px(ringWidth).toFloat(),
            centerPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            // UNSPECIFIED and AT_MOST both fall back to the default size, whatever limit the spec
            // carries.
            MeasureSpec.UNSPECIFIED -> measuredWidth = defaultWidth
            MeasureSpec.AT_MOST -> measuredWidth = defaultWidth
            MeasureSpec.EXACTLY -> measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        }
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> measuredHeight = defaultHeight
            MeasureSpec.AT_MOST -> measuredHeight = defaultHeight
            MeasureSpec.EXACTLY -> measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
