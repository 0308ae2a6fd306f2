/*
 * Draws a line chart with a gradient-filled area under it, a label under each point and a dot at
 * the current index. The setters only store state and invalidate; the measured height stays 150dp
 * plus padding whatever the data. onDraw gives each bean an equal slot and puts its point at the
 * slot centre. It maps the clamped value onto the span between chartTop and chartBottom and keeps
 * label rows below chartBottom.
 */
package com.velviria.almanac.shengxiao.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * A line chart of fortune scores (0 to 100) with a filled area under the line and a label row.
 * The point at the current index (this hour, day or month) is marked; -1 marks none.
 */
class ChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    class ChartBean(val label: String, val value: Int)

    private var beans: List<ChartBean> = emptyList()
    /**
     * Any value outside beans' indices, such as -1, draws no dot and leaves every label in the
     * default colour.
     */
    private var current = -1
    private var vertical = false
    private var lineColor = Color.parseColor("#557BD4")
    private var fillTop = Color.parseColor("#AA557BD4")
    private var fillBottom = Color.TRANSPARENT
    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2 * density }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#999999"); textSize = 10 * density }

    /** Labels written upright under each other (many columns) instead of side by side. */
    fun setColumnVertical(vertical: Boolean) {
        this.vertical = vertical
        invalidate()
    }

    fun setData(data: List<ChartBean>, currentIndex: Int) {
        beans = data
        current = currentIndex
        invalidate()
    }

    /** The line colour and the fill's top and bottom colours. */
    fun setColors(line: Int, top: Int, bottom: Int) {
        lineColor = line; fillTop = top; fillBottom = bottom
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((150 * density).toInt() + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        if (beans.isEmpty()) return
        val w = (width - paddingLeft - paddingRight).toFloat()
        // Upright labels stack one character per row, so the longest label decides how many text
        // rows are kept under the chart.
        val labelRows = if (vertical) beans.maxOf { it.label.length } else 1
        // Half an extra row of space is added. Example: textSize 30 with upright three-character
        // labels gives 3 rows, so chartBottom = height − paddingBottom − 105.
        val chartBottom = height - paddingBottom - textPaint.textSize * (labelRows + 0.5f)
        val chartTop = paddingTop + 8 * density
        // With w 600 and 12 beans, slot is 50 and point 0 is at paddingLeft + 25.
        val slot = w / beans.size
        fun x(i: Int) = paddingLeft + slot * i + slot / 2
        // Value 100 lands on chartTop and 0 on chartBottom; values outside that range are clamped.
        fun y(i: Int) = chartBottom - (chartBottom - chartTop) * beans[i].value.coerceIn(0, 100) / 100f
        val line = Path().apply { beans.indices.forEach { if (it == 0) moveTo(x(it), y(it)) else lineTo(x(it), y(it)) } }
        // Copies the line and closes it down to chartBottom under the last and first points, so
        // the fill covers only the area under the line.
        val area = Path(line).apply { lineTo(x(beans.size - 1), chartBottom); lineTo(x(0), chartBottom); close() }
        // Built on every draw because chartTop and chartBottom move with the view's size and the
        // number of label rows.
        fillPaint.shader = LinearGradient(0f, chartTop, 0f, chartBottom, fillTop, fillBottom, Shader.TileMode.CLAMP)
        canvas.drawPath(area, fillPaint)
        linePaint.color = lineColor
        canvas.drawPath(line, linePaint)
        beans.forEachIndexed { i, b ->
            textPaint.color = if (i == current) lineColor else Color.parseColor("#999999")
            if (vertical) {
                // One character per row, centred on the point, with the first row 1.2 text sizes
                // below chartBottom.
                b.label.forEachIndexed { r, c ->
                    canvas.drawText(c.toString(), x(i) - textPaint.measureText(c.toString()) / 2, chartBottom + textPaint.textSize * (r + 1.2f), textPaint)
                }
            } else {
                canvas.drawText(b.label, x(i) - textPaint.measureText(b.label) / 2, chartBottom + textPaint.textSize * 1.2f, textPaint)
            }
        }
        if (current in beans.indices) {
            // Removing the shader makes the dot a flat line colour; the next onDraw sets a new
            // shader before filling the area.
            fillPaint.shader = null
            fillPaint.color = lineColor
            canvas.drawCircle(x(current), y(current), 4 * density, fillPaint)
        }
    }
}
