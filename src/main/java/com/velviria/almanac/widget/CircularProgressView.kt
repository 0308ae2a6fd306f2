/*
 * Draws a ring gauge: a full background circle, with a progress arc on top whose sweep is a
 * percentage of 360 degrees. The constructor builds both stroke paints from XML attributes and may
 * set up a two-colour gradient. onMeasure fits the arc rectangle inside the padding and rebuilds
 * the gradient shader for the measured size, and onDraw only reads that state. Progress reaches
 * setProgress directly, as a value over a maximum, or frame by frame from the ValueAnimator
 * started by animateProgress, and every change calls invalidate.
 */
package com.velviria.almanac.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.velviria.almanac.base.R
import kotlin.math.max
import kotlin.math.min

class CircularProgressView : View {
    private val backgroundPaint: Paint
    private val progressPaint: Paint


    /**
     * onMeasure fills this in, so it stays empty until the first measure pass.
     */
    private var arcRect = RectF()

    /**
     * A percentage: 100 sweeps the full circle. Values are stored without clamping.
     */
    private var progress = 0

    /**
     * When set, the progress arc is painted with a gradient instead of progressPaint's plain
     * colour.
     */
    private var gradientColors: IntArray? = null

    private var progressAnimator: ValueAnimator? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView)

        // 初始化背景圆环的参数
        backgroundPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            isDither = true
            strokeWidth = typedArray.getDimension(R.styleable.CircularProgressView_circleBackgroundWidth, 5f)
            color = typedArray.getColor(R.styleable.CircularProgressView_circleBackgroundColor, Color.LTGRAY)
        }

        // 初始化进度圆环的参数
        progressPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            isDither = true
            strokeWidth = typedArray.getDimension(R.styleable.CircularProgressView_progressWidth, 10f)
            color = typedArray.getColor(R.styleable.CircularProgressView_progressColor, Color.BLUE)
        }

        // -1 is the fallback for a missing attribute, and a gradient is built only when both
        // colours are present.
        val startColor = typedArray.getColor(R.styleable.CircularProgressView_progressStartColor, -1)
        val firstColor = typedArray.getColor(R.styleable.CircularProgressView_progressFirstColor, -1)

        if (startColor != -1 && firstColor != -1) {
            gradientColors = intArrayOf(startColor, firstColor)
        }

        // 初始化进度
        progress = typedArray.getInteger(R.styleable.CircularProgressView_progress, 0)

        typedArray.recycle()
    }

    /**
     * 执行进度条动画
     */
    fun animateProgress(targetProgress: Int, duration: Long) {
        // Cancelling first stops an earlier animation from writing progress alongside the new one.
        progressAnimator?.cancel()
        if (duration > 0) {
            // The animation always starts from 0, not from the current progress. The overshoot
            // interpolator briefly carries values past targetProgress before they settle, so a
            // target of 80 passes through values above 80.
            progressAnimator = ValueAnimator.ofInt(0, targetProgress).apply {
                addUpdateListener {
                    updateProgress(this@CircularProgressView, it)
                }
                interpolator = OvershootInterpolator()
                this.duration = duration
                start()
            }
        } else {
            setProgress(targetProgress)
        }
    }

    /**
     * Runs on each animation frame and passes the animator's current Int value to setProgress.
     */
    private fun updateProgress(widget : CircularProgressView,animation: ValueAnimator) {
        val value = animation.animatedValue
        widget.setProgress(value as Int)
    }

    /** value out of max as the ring's percentage, e.g. level 3 of 6 fills half the ring. */
    fun updateProgress(value: Float, max: Float) {
        // The result truncates toward zero, so 1 of 3 gives 33.
        setProgress((value * 100 / max).toInt())
    }

    /**
     * 获取当前进度
     */
    fun getProgress(): Int {
        return progress
    }

    /**
     * The progress arc starts at a fixed 275 degrees, measured clockwise from the positive x axis,
     * and sweeps 360 * progress / 100 degrees, so progress 25 draws a 90 degree arc.
     */
    override fun onDraw(canvas: Canvas) {
        // 绘制背景圆环
        canvas.drawArc(arcRect, 0f, 360f, false, backgroundPaint)

        // 绘制进度圆环
        canvas.drawArc(arcRect, 275f, 360 * progress / 100f, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 计算圆环直径
        val width = measuredWidth - paddingLeft - paddingRight
        val height = measuredHeight - paddingTop - paddingBottom
        // Strokes are centred on the arc path, so subtracting the wider stroke leaves half a
        // stroke of room on each side. Example: 200 by 150 content with strokes 5 and 10 gives a
        // diameter of 140, placed 30 in from the left padding and 5 down from the top.
        val diameter = (min(width, height)) - max(backgroundPaint.strokeWidth, progressPaint.strokeWidth)

        // 设置圆环绘制区域
        val left = paddingLeft + (width - diameter) / 2f
        val top = paddingTop + (height - diameter) / 2f
        arcRect.set(left, top, left + diameter, top + diameter)

        // The shader is rebuilt on each measure because its length depends on measuredWidth. It
        // runs down from the top edge for that length and mirrors beyond it.
        if(gradientColors != null && gradientColors!!.size > 1) {
            val shader = LinearGradient(0f, 0f, 0f, measuredWidth.toFloat(), gradientColors!!, null, Shader.TileMode.MIRROR)
            progressPaint.setShader(shader)
        }
    }

    /**
     * 设置背景圆环颜色
     */
    fun setCircularBackgroundColor(@ColorRes color: Int) {
        backgroundPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    /**
     * 设置背景圆环宽度
     */
    fun setCircularBackgroundWidth(width: Float) {
        backgroundPaint.strokeWidth = width
        invalidate()
    }

    /**
     * Sets the value without animation; a running animator keeps writing its own values over it.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    /**
     * 设置进度圆环颜色
     */
    fun setProgressColor(@ColorRes color: Int) {
        progressPaint.color = ContextCompat.getColor(context, color)
        // Clearing both the shader and gradientColors keeps the plain colour, since onMeasure
        // would otherwise rebuild the gradient.
        progressPaint.shader = null
        gradientColors = null
        invalidate()
    }

    fun setProgressColor(@ColorRes colors: IntArray?) {
        // Fewer than two colours leave the paint unchanged. Each entry is a colour resource id,
        // resolved here to a colour value.
        if (colors == null || colors.size < 2) return
        gradientColors = IntArray(colors.size)
        for (i in colors.indices) {
            gradientColors!![i] = ContextCompat.getColor(context, colors[i])
        }
        //设置线性渐变
        val shader =
            LinearGradient(0f, 0f, 0f, measuredWidth.toFloat(), gradientColors!!, null, Shader.TileMode.MIRROR)
        progressPaint.setShader(shader)
        invalidate()
    }

    fun setProgressChangeListener(listener: ProgressChangeListener?) {
    }

    /**
     * 设置进度圆环宽度
     */
    fun setProgressWidth(width: Float) {
        progressPaint.strokeWidth = width
        invalidate()
    }


    interface ProgressChangeListener {
    }
}
