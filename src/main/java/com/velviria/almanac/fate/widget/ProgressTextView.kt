/*
 * Draws a horizontal bar whose length follows a 0–100 progress value, shaded by a left-to-right
 * gradient, with a caption just past its end. showProgress cancels any running animation and
 * animates animatedValue from 0 to the target, redrawing on each frame. onDraw turns animatedValue
 * into an x position. The gradient reads colors, which setBarColor fills with the bar colour and a
 * translucent copy of it.
 */
package com.velviria.almanac.fate.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import display.DisplayUtils.dpToPx

class ProgressTextView(

    context: Context, attrs: AttributeSet?, defStyle: Int
) : View(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object


    private val linePaint = Paint()
    private val textPaint = Paint()

    private var colors: IntArray = intArrayOf(2)

    private var lineColor = Color.parseColor("#E55050")
    private var dotColor = Color.parseColor("#B51D1D")

    private var lineMax = 100f
    private var lineWidth = 50f
    private var text = ""
    private var animatedValue: Float = 0F
    private var progressAnimator: ValueAnimator? = null

    init {
        initAttributes(attrs, defStyle)
        initPaints()
    }

    /**
     * Keeps the RGB channels and sets alpha to 90 out of 255, which gives the translucent end of
     * the gradient.
     */
    private fun withAlpha(color: Int): Int {
        return Color.argb(
            90,
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Initialize attributes if needed
    }

    private fun initPaints() {
        // Initialize and configure paints
        linePaint.color = lineColor
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.style = Paint.Style.FILL

        textPaint.color = dotColor
        textPaint.textSize = dpToPx(11f)
    }

    /**
     * Values above 100 are ignored and the previous state stays. Zero or negative values leave
     * animatedValue at or below 0, so onDraw falls back to lineWidth, which is reset to 0 here.
     */
    fun showProgress(progress: Float, text: String, duration: Long = 1000) {
        if (progress > 100) return
        this.text = text
        progressAnimator?.cancel()
        lineWidth = 0f

        if (duration > 0) {
            val oritation = ValueAnimator.ofFloat(0f, progress)
            progressAnimator = oritation
            oritation.addUpdateListener {
                animatedValue = it.animatedValue as Float
                postInvalidate()
            }
            oritation.interpolator = LinearInterpolator()
            oritation.duration = duration
            oritation.start()
        } else {
            animatedValue = progress
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Custom drawing
        linePaint.strokeWidth = height.toFloat()

        var lineX: Float

        if (lineWidth > lineMax) {
            lineWidth = lineMax
        }

        // With lineMax at 100, progress maps linearly onto the width. On a 400 px view, an
        // animatedValue of 25 gives lineX = 400 * 25 / 100 = 100.
        lineX = ((lineWidth / lineMax) * width)

        if (animatedValue > 0) {
            lineX = (width * (animatedValue / lineMax))
        }

        // The gradient ends at height + lineX, so it stretches with the bar and holds its last
        // colour beyond that point.
        val shader = LinearGradient(
            0.0f, 0.0f,
            height + lineX,
            0.0f,
            colors,
            null,
            Shader.TileMode.CLAMP
        )

        linePaint.shader = shader

        // The stroke is as thick as the view and has round caps. The bar therefore starts half a
        // height in from the left, and its cap extends half a height past lineX.
        canvas.drawLine(
            height / 2f, 0f + (height / 2), lineX,
            height / 2f,
            linePaint
        )

        // The caption follows the bar's end, 40 px to its right, with its baseline 11 px above the
        // bottom.
        canvas.drawText(text, lineX + 40, height - 11f, textPaint)
    }

    /**
     * The new colours are used on the next draw, because no redraw is requested here.
     */
    fun setBarColor(color: Int) {
        lineColor = color
        colors = intArrayOf(
            this.lineColor,
            withAlpha(this.lineColor)
        )
    }

}
