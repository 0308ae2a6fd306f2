/*
 * Draws a bar split into a left and a right filled segment, each labelled with its whole-number
 * percentage. setPercentages stores the values and requests a redraw, and onDraw recomputes the
 * boundary x (redWidth) from the current width and cornerRadius on every pass. The right rounded
 * rectangle is painted first, then a square strip at the seam, then the left rounded rectangle on
 * top.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import display.DisplayUtils.dpToPx

class PercentageProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    
    private val redPaint = Paint().apply {
        color = Color.parseColor("#F05454")
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val bluePaint = Paint().apply {
        color = Color.parseColor("#4285F4")
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val textPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        textSize = 40f
        textAlign = Paint.Align.CENTER
    }

    /**
     * Only firstPercent places the boundary. secondPercent feeds only the right label, so nothing
     * requires the two values to add up to 100.
     */
    private var firstPercent = 60f
    private var secondPercent = 40f
    private val rect = RectF()
    private val cornerRadius = dpToPx(20f)

    /**
     * Clamps each value to 0..100 separately, so 130 is drawn as 100. The sum is never checked.
     */
    fun setPercentages(first: Float, second: Float) {
        firstPercent = first.coerceIn(0f, 100f)
        secondPercent = second.coerceIn(0f, 100f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        
        // 计算红色区域宽度
        val redWidth: Float

        // The boundary is pulled back from the raw proportion by one of three offsets. With width
        // 1000 and a cornerRadius of 40 px, 5% gives 50 + 20 = 70, 60% gives 600 - 40 = 560, and
        // 95% gives 950 - 80 = 870.
        if (firstPercent < 12) {
            redWidth = width * (firstPercent / 100f) + cornerRadius / 2
        } else if (firstPercent > 88) {
            redWidth = width * (firstPercent / 100f) - cornerRadius * 2
        } else {
            redWidth = width * (firstPercent / 100f) - cornerRadius
        }
        
        // 绘制蓝色区域（包括左侧的圆角）
        rect.set(
            redWidth - cornerRadius, // 向左扩展以包含左侧的圆角
            0f,
            width,
            height
        )
        // The right segment starts cornerRadius left of the boundary, so it runs under the left
        // segment instead of leaving a gap.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bluePaint)
        // A square-edged strip in the right segment's paint, placed just past the boundary and
        // skipped at exactly 0 and 100.
        if (firstPercent > 0 && firstPercent < 100) {
            rect.set(
                redWidth,
                0f,
                redWidth + cornerRadius,
                height
            )
            canvas.drawRect(rect, bluePaint)
        }

        // 绘制红色区域
        if (firstPercent < 12) {
            // Below 12% the left rectangle reaches width * p + cornerRadius, so a small segment
            // still has room for its rounded ends.
            rect.set(
                0f,
                0f,
                redWidth + cornerRadius / 2,
                height
            )
        } else {
            rect.set(
                0f,
                0f,
                redWidth,
                height
            )
        }
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, redPaint)

        val textY = height / 2 + textPaint.textSize / 3
        // The first label is centred on the left rectangle's span; for 5% above that is (70 + 20)
        // / 2 = 45. The second label is centred between the boundary and the right edge.
        canvas.drawText("${firstPercent.toInt()}%", (redWidth + cornerRadius / 2) / 2, textY, textPaint)
        canvas.drawText("${secondPercent.toInt()}%", redWidth + (width - redWidth) / 2, textY, textPaint)

    }
}
