/*
 * Draws a speech bubble with an arrow on its top edge and wraps its text inside it. onMeasure
 * builds a StaticLayout from text at the available width and sets the height to fit it. onDraw
 * traces the bubble outline over the measured size, then draws that cached layout below the arrow.
 * The text and textSize setters request a new layout because the text layout is rebuilt only
 * during measure, while textColor needs only a redraw.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import display.DisplayUtils.dpToPx

class BubbleDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int =0
) : View(context, attrs, defStyleAttr) {

    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: TextPaint

    // 样式属性
    var bubbleColor: Int = Color.parseColor("#FFF4CF")
    var cornerRadius: Float = dpToPx(10f) // dp
    var text: String = ""
        set(str) {
            field = str
            requestLayout()
            invalidate()
        }

    var arrowWidth: Float = dpToPx(9f)   // dp
    var arrowHeight: Float = dpToPx(4f)   // dp
    var textColor: Int = Color.parseColor("#313131")
        set(value) {
            field = value
            textPaint.color = value
            invalidate()
        }
    var textSize: Float = dpToPx(12f)
        set(value) {
            field = value
            textPaint.textSize = value
            requestLayout()
            invalidate()
        }
    /**
     * This is the fraction of the width where the arrow's left base sits, clamped to 0..1 by
     * setArrowOffset; at width 300 the default 0.1 puts it at x 30.
     */
    private var arrowOffset: Float = 0.1f

    fun setArrowOffset(offset: Float) {
        arrowOffset = offset.coerceIn(0f, 1f)
        invalidate()
    }

    private val textPadding = dpToPx(12f)

    private var layout: StaticLayout? = null
    private var textHeight: Int = 0

    /**
     * Property initializers write backing fields without calling their setters, so the paint takes
     * textColor and textSize here; this block runs after them, so both already hold their
     * defaults.
     */
    init {
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            textAlign = Paint.Align.LEFT
            this.textSize = this@BubbleDialogView.textSize
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val titleHeight = height.toFloat()

        // 绘制气泡
        val bubblePath = Path().apply {
            // The body spans y from arrowHeight to the bottom. The path starts at the arrow's left
            // base, rises to the tip at y 0, drops to the right base, then runs clockwise round
            // four corners, each a quadratic curve with the corner point as control.
            val arrowLeft = width * arrowOffset
            val arrowRight = arrowLeft + arrowWidth

            // 顶部箭头
            moveTo(arrowLeft, arrowHeight)
            lineTo(arrowLeft + arrowWidth / 2, 0f)
            lineTo(arrowRight, arrowHeight)
            lineTo(width - cornerRadius, arrowHeight)
            quadTo(width, arrowHeight, width, arrowHeight + cornerRadius)
            lineTo(width, titleHeight - cornerRadius)
            quadTo(width, titleHeight, width - cornerRadius, titleHeight)
            lineTo(cornerRadius, titleHeight)
            quadTo(0f, titleHeight, 0f, titleHeight - cornerRadius)
            lineTo(0f, arrowHeight + cornerRadius)
            quadTo(0f, arrowHeight, cornerRadius, arrowHeight)
            lineTo(arrowLeft, arrowHeight)
            close()
        }

        bubblePaint.color = bubbleColor
        setLayerType(LAYER_TYPE_SOFTWARE, bubblePaint)
        canvas.drawPath(bubblePath, bubblePaint)
        bubblePaint.clearShadowLayer()

        canvas.save()
        canvas.translate(textPadding, arrowHeight + textPadding)
        layout?.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // With no width limit the view takes 600 px; otherwise it uses the spec size, whether that
        // size is exact or a maximum.
        val parentWidth =
            if (widthMode == MeasureSpec.UNSPECIFIED) 600 else MeasureSpec.getSize(widthMeasureSpec)

        val contentWidth = (parentWidth - textPadding * 2).toInt()

        layout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, contentWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        textHeight = layout?.height ?: 40

        // With textPadding 24, arrowHeight 8 and a text layout 64 high, the desired height is 8 +
        // 64 + 48 = 120, which resolveSize then fits to the height spec.
        val desiredHeight = (arrowHeight + textHeight + textPadding * 2).toInt()

        setMeasuredDimension(
            parentWidth,
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }
}
