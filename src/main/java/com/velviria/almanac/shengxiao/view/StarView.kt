/*
 * Draws five stars in a row, filled up to a mark clamped to 0–5. setMark stores the value and
 * redraws, and onMeasure asks for five 14dp squares. onDraw fits the star size to the content
 * area, rebuilds one star Path and draws it five times, clipping the filled copy to the covered
 * fraction of each star.
 */
package com.velviria.almanac.shengxiao.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/**
 * Five stars in a row, filled up to the mark (0 to 5, halves allowed, e.g. 3.5).
 */
class StarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mark = 0f
    private val onPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF9F0D") }
    private val offPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E5E5E5") }
    private val star = Path()

    fun setMark(value: Float) {
        mark = value.coerceIn(0f, 5f)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (14 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size * 5 + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(size + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Each star is the smaller of a fifth of the width and the full height, so it stays
        // square.
        val size = minOf((width - paddingLeft - paddingRight) / 5f, (height - paddingTop - paddingBottom).toFloat())
        if (size <= 0f) return
        star.reset()
        for (i in 0 until 10) {
            // Ten points alternate between the outer radius size/2 and the inner radius size/5, 36
            // degrees apart, starting straight up.
            val r = if (i % 2 == 0) size / 2 else size / 5
            val a = Math.PI / 5 * i - Math.PI / 2
            val x = (size / 2 + r * cos(a)).toFloat()
            val y = (size / 2 + r * sin(a)).toFloat()
            if (i == 0) star.moveTo(x, y) else star.lineTo(x, y)
        }
        star.close()
        for (i in 0 until 5) {
            // restore undoes both the translate and the clip, so every star starts from the same
            // state.
            canvas.save()
            canvas.translate(paddingLeft + i * size, paddingTop.toFloat())
            canvas.drawPath(star, offPaint)
            // Example: mark 3.5 gives star 3 a fill of 0.5, so only its left half gets the on
            // colour; star 4 gets 0 and stays in the off colour.
            val fill = (mark - i).coerceIn(0f, 1f)
            if (fill > 0f) {
                canvas.clipRect(0f, 0f, size * fill, size)
                canvas.drawPath(star, onPaint)
            }
            canvas.restore()
        }
    }
}
