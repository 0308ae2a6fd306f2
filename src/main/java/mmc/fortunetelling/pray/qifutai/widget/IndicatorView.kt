/*
 * Draws a row of filled circles as an indicator, with the circle at the selected index in a
 * separate colour. onMeasure sets the view size and takes the circle radius from the shorter side.
 * It also works out how many circles fit along the longer side. onDraw clamps the count to that
 * limit and centres the row horizontally. setTotalCount and setSelectPosition supply the count and
 * index, and each triggers a redraw.
 */
package mmc.fortunetelling.pray.qifutai.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import com.velviria.almanac.base.ext.CalendarExt

import kotlin.math.max
import kotlin.math.min

class IndicatorView : View {

    private var width = 0
    private var height = 0

    private var selectedIndex = 0

    private var count = 0

    private var radius = 0f

    /**
     * Upper bound on drawn circles, recomputed on each measure pass; it is 0 before the first
     * measure, so any draw before then clamps the count to nothing.
     */
    private var maxVisible = 0
    private var defaultWidth = CalendarExt.dpToPx(100f)
    private var defaultHeight = CalendarExt.dpToPx(5f)

    private var spacing = CalendarExt.dpToPx(5f)

    private var normalColor = Color.parseColor("#801D561C")

    private var selectedColor = Color.parseColor("#ffffff")

    private var paint = Paint()

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    fun setIndicatorColors(@ColorInt normal: Int, @ColorInt selected: Int) = setColors(normal, selected)

    fun setColors(@ColorInt normal: Int, @ColorInt selected: Int) {
        normalColor = normal
        selectedColor = selected

    }

    override fun onDraw(canvas: Canvas) {
        if (count <= 0) {
            //这种情况不绘制
            return
        }
        // The clamp writes back into count, so setSelectPosition compares against the clamped
        // value until setTotalCount is called again.
        if (count > maxVisible) {
            count = maxVisible
        }
        for (i in 0 until count) {

            if (i == selectedIndex) {
                paint.color = selectedColor
            } else {
                paint.color = normalColor
            }
            canvas?.run {
                val eachRadius = radius//每一个圆的半径
                // Left margin that centres the row: the row length is count diameters plus count
                // spacings minus one pixel, and the rest of the width is split evenly on both
                // sides.
                val offsetX = (width - ((eachRadius * 2 * count) + (spacing * count) - 1)) / 2
                // Centres step by one diameter plus spacing; with radius 5, spacing 5 and offsetX
                // 10, circles 0, 1 and 2 sit at x = 15, 30 and 45.
                val x = offsetX + eachRadius + (eachRadius * i * 2) + (i * spacing)
                // y equals radius, so the circles touch the top edge and are vertically centred
                // only when the height is the shorter side.
                val y = radius
                drawCircle(x, y, radius, paint)
            }

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                width = MeasureSpec.getSize(widthMeasureSpec)
            }
            MeasureSpec.AT_MOST -> {
                width = defaultWidth
            }
            MeasureSpec.UNSPECIFIED -> {
                width = defaultHeight
            }
            else -> {
            }
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        when (heightMode) {
            MeasureSpec.EXACTLY -> {
                height = MeasureSpec.getSize(heightMeasureSpec)
            }
            MeasureSpec.AT_MOST -> {
                height = defaultHeight
            }
            MeasureSpec.UNSPECIFIED -> {
                height = defaultHeight

            }
            else -> {
            }

        }
        // With width 100, height 10 and spacing 5, radius is 5 and maxVisible is (90 / 15) + 1 =
        // 7: one circle plus as many diameter-plus-spacing steps as fit after it.
        radius = min(width, height) / 2f
        //重新计算maxVisible
        maxVisible = (((max(width, height) - 2 * radius) / (radius * 2 + spacing)).toInt()) + 1
        setMeasuredDimension(width, height)
    }

    fun setSelectPosition(position: Int) {
        // A position past the end selects the last drawable circle: with count 10 and maxVisible
        // 7, position 12 gives index 6; negative positions are kept, so no circle is highlighted.
        selectedIndex = if (position >= count) {
            if (count > maxVisible) {
                maxVisible - 1
            } else {
                count - 1
            }
        } else {
            position
        }
        invalidate()
    }

    fun setTotalCount(total: Int) {
        count = total
        invalidate()
    }
}
