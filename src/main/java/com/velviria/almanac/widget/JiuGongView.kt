/*
 * Draws a three-by-three grid of numbered cells. Each number in the data list picks a background
 * and a text colour from two parallel tables, and the number is drawn in its cell. The outer
 * border and inner grid lines are then stroked over the fills. Cell sizes are recomputed from the
 * measured size and borderSize on every draw, so the setters only store values and post an
 * invalidate. Each cell is clipped inside its own save/restore pair, and only the four corner
 * cells get a rounded corner, so the fills follow the rounded outer border.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import display.DisplayUtils
import kotlin.math.max

/**
 * - [data] 数据，最多绘制9个
 * - [textSize] 字体大小
 * - [roundRadius] 圆角大小
 * - [borderSize] 边框宽度
 * - [borderColor] 边框颜色
 */
class JiuGongView : View {
    private var roundRadius = 0f
    private var borderSize = 0f
    private var data: List<Int>? = null
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint()
    private val borderRect: RectF = RectF(0f, 0f, 0f, 0f)
    private val cellRect: RectF = RectF(0f, 0f, 0f, 0f)

    /**
     * Indexed directly by a cell's number, so only numbers 0 to 9 have an entry. textColors below
     * must keep the same length and order, so each background pairs with its text colour.
     */
    private val backgroundColors = intArrayOf(
        0, -0x1, -0x1000000, Color.parseColor("#65E04C"),
        Color.parseColor("#01832B"), Color.parseColor("#E0C04C"),
        -0x1, Color.parseColor("#E04F4C"), -0x1, Color.parseColor("#984CE0")
    )
    private val textColors = intArrayOf(
        0, -0x1000000, -0x1, -0x1, -0x1, -0x1,
        -0x1000000, -0x1, -0x1000000, -0x1
    )


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        borderPaint.isAntiAlias = true
        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = Color.BLACK
        textPaint.textSize = DisplayUtils.toPixels(15f)
        textPaint.isAntiAlias = true
    }


    /**
     * 获取每一格的宽度
     */
    private fun getCellWidth(): Float {
        // Four border strips share the width with three cells. For a 310 px width and a 4 px
        // border, (310 - 16) / 3 gives 98 px per cell.
        return (measuredWidth - 4 * borderSize) / 3f
    }

    /**
     * 获取每一格的高度
     */
    private fun getCellHeight(): Float {
        return (measuredHeight - 4 * borderSize) / 3f
    }

    /**
     * 绘制横线和竖线
     *
     * @param horizontal true 绘制横线 ；false 绘制竖线
     * @param line       线的位置 从0开始
     */
    private fun drawGridLine(canvas: Canvas, horizontal: Boolean, line: Int) {
        if (horizontal) {
            val y =
                (borderSize + line * (getCellHeight() + borderSize) - borderSize / 2)
            canvas.drawLine(0f, y, width.toFloat(), y, borderPaint)
        } else {
            val x =
                (line * (getCellWidth() + borderSize) + borderSize - borderSize / 2)
            canvas.drawLine(x, 0f, x, height.toFloat(), borderPaint)
        }
    }

    private fun drawCell(canvas: Canvas, index: Int, num: Int) {
        // The clip set below lasts only until the restore at the end, so it does not limit the
        // next cell or the border drawing.
        canvas.save()

        // Calculate column and row
        val column = index % 3
        val row = index / 3

        val left: Float = max(0f, borderSize + column * (getCellWidth() + borderSize))
        val top: Float = max(0f, borderSize + row * (getCellHeight() + borderSize))

        cellRect.left = left
        cellRect.top = top
        cellRect.right = (left + getCellWidth())
        cellRect.bottom = (top + getCellHeight())


        // Radii for individual corners
        val radius = max(0f, roundRadius - borderPaint.strokeWidth)
        val topLeft = if (column == 0 && row == 0) radius else 0f
        val topRight = if (column == 2 && row == 0) radius else 0f
        val bottomLeft = if (column == 0 && row == 2) radius else 0f
        val bottomRight = if (column == 2 && row == 2) radius else 0f
        val radii = floatArrayOf(
            topLeft, topLeft, topRight, topRight,
            bottomRight, bottomRight, bottomLeft, bottomLeft
        )

        val roundRectPath = Path()
        roundRectPath.addRoundRect(cellRect, radii, Path.Direction.CW)
        canvas.clipPath(roundRectPath)

        var itemColor: Int? = null
        // A number outside 0..9 throws on the array lookup. The exception is printed, and the
        // background falls back to 0, as does the text colour below.
        try {
            itemColor = backgroundColors[num]
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        canvas.drawColor(itemColor ?: 0)

        var textColor: Int? = null
        try {
            textColor = textColors[num]
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        textPaint.color = textColor ?: 0

        val text = num.toString()
        val textLen = textPaint.measureText(text) / 2
        canvas.drawText(
            text,
            cellRect.centerX() - textLen,
            cellRect.centerY() + textLen,
            textPaint
        )

        canvas.restore()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制数字
        data?.forEachIndexed { index, num ->
            if (index >= 9) return@forEachIndexed
            // Only the first nine items are drawn; later ones are skipped.
            drawCell(canvas, index, num)
        }

        // 绘制格子
        if (borderSize > 0) {
            // The stroke is centred on the rectangle's edge, so insetting by half the border keeps
            // the whole outer line inside the view. It is drawn after the cells so it sits on top
            // of their fills.
            val halfBorder = borderSize / 2f
            borderRect.left = (halfBorder)
            borderRect.top = (halfBorder)
            borderRect.right = (measuredWidth - halfBorder)
            borderRect.bottom = (measuredHeight - halfBorder)
            if (roundRadius <= 0) {
                canvas.drawRect(borderRect, borderPaint)
            } else {
                canvas.drawRoundRect(borderRect, roundRadius, roundRadius, borderPaint)
            }

            drawGridLine(canvas, true, 1)
            drawGridLine(canvas, true, 2)
            drawGridLine(canvas, false, 1)
            drawGridLine(canvas, false, 2)
        }

    }

    fun setBorderColor(@ColorInt color: Int) {
        borderPaint.color = color
        postInvalidate()
    }

    /**
     * The same value drives both the cell geometry and the stroke width, so the grid lines exactly
     * fill the gaps left between cells.
     */
    fun setBorderSize(size: Float) {
        borderSize = size
        borderPaint.strokeWidth = size
        postInvalidate()
    }

    fun setData(data: List<Int>?) {
        this.data = data
        postInvalidate()
    }

    fun setRoundSize(size: Float) {
        roundRadius = size
        postInvalidate()
    }

    fun setTextSize(size: Int) {
        textPaint.textSize = max(1f, size.toFloat())
        postInvalidate()
    }
}
