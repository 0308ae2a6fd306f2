/*
 * Draws a bar chart on a Canvas from label and value pairs, with values clamped to 0–100. setData
 * and setColumnVertical store state and request layout, because the measured height depends on
 * both the orientation and the bean count. onMeasure picks that height, and onDraw splits the
 * content area into one equal slot per bean.
 */
package com.velviria.almanac.shengxiao.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bar chart: one bar per [ChartBean] (label and value, values out of 100). Bars stand up from a
 * label row; with columns not vertical they lie along the width, one row per bean.
 */
class BarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    class ChartBean(val label: String, val value: Int)

    private var beans: List<ChartBean> = emptyList()
    private var vertical = true
    private val density = resources.displayMetrics.density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#C69B70") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666"); textSize = 10 * density
    }

    fun setColumnVertical(vertical: Boolean) {
        this.vertical = vertical
        requestLayout()
    }

    fun setData(data: List<ChartBean>) {
        beans = data
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Upright bars get a fixed 160dp; lying bars get 24dp per bean, so 5 beans ask for 120dp
        // plus padding. resolveSize lets an exact or smaller parent size win.
        val h = if (vertical) 160 * density else beans.size * 24 * density
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(h.toInt() + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        if (beans.isEmpty()) return
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        // Space kept under upright bars for the label row: 1.5 text sizes.
        val label = textPaint.textSize * 1.5f
        if (vertical) {
            val slot = w / beans.size
            beans.forEachIndexed { i, b ->
                val x = paddingLeft + slot * i
                // Example: h 200, label 15, value 40 gives top = paddingTop + 185 × 0.6 =
                // paddingTop + 111, so the bar is 74 px tall.
                val top = paddingTop + (h - label) * (1 - b.value.coerceIn(0, 100) / 100f)
                // Each bar fills the middle half of its slot, from slot/4 to 3·slot/4.
                canvas.drawRect(x + slot / 4, top, x + slot * 3 / 4, paddingTop + h - label, barPaint)
                canvas.drawText(b.label, x + (slot - textPaint.measureText(b.label)) / 2, paddingTop + h, textPaint)
            }
        } else {
            val slot = h / beans.size
            // Every lying bar starts after a column as wide as the widest label plus 8dp.
            val labelWidth = beans.maxOf { textPaint.measureText(it.label) } + 8 * density
            beans.forEachIndexed { i, b ->
                val y = paddingTop + slot * i
                // Puts the baseline a third of the text size below the slot's middle, so the text
                // sits roughly centred on the bar.
                canvas.drawText(b.label, paddingLeft.toFloat(), y + slot / 2 + textPaint.textSize / 3, textPaint)
                // Example: w 300, labelWidth 60, value 50 gives right = paddingLeft + 60 + 120.
                val right = paddingLeft + labelWidth + (w - labelWidth) * b.value.coerceIn(0, 100) / 100f
                canvas.drawRect(paddingLeft + labelWidth, y + slot / 4, right, y + slot * 3 / 4, barPaint)
            }
        }
    }
}
