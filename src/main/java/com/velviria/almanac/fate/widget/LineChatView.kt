/*
 * Draws a multi-series line chart onto the view's canvas. The chart has evenly spaced horizontal
 * rows, one per y label, with the last row styled as the x axis, and wrapped x labels under that
 * row. An optional vertical line can be drawn at the left edge. Each series is drawn as a polyline
 * with a filled dot at each value. Style comes from XML attributes read once in the constructor,
 * and initPaints must run after them because it copies mLineWidth into the line paint;
 * setChartData replaces all three lists, and onDraw recomputes every position from the current
 * size on each pass.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.velviria.almanac.fate.R
import util.display.DensityUtils

/**
 * 折线图表
 */
class LineChatView : View {

    /**
     * Stroke width of each series line; each dot's radius is 1.5 times this, so 2dp lines get 3dp
     * dots.
     */
    var mLineWidth: Float = 0.toFloat()
    /**
     * When true, onDraw reserves a left margin and draws the y labels in it; when false, rows and
     * columns start at x = 0 and no y labels are drawn.
     */
    var mNeedYDataSpace = false
    private var backgroundLineWidth: Float = 0.toFloat()
    private var backgroundLineColor: Int = Color.RED

    private var yLineWidth: Float = 0.toFloat()
    private var yLineColor: Int = Color.RED
    private var xLineWidth: Float = 0.toFloat()
    private var xLineColor: Int = Color.RED
    private var needYLine: Boolean = false

    private var yData = mutableListOf<String>()  //y轴坐标数据
    private var xData = mutableListOf<String>()  //x轴坐标数据
    private var data = mutableListOf<LineChatItemData>()
    /**
     * A value v is placed at fraction v / maxValue of the plot height above the x axis, so values
     * above maxValue rise past the top row.
     */
    var maxValue = 0f  //y轴最大值（用来对比折点高低）

    data class LineChatItemData(val lineColor: Int, val value: ArrayList<Float> = arrayListOf(), val title: String? = "")

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * maxValue is fixed at 100 here, while mNeedYDataSpace is overwritten straight away by the
     * attribute read, whose default is also true.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        maxValue = 100f
        mNeedYDataSpace = true

        loadAttributes(attrs, defStyleAttr)

        // 测试数据
        if (isInEditMode) {
            // Sample content appears only in the layout editor preview; at run time the lists stay
            // empty until setChartData fills them.
            data.add(LineChatItemData(Color.RED, arrayListOf(100f, 5f, 80f, 30f, 80f, 30f, 10f)))
            data.add(LineChatItemData(Color.GREEN, arrayListOf(.0f, 50f, 10f, 40f, 20f, 90f, 100f)))

            yData.add("大吉")
            yData.add("小吉")
            yData.add("平")
            yData.add("小凶")
            yData.add("凶")
            yData.add("")

            xData.add("第一\n大运")
            xData.add("第二\n大运")
            xData.add("第三\n大运")
            xData.add("第四\n大运")
            xData.add("第五\n大运")
            xData.add("第六\n大运")
            xData.add("第七\n大运")
        }

        initPaints()
    }

    /**
     * Every dimension defaults to 2dp and every color to red; the typed array is recycled only
     * after all reads.
     */
    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.LineChatView, defStyleAttr, 0)
        mLineWidth = attributes.getDimension(R.styleable.LineChatView_lineWidth, DensityUtils.dipToPx(context, 2.0f).toFloat())
        mNeedYDataSpace = attributes.getBoolean(R.styleable.LineChatView_needYDataSpace, true)
        backgroundLineWidth = attributes.getDimension(R.styleable.LineChatView_backgroundLineWidth, DensityUtils.dipToPx(context, 2.0f).toFloat())
        backgroundLineColor = attributes.getColor(R.styleable.LineChatView_backgroundLineColor, Color.RED)

        yLineWidth = attributes.getDimension(R.styleable.LineChatView_yLineWidth, DensityUtils.dipToPx(context, 2.0f).toFloat())
        yLineColor = attributes.getColor(R.styleable.LineChatView_yLineColor, Color.RED)

        xLineWidth = attributes.getDimension(R.styleable.LineChatView_xLineWidth, DensityUtils.dipToPx(context, 2.0f).toFloat())
        xLineColor = attributes.getColor(R.styleable.LineChatView_xLineColor, Color.RED)

        needYLine = attributes.getBoolean(R.styleable.LineChatView_needYLine, false)
        attributes.recycle()
    }

    val mLinePaint = Paint()
    val mCirclePaint = Paint()
    val mTextPaint = TextPaint()
    private fun initPaints() {
        mTextPaint.textSize = DensityUtils.dipToPx(context, 10.0f).toFloat()
        mTextPaint.isAntiAlias = true
        mLinePaint.style = Paint.Style.STROKE
        mLinePaint.isAntiAlias = true
        mLinePaint.strokeWidth = mLineWidth

        mCirclePaint.style = Paint.Style.FILL
        mCirclePaint.isAntiAlias = true
    }

    /**
     * Copies the given lists into this view's own lists, so later changes to the caller's lists do
     * not reach the chart, then requests a redraw.
     */
    fun setChartData(data: List<LineChatItemData>, xData: List<String>, yData: List<String>) {
        this.data.clear()
        this.xData.clear()
        this.yData.clear()

        this.data.addAll(data)
        this.xData.addAll(xData)
        this.yData.addAll(yData)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (yData.isEmpty() || xData.isEmpty() || yData.isEmpty()) {
            return
        }

        // 每个坐标绘画区域的高度（宽度）
        val yItemHeight = height / this.yData.size
        // (另需考虑第一个x坐标的前面的余地，和第一个坐标与y轴的间隙)
        val preEditTextWidth: Float = if (this.mNeedYDataSpace) {
            mTextPaint.measureText("测测测")
        } else {
            0f
        }
        // Example: width 700, no margin and 7 x labels give 100px columns; points sit mid-column,
        // so index 2 lands at x = 250.
        val xItemWidth = (width - preEditTextWidth) / this.xData.size

        mLinePaint.strokeWidth = backgroundLineWidth
        mLinePaint.color = backgroundLineColor

        // 画y轴坐标
        for ((index, it) in yData.withIndex()) {
            // The last row is the x axis, so it takes the x axis color and width; the paint keeps
            // these until the series loop or the next pass resets it.
            if (index == yData.size - 1) {
                mLinePaint.color = xLineColor
                mLinePaint.strokeWidth = xLineWidth
            }
            canvas.drawLine(preEditTextWidth, (index * yItemHeight).toFloat() + DensityUtils.dipToPx(this.context, 10.0f), width.toFloat(), (index * yItemHeight).toFloat() + DensityUtils.dipToPx(this.context, 10.0f), mLinePaint)
            if (this.mNeedYDataSpace) {
                // The baseline is pushed down by half the width of one character so the label sits
                // roughly centred on its row line.
                canvas.drawText(it, 0f, (index * yItemHeight).toFloat() + DensityUtils.dipToPx(this.context, 10.0f) + mTextPaint.measureText("测") / 2, mTextPaint)
            }
        }

        // 画x轴坐标
        for ((index, it) in xData.withIndex()) {
            canvas.save()
            // Rows are drawn 10dp below their slot tops, so a label 15dp down sits 5dp under the x
            // axis line, at the left of its column.
            canvas.translate(index * xItemWidth + preEditTextWidth, ((yData.size - 1) * yItemHeight).toFloat() + DensityUtils.dipToPx(this.context, 15.0f))
            // Wraps to the column width and honours newlines in the label, centring each line
            // within the column.
            StaticLayout(it, mTextPaint, xItemWidth.toInt(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, false).draw(canvas)
            canvas.restore()
        }

        if (this.needYLine) {
            mLinePaint.strokeWidth = yLineWidth
            mLinePaint.color = yLineColor
            val toFloat = ((yData.size - 1) * yItemHeight).toFloat()
            // Runs at the view's left edge, not at the label margin, from the top down to the x
            // axis line.
            canvas.drawLine(0f, 0f, 0f, toFloat + DensityUtils.dipToPx(this.context, 10f), mLinePaint)
        }

        // 画各个折线的折点
        val maxLineHeight = (yData.size - 1) * yItemHeight
        // maxLineHeight spans from the first row to the x axis row; with 6 rows of 50px it is 250,
        // so value 100 of maxValue 100 lands at 9dp and value 0 at 250px + 9dp.
        for (item in data) {
            // The shared path is cleared per series so segments of earlier series are not stroked
            // again.
            mLinePath.reset()
            mLinePaint.strokeWidth = mLineWidth
            mLinePaint.color = item.lineColor
            mCirclePaint.color = item.lineColor
            for ((index, it) in item.value.withIndex()) {
                val y = maxLineHeight + DensityUtils.dipToPx(this.context, 9f) - (it / maxValue) * maxLineHeight
                val x = (index * xItemWidth) + xItemWidth / 2 + preEditTextWidth
                if (index == 0) {
                    mLinePath.moveTo(x, y)
                } else {
                    mLinePath.lineTo(x, y)
                }
                // Dots are drawn while the path is built, so the series line, stroked after the
                // loop, lies over them.
                canvas.drawCircle(x, y, mLineWidth * 1.5f, mCirclePaint)
            }
            canvas.drawPath(mLinePath, mLinePaint)
        }
    }

    // 连线路径
    val mLinePath = Path()
}
