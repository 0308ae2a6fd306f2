/*
 * Draws a colour swatch in one of two shapes chosen by setCurrentType: type 0 is a coloured ring
 * around a white disc, and any other type is a rounded rectangle filled with the colour and
 * outlined in grey. onSizeChanged stores the centre and radius that the ring uses. setColor parses
 * a colour string and decides whether the ring gets a border, and both setters invalidate to
 * redraw.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import screen.ScreenUtils

class ColorView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    private var showBorder = false
    /**
     * 0 selects the ring, and every other value selects the rectangle.
     */
    private var currentType = 0

    /**
     * Both shapes share this paint and reconfigure it on every draw, so each branch sets colour,
     * style and width before it draws.
     */
    private var ringPaint = Paint()
    private var borderPaint = Paint()
    private var strokeWidth = ScreenUtils.dp2px(8f).toFloat()
    private var color = Color.WHITE
    private var borderColor = Color.parseColor("#c7c7c7")
    private val padding = ScreenUtils.dp2px(4f)

    init {
        ringPaint.isAntiAlias = true

        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = 1f
        borderPaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentType == 0) {
            // The ring's stroke is centred on ringRadius. Example: radius 50 and strokeWidth 8
            // give a ring from 38 to 46 and a white disc of radius 34.
            val ringRadius = radius - strokeWidth
            ringPaint.color = color
            ringPaint.strokeWidth = strokeWidth
            ringPaint.style = Paint.Style.STROKE
            canvas.drawCircle(centerX, centerY, ringRadius, ringPaint)

            ringPaint.color = Color.WHITE
            ringPaint.style = Paint.Style.FILL
            canvas.drawCircle(centerX, centerY, ringRadius - strokeWidth, ringPaint)

            // The two border circles trace the ring's outer and inner edges, at 46 and 38 in the
            // example above.
            if (showBorder) {
                borderPaint.color = borderColor
                canvas.drawCircle(centerX, centerY, radius - strokeWidth / 2, borderPaint)
                canvas.drawCircle(centerX, centerY, ringRadius - strokeWidth / 2, borderPaint)
            }
        } else {
            //绘制长方形
            val rect = Rect()
            //设置圆角为4dp
            val corner4 =  ScreenUtils.dp2px(4f).toFloat()
            ringPaint.color = color
            ringPaint.style = Paint.Style.FILL
            // The rectangle is inset by padding on every side, and its outline is always drawn,
            // whatever showBorder is.
            rect.set(padding, padding, width - padding, height - padding)
            canvas.drawRoundRect(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat(), corner4, corner4, ringPaint)
            ringPaint.color = borderColor
            ringPaint.strokeWidth = 1f
            ringPaint.style = Paint.Style.STROKE
            rect.set(padding, padding, width - padding, height - padding)
            canvas.drawRoundRect(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat(), corner4, corner4, ringPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        centerY = h / 2f
        // Uses the shorter side, so the ring fits inside a non-square view.
        radius = (w.coerceAtMost(h)) / 2f
    }

    fun setColor(mainColors: String?) {
        // Null or blank strings change nothing. A parse failure throws before color is assigned,
        // so colour, border flag and drawing all stay as they were.
        if (mainColors.isNullOrBlank()) return
        try {
            color = Color.parseColor(mainColors)
            // The border is turned on for any string that parses to opaque white.
            showBorder = if (mainColors == "#ffffff" || mainColors == "#FFFFFF") {
                true
            } else {
                color == Color.WHITE
            }
            invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCurrentType(type: Int) {
        currentType = type
        invalidate()
    }
}
