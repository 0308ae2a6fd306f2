/*
 * Draws a horizontal progress bar as two thick round-capped lines: a full-width background track
 * and a coloured fill. The fill's length is progress divided by maxProgress, times the track
 * length. Colours, maximum, initial progress and whether to animate come from XML attributes read
 * in the constructor, before the paint is set up. Progress can be set directly, set together with
 * a new maximum, or animated upward from 0 by a ValueAnimator that redraws on every frame.
 */
package com.velviria.almanac.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.base.R

class ProgressView : View {
    private val paint: Paint = Paint()
    private var progressColor: Int = Color.parseColor("#E55050")
    private var bgColor: Int = Color.parseColor("#F5F5F5")
    private var maxProgress = 100f
    private var progress = 50f
    private var animEnabled: Boolean = true


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        loadAttributes(attrs, defStyleAttr)
        initPaint()
    }

    /**
     * 加载自定义属性，并设置动画进度
     */
    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        // The maximum is read before the initial progress is applied, so animateProgress clamps
        // against the attribute value rather than the default 100.
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.ProgressView, defStyleAttr, 0
        )

        animEnabled = typedArray.getBoolean(R.styleable.ProgressView_pv_anim, true)
        maxProgress = typedArray.getInt(R.styleable.ProgressView_pv_maxProgress, 100).toFloat()
        val initialProgress = typedArray.getInt(R.styleable.ProgressView_pv_progress, 0).toFloat()
        progressColor = typedArray.getColor(
            R.styleable.ProgressView_pv_progressColor,
            Color.parseColor("#E55050")
        )
        bgColor =
            typedArray.getColor(R.styleable.ProgressView_pv_bgColor, Color.parseColor("#F5F5F5"))
        typedArray.recycle()

        if (animEnabled) {
            animateProgress(initialProgress)
        } else {
            progress = initialProgress
        }
    }

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        paint.color = progressColor
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL
    }

    /**
     * 自定义设置当前进度和最大进度
     * @param progress 当前进度
     * @param max 最大进度
     */
    fun setProgressAndMax(progress: Float, max: Float) {
        // Neither value is checked here; onDraw later caps progress at the new maximum.
        this.progress = progress
        this.maxProgress = max
        invalidate()
    }


    /**
     * 设置进度值，支持设置动画，默认 1 秒
     * @param value 目标进度
     * @param animationDuration 动画时长
     */
    fun animateProgress(value: Float, animationDuration: Long = 1000L) {
        // Every animation starts at 0, not at the current progress. A target of 150 with a maximum
        // of 100 animates from 0 to 100.
        val targetProgress = value.coerceIn(0f, maxProgress)
        ValueAnimator.ofFloat(0f, targetProgress).apply {
            duration = animationDuration
            addUpdateListener { animation: ValueAnimator ->
                progress = animation.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /**
     * 绘制进度条
     */
    override fun onDraw(canvas: Canvas) {
        // A stroke as thick as the view with round caps gives the bar semicircular ends of radius
        // height / 2. That is why both lines start and end half a height in from the edges.
        paint.strokeWidth = height.toFloat()
        // Values above the maximum that reached progress through setProgressAndMax are cut down
        // here and stored.
        if (progress > maxProgress) progress = maxProgress
        // Example: progress 30 of 100 on a track of 200 px (width less height) gives 60 px.
        val progressWidth = progress / maxProgress * (width - height)

        paint.color = bgColor
        canvas.drawLine(
            height / 2f,
            (height / 2 + 0).toFloat(),
            width - height / 2f,
            height / 2f,
            paint
        )
        // Zero or negative progress gives no fill, leaving only the track.
        if (progressWidth > 0) {
            paint.color = progressColor
            canvas.drawLine(
                height / 2f,
                (height / 2 + 0).toFloat(),
                height / 2f + progressWidth,
                height / 2f,
                paint
            )
        }
    }

    /**
     * 设置进度值，不支持动画
     * @param progress 进度值，单位：无
     */
    fun setProgress(progress: Float) {
        // 检查进度值是否超出限制
        if (progress > maxProgress) return
        // 更新进度值
        this.progress = progress
        // 刷新视图
        invalidate()
    }

    companion object {
    }
}
