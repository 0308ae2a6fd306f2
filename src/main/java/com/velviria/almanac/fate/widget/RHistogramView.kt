/*
 * Draws a bar chart with evenly spaced y labels up the left side and one bar per x item. Each
 * bar's height is levelProgress percent of the chart height, with a rounded top and a square base.
 * onMeasure fixes viewWidth and viewHeight. Each onDraw then calls measureLabels, which derives
 * the chart area, origin and x label width from those sizes and the current data, and then draws
 * the grid, axes, labels and bars in that order. Style methods change fields for the next draw,
 * and nothing is drawn until setData supplies data.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.fate.R
import com.velviria.almanac.util.res.ResourceUtils
import display.DisplayUtils

class RHistogramView : View {
    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    /**
     * Set only in onMeasure, and read by measureLabels and onDraw to size the plot and the
     * gridlines.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private var defaultHeight = DisplayUtils.dpToPx(250)
    private var defaultWidth = DisplayUtils.dpToPx(300)
    /**
     * While null, onDraw draws nothing at all.
     */
    private var data: ChartData? = null

    private var textPaint: TextPaint = TextPaint()
    private var linePaint: Paint = Paint()
    private var barPaint: Paint = Paint()

    /**
     * Gap between the y label column and the plot, and between the x axis and the x labels;
     * updateStyle may replace it with a raw px value.
     */
    private var spacing = DisplayUtils.dpToPx(5)
    private var yLabelWidth: Int = DisplayUtils.dpToPx(30)
    private var maxYLabelHeight = 0
    /**
     * Caps the wrapped lines of every label, which bounds the label heights that measureLabels
     * finds.
     */
    private var maxLines: Int = 2

    private var barWidth = DisplayUtils.dpToPxFloat(12f)
    private var barCornerRadius = DisplayUtils.dpToPxFloat(10f)
    /**
     * Trimmed from each x label's slot width, and half of it is added before the first label, so
     * each label sits inside its slot with xOffset/2 on either side.
     */
    private var xOffset = DisplayUtils.dpToPxFloat(4f)
    /**
     * Recomputed from chartWidth in measureLabels on every draw.
     */
    private var xLabelWidth = 0
    private var xTextColor = Color.parseColor("#666666")
    private var xTextSize = DisplayUtils.dpToPxFloat(12f)

    private var yTextColor = Color.parseColor("#999999")
    private var yTextSize = DisplayUtils.dpToPxFloat(10f)

    private var gridColor = Color.parseColor("#EEEEEE")
    private var axisColor = Color.parseColor("#B5B5B5")

    private var maxXLabelHeight = 0
    private var chartWidth = 0f
    private var chartHeight = 0f
    /**
     * Bottom-left corner of the plot, where the two axes meet.
     */
    private var origin = PointF()

    init {
        textPaint.isAntiAlias = true
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = DisplayUtils.dpToPxFloat(1f)

        barPaint.isAntiAlias = true
        barPaint.style = Paint.Style.FILL_AND_STROKE
    }

    /**
     * 测量Label大小
     */
    private fun measureLabels() {
        // Both label heights are reset on each draw, so they hold the largest height of the
        // current data and style.
        maxYLabelHeight = 0
        maxXLabelHeight = 0
        // Without data, the chart geometry keeps whatever values it last had.
        this.data?.let {
            it.yList.forEachIndexed { _, yLabel ->
                textPaint.color = yTextColor
                textPaint.textSize = yTextSize
                // StaticLayout wraps the label to yLabelWidth, centred and cut at maxLines; its
                // height is the height of the wrapped text.
                val builder = StaticLayout.Builder.obtain(yLabel, 0, yLabel.length, textPaint, yLabelWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setMaxLines(maxLines)
                    .build()
                maxYLabelHeight = Math.max(maxYLabelHeight, builder.height)
            }

            // For example, viewWidth 900, no padding, yLabelWidth 90 and spacing 15 give a
            // chartWidth of 795.
            chartWidth = (viewWidth - paddingStart - paddingEnd - yLabelWidth - spacing).toFloat()
            // With 5 items and xOffset 12, each slot is 159 wide and each label 147.
            xLabelWidth = (chartWidth / it.xList.size - xOffset).toInt()
            it.xList.forEachIndexed { _, xText ->
                textPaint.color = xTextColor
                textPaint.textSize = xTextSize
                val builder = StaticLayout.Builder.obtain(xText.xText, 0, xText.xText.length, textPaint, xLabelWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setMaxLines(maxLines)
                    .build()
                maxXLabelHeight = Math.max(maxXLabelHeight, builder.height)
            }

            // Leaves room below for the x label band and the spacing, and above for half of the
            // top y label, because that label is centred on the top gridline.
            chartHeight = viewHeight - paddingTop - paddingBottom - maxXLabelHeight - spacing - maxYLabelHeight / 2f

            // x lies after the start padding, the y label column and the spacing; y lies above the
            // x label band and the spacing.
            origin.set(
                (paddingStart + yLabelWidth + spacing).toFloat(),
                (viewHeight - paddingBottom - maxXLabelHeight - spacing).toFloat(),
            )
        }
    }

    /**
     * 应用样式
     */
    fun applyStyle(
        xTextColor: Int? = null,
        yTextColor: Int? = null,
        gridColor: Int? = null,
        axisColor: Int? = null,
        xLabelWidth: Int? = null,
        barWidth: Float? = null,
        xTextSize: Float? = null,
        yTextSize: Float? = null,
        maxLines: Int? = null,
        redraw: Boolean = false,
    ) {
        // A null argument keeps the current value, and changes show only on the next draw unless
        // redraw is true.
        this.xLabelWidth = xLabelWidth ?: this.xLabelWidth
        this.barWidth = barWidth ?: this.barWidth

        this.xTextColor = xTextColor ?: this.xTextColor
        this.yTextColor = yTextColor ?: this.yTextColor
        this.gridColor = gridColor ?: this.gridColor
        this.axisColor = axisColor ?: this.axisColor

        this.xTextSize = xTextSize ?: this.xTextSize
        this.yTextSize = yTextSize ?: this.yTextSize

        this.maxLines = maxLines ?: this.maxLines

        if (redraw) {
            this.invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        this.data?.let {
            measureLabels()

            // Every x item gets an equal slot across the plot width.
            val xInterval = chartWidth / it.xList.size
            // n labels make n-1 gaps, so the first gridline sits on the x axis and the last at the
            // top of the chart; 5 labels over a height of 400 give gaps of 100.
            val yInterval = chartHeight / (it.yList.size - 1)

            //画网格
            linePaint.color = gridColor
            // One gridline per y label, running from the y axis to the end padding; the index 0
            // line lies on the x axis and is painted over by the axis below.
            it.yList.forEachIndexed { index, _ ->
                canvas.drawLine(
                    origin.x,
                    origin.y - index * yInterval,
                    viewWidth - paddingEnd.toFloat(),
                    origin.y - index * yInterval,
                    linePaint,
                )
            }

            //画轴线
            linePaint.color = axisColor
            canvas.drawLine(origin.x, origin.y, viewWidth - paddingEnd.toFloat(), origin.y, linePaint)
            // The y axis runs up to the top padding, past the top gridline, into the space
            // reserved for half a label.
            canvas.drawLine(origin.x, origin.y, origin.x, paddingTop.toFloat(), linePaint)

            //画Y轴标签
            canvas.save()
            // Each label is offset by half its own height so it is centred on its
            // gridline. Each step then moves one gap upward.
            canvas.translate(paddingStart.toFloat(), origin.y)
            // Labels go bottom-up: yList[0] is centred on the x axis, and each later label sits
            // one yInterval higher.
            it.yList.forEachIndexed { _, yLabel ->
                textPaint.color = yTextColor
                textPaint.textSize = yTextSize
                val builder = StaticLayout.Builder.obtain(yLabel, 0, yLabel.length, textPaint, yLabelWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setMaxLines(maxLines)
                    .build()
                val shift = builder.height / 2f
                canvas.translate(0f, -shift)
                builder.draw(canvas)
                canvas.translate(0f, shift - yInterval)
            }
            canvas.restore()

            //画X轴标签
            canvas.save()
            // The x labels start xOffset/2 inside the first slot and spacing below the axis, and
            // each one then moves right by one slot.
            canvas.translate(origin.x + xOffset / 2f, origin.y + spacing)
            it.xList.forEach { xText ->
                textPaint.color = xTextColor
                textPaint.textSize = xTextSize
                val builder = StaticLayout.Builder.obtain(xText.xText, 0, xText.xText.length, textPaint, xLabelWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setMaxLines(maxLines)
                    .build()
                builder.draw(canvas)
                canvas.translate(xInterval, 0f)
            }
            canvas.restore()

            //画图
            it.xList.withIndex().forEach { data ->
                val index = data.index
                val item = data.value
                barPaint.color = item.color
                val offset = xInterval * index
                // Centres the bar in its slot; with xInterval 159 and barWidth 36, the bar spans
                // from 61.5 to 97.5 past the slot's start.
                val barLeft = origin.x + (xInterval - barWidth) / 2 + offset
                val barRight = origin.x + xInterval / 2 + barWidth / 2 + offset
                // Height is chartHeight * levelProgress / 100, so 100 reaches the top gridline and
                // 50 reaches halfway.
                canvas.drawRoundRect(barLeft,
                    origin.y - chartHeight * item.levelProgress / 100,
                    barRight,
                    origin.y,
                    barCornerRadius,
                    barCornerRadius,
                    barPaint)
                // This plain rect covers the bottom barCornerRadius of the bar, so the bottom
                // corners come out square. The min stops a short bar from growing; with a radius
                // of 30 and a bar height of 20, the rect is 20 tall.
                canvas.drawRect(barLeft,
                    origin.y - Math.min(barCornerRadius, chartHeight * item.levelProgress / 100),
                    barRight,
                    origin.y,
                    barPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // AT_MOST (wrap_content) ignores the parent's limit and uses the default size; only
        // EXACTLY takes the given size.
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            //wrap_content时，MeasureSpec.AT_MOST
            MeasureSpec.AT_MOST -> viewWidth = defaultWidth

            // 指定了精确大小
            MeasureSpec.EXACTLY -> viewWidth = MeasureSpec.getSize(widthMeasureSpec)

            // View想要设置成多大就多大，系统不限制它的大小，一般无这样的情况，系统内部使用
            MeasureSpec.UNSPECIFIED -> viewWidth = defaultWidth

            else -> {}
        }

        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> viewHeight = defaultHeight

            MeasureSpec.EXACTLY -> viewHeight = MeasureSpec.getSize(heightMeasureSpec)

            MeasureSpec.UNSPECIFIED -> viewHeight = defaultHeight

            else -> {}
        }

        setMeasuredDimension(viewWidth, viewHeight)
    }

    /**
     * Style by the chart's own terms: lineColor for the grid (unless gridColor is given) and axes, textSize for the labels,
     * textMarginTop for the gap between the chart and its labels, lineWidth in px. Null keeps a value.
     */
    fun updateStyle(
        xTextColor: Int? = null,
        yTextColor: Int? = null,
        gridColor: Int? = null,
        lineColor: Int? = null,
        xLabelWidth: Int? = null,
        barWidth: Int? = null,
        textSize: Int? = null,
        textMarginTop: Int? = null,
        lineWidth: Int? = null,
    ) {
        // lineColor always sets the axis colour, and sets the grid colour only when gridColor is
        // null; integer widths and sizes become float px.
        applyStyle(
            xTextColor = xTextColor, yTextColor = yTextColor, gridColor = gridColor ?: lineColor, axisColor = lineColor,
            xLabelWidth = xLabelWidth, barWidth = barWidth?.toFloat(),
            xTextSize = textSize?.toFloat(), yTextSize = textSize?.toFloat(),
        )
        textMarginTop?.let { spacing = it }
        lineWidth?.let { linePaint.strokeWidth = it.toFloat() }
        // requestLayout comes before invalidate, so the view is measured again and then redrawn
        // with the new spacing and line width.
        requestLayout()
        invalidate()
    }

    /**
     * Replaces the whole data set and only redraws, since the measured size does not depend on the
     * data.
     */
    fun setData(data: ChartData) {
        this.data = data
        invalidate()
    }

    /**
     * levelProgress is a percentage of the chart height; color fills this item's bar.
     */
    data class XItem(
        val xText: String,
        val levelProgress: Int,
        val color: Int = ResourceUtils.getColor(R.color.yunshi_color_e6b476),
    )

    /**
     * xList gives one bar and one label per item, left to right; yList holds the axis labels from
     * bottom to top.
     */
    data class ChartData(
        val xList: ArrayList<XItem>,
        val yList: ArrayList<String>,
    )
}
