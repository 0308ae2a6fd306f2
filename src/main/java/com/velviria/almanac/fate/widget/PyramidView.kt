/*
 * Draws a triangle split into stepCount horizontal bands, one of which can be highlighted. draw
 * first paints the full triangle in pyramidColor. On an offscreen layer it then draws the band
 * fills from fillBitmap and uses DST_OUT to erase thin horizontal cuts from strokeBitmap, so the
 * pyramidColor triangle shows through the cuts as separators. onMeasure sets the size and
 * allocates both bitmaps, which the two offscreen canvases draw into; until then, draw skips them.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import display.DisplayUtils

class PyramidView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    /**
     * Set in onMeasure and read by every drawing method. Inside this class, these names refer to
     * these private fields rather than to View's measured-size properties.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0
    /**
     * Zero-based band index counted from the bottom. Any index outside 0 until stepCount
     * highlights no band.
     */
    private var selectedIndex = 0


    private var fillBitmap: Bitmap? = null
    private var strokeBitmap: Bitmap? = null


    /**
     * 默认宽度
     */
    private var defaultWidth = DisplayUtils.dp2pxInt(250)

    /**
     * 默认高度
     */
    private var defaultHeight = DisplayUtils.dp2pxInt(250)

    /**
     * 正常情况下的颜色
     */
    private var normalColor = Color.parseColor("#FDF7ED")

    /**
     * 选中情况下的颜色
     */
    private var selectedColor = Color.parseColor("#FFE4B7")

    /**
     * 金字塔边框颜色
     */
    private var pyramidColor = Color.parseColor("#FFFFFF")

    /**
     * 总层数
     */
    private var stepCount = 5

    /**
     * Each canvas draws into its matching bitmap once onMeasure has attached it.
     */
    private var fillCanvas = Canvas()
    private var strokeCanvas = Canvas()
    private val pyramidPath = Path()
    private val strokePaint = Paint()
    private val maskPaint = Paint()

    private var layerId: Int? = 0
    private var layerBounds = RectF()

    init {
        strokePaint.isAntiAlias = true
        maskPaint.isAntiAlias = true
    }

    /**
     * Takes a 1-based step, so step 1 selects the bottom band.
     */
    fun setSelectedStep(step: Int) {
        selectedIndex = step - 1
        invalidate()
    }

    /**
     * 绘制描边部分
     */
    private fun drawStrokes() {
        strokeBitmap?.eraseColor(Color.TRANSPARENT)
        strokePaint.color = pyramidColor
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = DisplayUtils.dp2px(2f).toFloat()
        // Cuts are drawn only at the stepCount - 1 inner boundaries, never at the base.
        for (i in 0 until stepCount) {
            if (i > 0) {
                // Each cut runs 2 dp past both slanted edges at its height, so the erased line
                // crosses the full width of the band.
                strokeCanvas.drawLine(
                    0F + measuredWidth / 2f * i / stepCount - DisplayUtils.dp2px(2f),
                    measuredHeight.toFloat() - measuredHeight * i / stepCount,
                    measuredWidth - measuredWidth / 2f * i / stepCount + DisplayUtils.dp2px(2f),
                    measuredHeight.toFloat() - measuredHeight * i / stepCount,
                    strokePaint
                )
            }
        }
    }

    /**
     * 绘制填充部分
     */
    private fun drawFills() {
        fillBitmap?.eraseColor(Color.TRANSPARENT);
        // The triangles share the apex and shrink as i rises, and each is drawn over the previous
        // one. What stays visible of triangle i is the band between boundary i and boundary i + 1,
        // so colouring triangle selectedIndex highlights that band.
        for (i in 0 until stepCount) {
            strokePaint.color = if (i == selectedIndex) selectedColor else normalColor
            strokePaint.style = Paint.Style.FILL_AND_STROKE
            strokePaint.strokeWidth = 0f
            pyramidPath.reset()
            pyramidPath.moveTo(measuredWidth / 2f, 0f)
            // Boundary i lies at y = H - H * i / stepCount, with x running from W/2 * i /
            // stepCount to its mirror. The y term uses integer division: with W = H = 250 and 5
            // steps, i = 2 gives y = 150 and x from 50 to 200, while a height of 251 gives 251 -
            // 100 = 151.
            pyramidPath.lineTo(
                0F + measuredWidth / 2f * i / stepCount,
                measuredHeight.toFloat() - measuredHeight * i / stepCount
            )
            pyramidPath.lineTo(
                measuredWidth - measuredWidth / 2f * i / stepCount,
                measuredHeight.toFloat() - measuredHeight * i / stepCount
            )
            pyramidPath.close()
            fillCanvas.drawPath(pyramidPath, strokePaint)
        }
    }

    /**
     * 绘制最终的金字塔
     */
    override fun draw(canvas: Canvas) {
        // Painting after super.draw puts this content over the background and over anything onDraw
        // painted.
        super.draw(canvas)
        strokePaint.color = pyramidColor
        strokePaint.style = Paint.Style.FILL_AND_STROKE
        strokePaint.strokeWidth = 0f
        pyramidPath.reset()
        pyramidPath.moveTo(measuredWidth / 2f, 0f)
        pyramidPath.lineTo(0f, measuredHeight.toFloat())
        pyramidPath.lineTo(measuredWidth.toFloat(), measuredHeight.toFloat())
        pyramidPath.close()
        canvas.drawPath(pyramidPath, strokePaint)
        // The layer keeps the DST_OUT erase on the band fills. Drawing straight onto canvas would
        // also clear the pyramidColor triangle and whatever lies under the view.
        layerId = canvas.saveLayer(layerBounds, maskPaint)
        drawFills()
        fillBitmap?.let { canvas.drawBitmap(it, 0f, 0f, maskPaint) }
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        drawStrokes()
        strokeBitmap?.let { canvas.drawBitmap(it, 0f, 0f, maskPaint) }
        // Resets the mode so the next pass draws the fill bitmap normally.
        maskPaint.xfermode = null
        layerId?.let {
            canvas.restoreToCount(it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            // UNSPECIFIED and AT_MOST both use the default size, whatever limit the spec carries.
            MeasureSpec.UNSPECIFIED -> measuredWidth = defaultWidth
            MeasureSpec.AT_MOST -> measuredWidth = defaultWidth
            MeasureSpec.EXACTLY -> measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        }
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.UNSPECIFIED -> measuredHeight = defaultHeight
            MeasureSpec.AT_MOST -> measuredHeight = defaultHeight
            MeasureSpec.EXACTLY -> measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
        layerBounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())

        // Bitmaps are reallocated on every measure pass with a non-zero size to match it.
        // createBitmap throws when either size is 0, so such passes skip it.
        if (measuredWidth > 0 && measuredHeight > 0) {
            fillBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            fillCanvas.setBitmap(fillBitmap)
            strokeBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            strokeCanvas.setBitmap(strokeBitmap)
        }
    }
}
