/*
 * Draws a ring split into coloured arcs, one per PercentageData, each sweeping its share of
 * maxValue. onDraw computes the ring's rect lazily, centred in the view and inset by half the
 * stroke. onSizeChanged clears that rect so the next draw recomputes it. setCirclePercentageData
 * replaces the segment list and redraws, and the layout editor shows three sample segments.
 */
package com.velviria.almanac.fate.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.fate.R
import kotlin.math.min

/**
 *
 * @desc 圆环百分比View
 */
@SuppressLint("CustomViewStyleable")
class CirclePercentageView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : View(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * 圆环宽度
     */
    private var circleWidth: Float = 0f

    /**
     * 画笔
     */
    private val paint: Paint = Paint()

    /**
     * 格子数据
     */
    private val segments = mutableListOf<PercentageData>()

    /**
     * 外围的矩形，用于圆环的绘制
     */
    private var bounds: RectF? = null

    /**
     * 最大值
     */
    var maxValue: Double = 1.0

    /**
     * 构造方法
     */
    init {
        // 加载属性
        loadAttributes(attrs, defStyleAttr)

        // 编辑模式下，默认添加数据
        if (isInEditMode) {
            segments.add(PercentageData(0.5, Color.RED))
            segments.add(PercentageData(0.25, Color.GREEN))
            segments.add(PercentageData(0.25, Color.BLUE))
        }

        // 设置画笔
        configurePaint()
    }

    /**
     * Without the attribute, circleWidth falls back to 50 px. It has to be read before
     * configurePaint, which copies it into the stroke width once.
     */
    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CirclePercentageView,
            defStyleAttr,
            0
        )
        // 外圈的宽度
        circleWidth = typedArray
            .getDimension(R.styleable.CirclePercentageView_circleWidth, 50f)
        typedArray.recycle()
    }

    /**
     * percentage is measured in the same units as maxValue, since the sweep is percentage /
     * maxValue * 360.
     */
    data class PercentageData(
        val percentage: Double, // 数据
        val color: Int, // 对应的颜色
        val name: String? = "", // 名称
    )


    private fun configurePaint() {
        paint.isAntiAlias = true        // 设置抗锯齿模式
        paint.strokeWidth = circleWidth         // 外围圆环的宽度
        paint.style = Paint.Style.STROKE        // 当style为STROKE时，画圆形、矩形及圆角矩形时就是有色的“框框”。
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val minValue = min(height, width)

        // The ring rect is inset by half the stroke so the stroke stays inside the centred square.
        // For example, a 200x300 view with circleWidth 50 gives left 25, top 75, right 175, bottom
        // 225. It is computed on the first draw after each size change.
        if (bounds == null) {
            bounds = RectF(
                width / 2f - minValue / 2f + circleWidth / 2,
                height / 2f - minValue / 2f + circleWidth / 2,
                width / 2f + minValue / 2f - circleWidth / 2,
                height / 2f + minValue / 2f - circleWidth / 2
            )
        }

        // 起始角度90度，即正下方
        var startAngle = 90.0

        // 这时外圈的显示范围就是宽度减去两个线的一半,高度也是这样
        val outBounds = bounds
        // 遍历数据
        for ((index, data) in segments.withIndex()) {
            // 画笔赋值
            paint.color = data.color
            // 获取当前段的所占的圆环比例
            val sweepAngle = data.percentage / maxValue * 360

            // 绘制圆弧
            canvas?.drawArc(outBounds!!, startAngle.toFloat(), sweepAngle.toFloat(), false, paint)
            // Arcs follow one another clockwise. With the editor samples and maxValue 1.0, red
            // sweeps 180 degrees from 90, green sweeps 90 from 270 and blue sweeps 90 from 360. If
            // the percentages add up to more than maxValue, later arcs paint over earlier ones; if
            // they add up to less, part of the ring stays empty.
            startAngle += sweepAngle
        }
    }

    /**
     * Copies the elements into the view's own list, so later changes to the caller's list do not
     * reach the drawing; a null argument only empties the list.
     */
    fun setCirclePercentageData(data: List<PercentageData>?) {
        if (segments.isNotEmpty()) {
            segments.clear()
        }
        if (data != null) {
            segments.addAll(data)
            invalidate()
        }
    }

    companion object
}
