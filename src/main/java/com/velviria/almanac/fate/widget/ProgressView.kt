/*
 * Draws a round-capped grey-free track across the view and a second line over it that shows how
 * far along a value is. The fill end comes from value / maxValue, set through setValues. When
 * progress is above 0, it is used instead; progress is a 0..1 fraction set through setProgress or
 * the data-binding "progress" attribute.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.databinding.BindingAdapter

class ProgressView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : View(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val paint = Paint()

    private var progressColor = Color.parseColor("#E55050")

    private var backgroundColor = Color.parseColor("#cccccc")
    private var maxValue = 100f // 最大值
    private var value = 50f   // 当前值
    /**
     * -1 marks progress as unset, so value / maxValue drives the fill. A progress of 0 also falls
     * back to value / maxValue.
     */
    private var progress = -1f

    init {
        initAttributes(attrs, defStyle)
        initPaint()
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Initialize attributes if needed
    }

    private fun initPaint() {
        // Initialize and configure paints
        paint.color = progressColor
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL
    }

    fun setValues(value: Float, maxValue: Float) {
        this.value = value
        this.maxValue = maxValue
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Custom drawing
        paint.strokeWidth = height.toFloat()

        // Clamps the stored value itself, so a later, larger maxValue does not bring back the
        // original value.
        if (value > maxValue) value = maxValue

        // Maps onto the span between the two cap centres so the rounded ends stay inside the view.
        // Width 300, height 20, and value 50 of 100 give 10 + 0.5 * 280 = 150.
        var lineX = (height / 2f + value / maxValue * (width - height))

        if (progress > 0) {
            lineX = (height / 2f + (width - height) * progress)
        }

        paint.color = backgroundColor
        canvas.drawLine(
            height / 2f, 0f + (height / 2), width - height / 2f,
            height / 2f,
            paint
        )

        paint.color = progressColor

        canvas.drawLine(
            height / 2f, 0f + (height / 2), lineX,
            height / 2f,
            paint
        )
    }

    /**
     * Fractions above 1 are rejected, and the previous progress stays.
     */
    fun setProgress(f: Float) {
        if (f > 1f) return
        progress = f
        invalidate() // 重新触发绘制
    }

    companion object {
        @JvmStatic
        @BindingAdapter("progress")
        fun applyBindingProgress(view: ProgressView, value: Float?) {
            if (value == null) return
            var newValue:Float = value
            // Divides by the power of ten just above the value: 5 becomes 0.5, 45 becomes 0.45,
            // and 450 becomes 0.45. Values up to 1, and from 1000 up, pass through unchanged.
            if (value > 1 && value < 10) {
                newValue = value /10
            } else if (value >= 10 && value < 100) {
                newValue = value /100
            }else if (value >= 100 && value < 1000) {
                newValue = value /1000
            }

            // Writes the field directly rather than through setProgress, so setProgress's check
            // against values above 1 is not applied.
            view.progress = newValue
            view.invalidate()
        }
    }

}
