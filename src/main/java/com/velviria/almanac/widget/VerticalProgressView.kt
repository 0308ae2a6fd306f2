/*
 * Draws a vertical progress bar as round-capped lines exactly as thick as the view. A bgColor
 * track runs the full height, and a barColor fill grows upward from the bottom in proportion to
 * progress over maxProgress. Both colors come from XML attributes, with the defaults kept when an
 * attribute is absent. setProgress sets the value at once, while animateProgress counts up from 0
 * to its target. Both paths end in invalidate, and onDraw clamps progress to maxProgress before
 * drawing.
 */
package com.velviria.almanac.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.base.R

class VerticalProgressView : View {

    private val paint = Paint()

    private var barColor = Color.parseColor("#E55050")
    private var bgColor = Color.parseColor("#EDEDED")

    private var progress: Int = 0

    private var maxProgress = 100

    private var progressAnimator: ValueAnimator? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs, defStyleAttr)
        initPaint()
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val appearance = context.obtainStyledAttributes(attrs, R.styleable.VerticalProgressView, defStyleAttr, 0)
        barColor = appearance.getColor(R.styleable.VerticalProgressView_barColor, barColor)
        bgColor = appearance.getColor(R.styleable.VerticalProgressView_bgColor, bgColor)
        appearance.recycle()
    }

    private fun initPaint() {
        paint.color = barColor
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL
    }

    /**
     * 使用动画让进度条从 0 → value 平滑过渡
     */
    fun animateProgress(value: Int, duration: Long = 1000) {
        // The target is clamped to 0..100, and the animation always starts from 0, not from the
        // current progress.
        val target = value.coerceIn(0, 100)

        progressAnimator?.cancel()
        val animator = ValueAnimator.ofInt(0, target)
        progressAnimator = animator
        animator.duration = duration

        animator.addUpdateListener {
            progress = it.animatedValue as Int
            invalidate()
        }

        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        // A stroke as wide as the view fills it horizontally. Round caps reach half a width past
        // each end point, which is why both ends are inset by width / 2.
        paint.strokeWidth = width.toFloat()
        paint.strokeCap = Paint.Cap.ROUND

        if (progress > maxProgress)
            progress = maxProgress

        // The fill length scales with progress over the height minus one width. For example,
        // width 20, height 220 and progress 50 of 100 give 0.5 × 200 = 100, so the fill runs from
        // y = 210 up to y = 110.
        val heightC =
            progress.toFloat() / maxProgress * (height.toFloat() - width.toFloat())


        // 背景条（灰色）
        paint.color = bgColor
        canvas.drawLine(
            width / 2f,
            height - width / 2f,
            width / 2f,
            width / 2f,
            paint
        )

        // 进度条（红色）
        paint.color = barColor
        canvas.drawLine(
            width / 2f,
            height - width / 2f,
            width / 2f,
            height - width / 2f - heightC,
            paint
        )

    }

    fun setProgress(value: Int) {
        // Negative values become 0. Values above maxProgress are only clamped later, in onDraw.
        progressAnimator?.cancel()
        progress = if (value < 0) 0 else value
        invalidate()
    }
}
