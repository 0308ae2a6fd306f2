/*
 * Draws an image inside a white rounded card with a faint glow, and then draws a thin rounded
 * border over it. onDraw paints the card first, then the image through super.onDraw, then the
 * border, so the card sits behind the image and the border sits in front of it.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import display.DisplayUtils

class ShadowImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {
    private val shadowPaint = Paint()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadowRect = RectF()

    private val shadowRadius = DisplayUtils.dpToPx(2f)
    private val radius = DisplayUtils.dpToPx(10f)

    init {
        shadowPaint.let {
            it.color = Color.WHITE
            it.style = Paint.Style.FILL
            it.isAntiAlias = true
            it.setShadowLayer(shadowRadius, 0f, 0f, Color.parseColor("#33FFE3CD"))
        }

        borderPaint.let {
            it.color = Color.parseColor("#FFE3CD")
            it.style = Paint.Style.STROKE
            it.strokeWidth = DisplayUtils.dpToPx(1f)
        }
    }

    override fun onDraw(canvas: Canvas) {
        //画阴影
        shadowRect.set(0f, 0f, width - shadowRadius, height - shadowRadius)
        canvas.drawRoundRect(shadowRect, radius, radius, shadowPaint)
        super.onDraw(canvas)
        //画边
        shadowRect.set(0f, 0f, width - shadowRadius, height - shadowRadius)
        // Uses the same rect and radius as the card, so the border traces its edge exactly.
        canvas.drawRoundRect(shadowRect, radius, radius, borderPaint)
    }
}
