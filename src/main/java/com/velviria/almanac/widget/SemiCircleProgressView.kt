/*
 * Draws a gauge as the upper half of a circle: a background arc, a progress arc painted with a
 * sweep gradient from startColor to endColor, and the progress number in bold. onMeasure makes the
 * view half as tall as it is wide plus one stroke width, and onDraw derives the radius and centre
 * from that size so the arc fits. progress and max clamp themselves and invalidate in their
 * setters. This lets animateProgress drive redraws just by assigning progress on each frame.
 */
package com.velviria.almanac.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.base.R

class SemiCircleProgressView : View {
    var startColor = Color.parseColor("#FF9D96")
    var endColor = Color.parseColor("#DF0F00")
    var bgColor = Color.parseColor("#EDEDED")
    var strokeWidth = 24f
    var progress = 0
        set(value) {
            // Clamped to 0..max. The setter invalidates, so each animator frame
            // redraws.
            field = value.coerceIn(0, max)
            invalidate()
        }
    var max = 100
        set(value) {
            field = value.coerceAtLeast(0)
            invalidate()
        }

    private val bgPaint: Paint
    private val progressPaint: Paint
    private val textPaint: Paint
    private var sweepAngle = 180f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SemiCircleProgressView)
        startColor = typedArray.getColor(R.styleable.SemiCircleProgressView_pbStartColor, Color.parseColor("#FF9D96"))
        endColor = typedArray.getColor(R.styleable.SemiCircleProgressView_pbEndColor, Color.parseColor("#DF0F00"))
        bgColor = typedArray.getColor(R.styleable.SemiCircleProgressView_pbBgColor, Color.parseColor("#EDEDED"))
        max = typedArray.getInt(R.styleable.SemiCircleProgressView_pbMax, 100)
        typedArray.recycle()

        strokeWidth = 24f

        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }
        sweepAngle = 180f
    }

    private fun measureSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)
        // With no constraint from the parent, the width falls back to 180 px. Otherwise the given
        // size is used as it is, for both AT_MOST and EXACTLY.
        if (mode == MeasureSpec.UNSPECIFIED) {
            size = 180
        }
        return size
    }

    fun animateProgress(value: Int, animationDuration: Long = 1000L) {
        // Counts up from 0 to the clamped target, for example from 0 to 75 for a value of 75 and a
        // max of 100. The progress setter does the redraw.
        val targetProgress = value.coerceIn(0, max)
        ValueAnimator.ofInt(0, targetProgress).apply {
            duration = animationDuration
            addUpdateListener { animation: ValueAnimator ->
                progress = animation.animatedValue as Int
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 控件的宽高
        val measuredWidth = width.toFloat()
        val measuredHeight = height.toFloat()
        // For a 400 x 224 view with a 24 px stroke, this gives radius 188 and centre (200, 206).
        // The arc's outer edge then reaches y = 6 at the top, and the round caps reach 218, inside
        // the height.
        val radius = (measuredWidth - strokeWidth) / 2f
        val cx = measuredWidth / 2f
        val cy = measuredHeight / 2f + radius / 2f
        val rectF = RectF(cx - radius, cy - radius, cx + radius, cy + radius)

        // 绘制背景弧
        bgPaint.color = bgColor
        bgPaint.strokeWidth = strokeWidth
        canvas.drawArc(rectF, 180f, sweepAngle, false, bgPaint)

        // 绘制进度渐变弧
        val gradientShader = SweepGradient(
            cx,
            cy,
            intArrayOf(startColor, endColor),
            floatArrayOf(0f, 1f),
        )

        // 设置渐变效果的旋转
        val gradientMatrix = Matrix()
        // A SweepGradient starts at 0 degrees (the right side) and runs clockwise. Rotating it by
        // 170 degrees puts startColor just before the arc's left end, so across the arc's 180 to
        // 360 degrees the colour runs from about 3% to 53% of the way to endColor.
        gradientMatrix.postRotate(170f, cx, cy)
        gradientShader.setLocalMatrix(gradientMatrix)

        progressPaint.shader = gradientShader
        progressPaint.strokeWidth = strokeWidth
        // Start angle 180 is the left end. For progress 50 of max 100, the arc sweeps 90 degrees
        // clockwise, reaching the top.
        canvas.drawArc(rectF, 180f, sweepAngle * (progress.toFloat() / max), false, progressPaint)

        textPaint.textSize = radius * 0.8f
        canvas.drawText(progress.toString(), cx, radius * 1.1f, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = measureSize(widthMeasureSpec)
        val heightSize = widthSize / 2
        // For a 400 px width the height is 200 + 24 = 224 px; heightMeasureSpec is ignored.
        setMeasuredDimension(widthSize, heightSize + strokeWidth.toInt())
    }
}
