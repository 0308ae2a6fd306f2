/*
 * Draws a dashed line diagonally from the top-left to the bottom-right corner of the view. The
 * dash length, gap and color are read from styled attributes once, in the init block, to build the
 * paint. After that only the color can change, through setColor.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.velviria.almanac.base.R
import com.velviria.almanac.base.ext.dpToPx

class DashLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val linePaint = Paint()//画笔
    /**
     * These defaults are replaced in the init block, which applies the same values when the
     * attributes are absent.
     */
    private var dashWidth: Int = dpToPx(15f)//虚线的宽度
    private var dashGap: Int = dpToPx(10f)//虚线间的间隔

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DashLineView)
        val lineColor = array.getColor(R.styleable.DashLineView_line_color, Color.WHITE)
        dashWidth = array.getDimensionPixelSize(R.styleable.DashLineView_dash_width, dpToPx(15f))
        dashGap = array.getDimensionPixelSize(R.styleable.DashLineView_dash_gap, dpToPx(10f))
        array.recycle()
        //初始化画笔属性
        linePaint.color = lineColor
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = dpToPx(2f).toFloat()//线宽
        // A round cap adds half the stroke width at each end of every dash. With the 2dp stroke, a
        // 15dp dash shows as about 17dp and a 10dp gap as about 8dp.
        linePaint.strokeCap = Paint.Cap.ROUND
        // The pattern is fixed at construction, so later changes to dashWidth or dashGap would not
        // reach the paint.
        linePaint.pathEffect = DashPathEffect(
            floatArrayOf(
                dashWidth.toFloat(), dashGap.toFloat()
            ), 0f
        )//虚线
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制一条对角线
        canvas.drawLine(
            0f, 0f, width.toFloat(), height.toFloat(), linePaint
        )
    }

    //代码设置颜色
    public fun setColor(@ColorInt color: Int) {
        // Only the paint color changes here. The dash effect and stroke width stay as built in the
        // init block.
        linePaint.color = color
        invalidate()
    }
}
