/*
 * Draws a bar chart on a canvas, with labelled horizontal row lines and one rounded-top bar per
 * data item standing on a shared base line. Each bar has its title below it and, when showBarText
 * is set, its value above it. Data arrives through setData, setHistogramViewData or the data
 * binding adapter. Each of these refills the lists and keeps one reusable Rect per bar before
 * calling invalidate. onDraw splits the height into equal row bands and the width into equal bar
 * slots, then scales each bar by its value over maxNumber. In edit mode the constructor fills
 * sample rows and bars so a layout preview shows a chart.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.databinding.BindingAdapter

import com.velviria.almanac.fate.R

import util.display.DensityUtils

class HistogramView : View {

    private var topTextSize: Int = 0
    private var barTopPadding: Int = 0
    private var barWidth: Int = 0

    /**
     * barRects must stay the same size as histogramData, since onDraw looks up a Rect by each
     * bar's index.
     */
    private val histogramData: MutableList<HistogramData> = ArrayList()
    private var rowData: MutableList<LineData> = ArrayList()
    private var barRects: MutableList<Rect> = ArrayList()

    /**
     * Eight radii in x,y pairs for the corners top-left, top-right, bottom-right, bottom-left, the
     * order Path.addRoundRect takes.
     */
    private val cornerRadii : MutableList<Float> = ArrayList()
    //柱状图最大的数据，用于计算比例
    var maxNumber: Int = 100

    private var showBaseLine=true;

    private var textColor: Int = Color.BLACK

    private var linePaint = Paint()
    private var barPaint = Paint()
    private var textPaint = TextPaint()
    private val roundPath = Path()

    var showBarText: Boolean = true


    data class HistogramData(val title: String, val color: Int, val value: Double)
    data class LineData(val title: String, val color: Int)


    internal constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0) {
    }

    internal constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs, defStyleAttr)
        initPaints()

        if (isInEditMode) {
            rowData.add(LineData("", Color.parseColor("#cccccc")))
            rowData.add(LineData("优", Color.parseColor("#cccccc")))
            rowData.add(LineData("良", Color.parseColor("#cccccc")))
            rowData.add(LineData("差", Color.parseColor("#cccccc")))
            histogramData.add(HistogramData("天时", Color.RED, 20.0))
            histogramData.add(HistogramData("地利", Color.GREEN, 30.0))
            histogramData.add(HistogramData("人和", Color.GREEN, 100.0))
            for (i in 0 until histogramData.size) {
                barRects.add(Rect(0, 0, 0, 0))
            }
        }

        initCornerRadii()
    }

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.HistogramView, defStyleAttr, 0
        )

        topTextSize = typedArray.getDimensionPixelSize(
            R.styleable.HistogramView_hisBarTopTextSize,
            DensityUtils.dp2px(context, 13f)
        )

        barTopPadding = DensityUtils.dp2px(context, 20f)

        barWidth = typedArray.getDimensionPixelSize(
            R.styleable.HistogramView_hisBarWidth,
            DensityUtils.dp2px(context, 20f)
        )

        typedArray.recycle()
    }

    private fun initCornerRadii() {
        // Top corners get 6dp and bottom corners 0, so bars are rounded only at their top.
        cornerRadii.add(DensityUtils.dp2px(context,6f).toFloat())
        cornerRadii.add(DensityUtils.dp2px(context,6f).toFloat())

        cornerRadii.add(DensityUtils.dp2px(context,6f).toFloat())
        cornerRadii.add(DensityUtils.dp2px(context,6f).toFloat())

        cornerRadii.add(DensityUtils.dp2px(context,0f).toFloat())
        cornerRadii.add(DensityUtils.dp2px(context,0f).toFloat())

        cornerRadii.add(DensityUtils.dp2px(context,0f).toFloat())
        cornerRadii.add(DensityUtils.dp2px(context,0f).toFloat())

    }

    private fun initPaints() {
        // topTextSize is already set here because the constructor calls readAttributes first.
        textPaint.textSize = topTextSize.toFloat()

        textPaint.strokeWidth = 10f
        textPaint.isAntiAlias = true

        barPaint.isAntiAlias = true

        linePaint.isAntiAlias = true
    }

    fun setData(
        histogramData: List<HistogramData>?,
        rowData: List<LineData>?,
        showBaseLine : Boolean
    ) {
        this.histogramData.clear()
        this.barRects.clear()
        histogramData?.let { this.histogramData.addAll(it) }
        for (i in 0 until this.histogramData.size) {
            this.barRects.add(Rect(0, 0, 0, 0))
        }
        this.rowData.clear()
        rowData?.let { this.rowData.addAll(it) }
        this.showBaseLine = showBaseLine
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Empty lists would divide by zero in the band and slot sizes below, so nothing is drawn
        // at all.
        if (rowData.isEmpty() || histogramData.isEmpty()) return

        linePaint.color = Color.BLACK

        val lineStartX = paddingStart + DensityUtils.dp2px(context, 30f)
        val lineEndX = width - paddingEnd

        val barAreaStart = paddingTop
        val bottomPadding = paddingBottom

        // This uses integer division. For example, a height of 300 with no padding, barTopPadding
        // 60, topTextSize 40 and four rows gives (300-60-40)/4 = 50 px per row.
        val unitLineHeight =
            (height - barTopPadding - paddingTop - paddingBottom - topTextSize) / (rowData.size)

        // The first 30dp past paddingStart is kept for row labels. For example, a width of 1000
        // with that gap at 90 px and three bars gives (1000-90)/3 = 303 px slots.
        val unitBarWidth =
            (width - paddingEnd - paddingStart - DensityUtils.dp2px(context, 30f)) / (histogramData.size)

        // With the numbers above: 0+60+3*50 = 210, where the last row line sits.
        var baseLineHeight = (barAreaStart + barTopPadding + unitLineHeight * (rowData.size - 1)).toFloat()

        // Bars scale against the span from the first row line to the last, 50*3 = 150 px in the
        // example. A value of 20 with maxNumber 100 gives a 30 px bar, and a value above maxNumber
        // rises higher than the first row line.
        val maxBarHeight = unitLineHeight * (rowData.size - 1)

        rowData.forEachIndexed { index, it ->
            linePaint.color = it.color
            canvas?.drawLine(
                lineStartX.toFloat(),
                barAreaStart + barTopPadding + index * unitLineHeight.toFloat(),
                lineEndX.toFloat(),
                barAreaStart + barTopPadding + index * unitLineHeight.toFloat(),
                linePaint
            )
            // Row labels are drawn at paddingStart inside the label gap, half a text size below
            // their line.
            canvas?.drawText(
                it.title,
                paddingStart.toFloat(),
                (barAreaStart + barTopPadding + index * unitLineHeight.toFloat() + topTextSize / 2).toFloat(),
                textPaint
            )
        }

        if(showBaseLine){
            canvas?.drawLine(
                lineStartX.toFloat(),
                baseLineHeight,
                lineEndX.toFloat(),
                baseLineHeight,
                linePaint
            )
        }else{
            // without a base line the bars stand on the last row line
            baseLineHeight = (barTopPadding + barAreaStart + (rowData.size - 1) * unitLineHeight).toFloat()
        }

        histogramData.forEachIndexed{index,it->
            var barHeight = maxBarHeight * (it.value / maxNumber)
            barPaint.color = it.color

            val currentBarRect = barRects[index]
            currentBarRect.left = 0
            currentBarRect.top = (baseLineHeight - barHeight).toInt()
            currentBarRect.right = barWidth
            currentBarRect.bottom = baseLineHeight.toInt()


            canvas?.save()
            // Shifts the canvas so the bar, built from x = 0, is centred in its slot. In the
            // example the first bar's shift is 303 - 151 - barWidth/2 + 90.
            canvas?.translate(
                (0 + unitBarWidth * (index + 1) - unitBarWidth / 2 - barWidth / 2 + lineStartX).toFloat(),
                0f
            )
            roundPath.addRoundRect(RectF(currentBarRect),cornerRadii.toFloatArray(),Path.Direction.CW)
            canvas?.drawPath(roundPath,barPaint)
            // The same path is reused for every bar, so it is cleared before the next bar's shape
            // is added.
            roundPath.reset()


            canvas?.restore()


            canvas?.save()

            val measureText = textPaint.measureText(it.title)
            canvas?.translate(
                (0 + lineStartX + unitBarWidth * (index + 1) - unitBarWidth / 2 - measureText / 2).toFloat(),
                0f
            )

            // Titles sit one text size below the base line, centred under the bar by their
            // measured width.
            canvas?.drawText(it.title,0f,baseLineHeight+topTextSize,textPaint)
            canvas?.restore()

            if(showBarText){
                val text = it.value.toString()
                canvas?.save()
                canvas?.translate(
                    (0 + lineStartX + unitBarWidth * (index + 1) - unitBarWidth / 2 - textPaint.measureText(
                        text
                    ) / 2).toFloat(),
                    0f
                )
                // The value label sits half a text size above the bar top just computed for this
                // bar.
                canvas?.drawText(
                    it.value.toString(),
                    0f,
                    (currentBarRect.top - topTextSize / 2).toFloat(),
                    textPaint
                )
                canvas?.restore()
            }

        }

        canvas?.save()

        linePaint.color = Color.RED
        // This red line is drawn on every non-empty draw, whatever showBaseLine says. It runs to
        // the full width rather than stopping at paddingEnd.
        canvas?.drawLine(
            lineStartX.toFloat(),
            baseLineHeight,
            width.toFloat(),
            baseLineHeight,
            linePaint
        )

        canvas?.restore()

    }

    /**
     * Replaces only the bars; row lines set earlier stay, as does showBaseLine.
     */
    fun setHistogramViewData(data: List<HistogramData>?) {
        this.histogramData.clear()
        barRects.clear()
        data?.let {
            histogramData.addAll(data)
        }
        for (i in 0 until histogramData.size) {
            barRects.add(Rect(0, 0, 0, 0))
        }
        invalidate()
    }

    companion object {
        /**
         * The adapter only applies when both attributes are set in XML. A null list clears that
         * part, and showBaseLine keeps its previous value.
         */
        @JvmStatic
        @BindingAdapter(value = ["histogramData", "histogramRowData"], requireAll = true)
        fun HistogramView.bindHistogramData(
            histogramList: List<HistogramData>?,
            rowList: List<LineData>?
        ) {
            histogramData.clear()
            barRects.clear()
            histogramList?.let {
                histogramData.addAll(histogramList)
                for (i in 0 until histogramData.size) {
                    barRects.add(Rect(0, 0, 0, 0))
                }
            }
            rowData.clear()
            rowList?.let { rowData.addAll(rowList) }

            invalidate()
        }
    }
}
