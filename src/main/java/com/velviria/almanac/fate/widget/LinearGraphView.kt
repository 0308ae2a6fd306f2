/*
 * Draws a single line graph from a GraphData: y labels with light grid rows, x labels along the
 * bottom, two axes, and a polyline through one point per x item with a dot on each point.
 * onMeasure records viewWidth and viewHeight, and every onDraw first runs computeLayout.
 * computeLayout measures the label extents, derives the plot area and spacing, then fills points
 * through computePoints. The drawing steps read those shared fields, so they must come after it;
 * setData and updateStyle only store values for the next draw, and nothing is drawn while data is
 * null.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import display.DisplayUtils

/**
    折线图
 */
class LinearGraphView : View{


    /**
     * levelProgress is a percentage where 100 lands on the top grid row and 0 on the x axis.
     */
    data class XItem(
        val xText:String,// x轴的文字
        val levelProgress:Int// 表示绘制的点在Y轴的百分比位置
        ){

    }


    /**
     * yList is drawn top to bottom in list order, one grid row each; spacing divides by count
     * minus one, so each list needs at least two entries.
     */
    data class GraphData(
        val xList: ArrayList<XItem>,
        val yList:ArrayList<String>
    ){

    }

    /**
     * Recomputed by computeLayout as the widest and tallest labels; heights never fall below 10dp.
     */
    private var yLabelWidth = 0f
    private var yLabelHeight = 0f
    private var xLabelWidth  = 0f
    private var xLabelHeight = 0f
    private var plotWidth    = 0f // 绘图区域宽
    private var plotHeight   = 0f // 绘图区域高
    private var defaultHeight = DisplayUtils.dpToPxInt(250)
    private var defaultWidth = DisplayUtils.dpToPxInt(300)

    /**
     * Pixel positions rebuilt by computePoints and read by drawCurve and the dot loop; coordinates
     * are truncated to Int.
     */
    private val points = ArrayList<Point>()

    private var lineColor = Color.parseColor("#E6B476")
    private var xLabelColor = Color.parseColor("#666666")
    private var xLabelSize = DisplayUtils.dpToPx(12.0f)

    private var yLabelColor = Color.parseColor("#999999")
    private var yLabelSize = DisplayUtils.dpToPx(12.0f)

    private var gridColor = Color.parseColor("#EEEEEE")
    private var axisColor = Color.parseColor("#B5B5B5")
    private var dotColor = Color.parseColor("#D2A771")



    private val textPaint  = TextPaint()
    private val dotPaint   = Paint()
    private val linePaint  = Paint()
    private val gridPaint  = Paint()
    private var viewWidth  = 0
    private var viewHeight = 0
    private var rowSpacing  = 0f// 两条横向辅助线之间的间距
    private var columnSpacing  = 0f// 两条纵向辅助线之间的间距
    private val xTextBounds = Rect()
    private val yTextBounds = Rect()
    /**
     * Pixel gap between the y labels and the plot, also used above and below the x labels.
     */
    private var gapSize = DisplayUtils.dpToPx(5f)// x轴文字与绘图区域的间隔

    private  var data:GraphData? = null

    /**
     * Both constructors need an AttributeSet and set up the same paints; gridPaint draws both grid
     * rows and axes with a 1dp stroke.
     */
    constructor(context: Context, attributeSet: AttributeSet) :super(context,attributeSet){
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL

        dotPaint.isAntiAlias = true

        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeWidth = DisplayUtils.dpToPx(2.0f)

        gridPaint.isAntiAlias = true
        gridPaint.strokeWidth = DisplayUtils.dpToPx(1.0f)
    }

    constructor(context: Context, attributeSet: AttributeSet,i : Int) :super(context,attributeSet,i){
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL

        dotPaint.isAntiAlias = true

        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeWidth = DisplayUtils.dpToPx(2.0f)

        gridPaint.isAntiAlias = true
        gridPaint.strokeWidth = DisplayUtils.dpToPx(1.0f)
    }
    /**
     * Text size is set before each measure because one paint serves both axes.
     */
    private fun computeLayout() {
        if (data==null) return
        xLabelWidth = 0f
        xLabelHeight = DisplayUtils.dpToPx(10.0f)
        yLabelWidth = 0f
        yLabelHeight = DisplayUtils.dpToPx(10.0f)

        // 设置Y轴相关的变量
        data?.let {
            for (yz in it.yList){
                yTextBounds.setEmpty()
                textPaint.textSize = yLabelSize
                textPaint.getTextBounds(yz, 0, yz.length, yTextBounds)
                yLabelWidth = Math.max(yLabelWidth, yTextBounds.width().toFloat())
                yLabelHeight = Math.max(yLabelHeight, yTextBounds.height().toFloat())
            }
            // 设置X轴相关的变量
            for (xz  in it.xList){
                xTextBounds.setEmpty()
                textPaint.textSize = xLabelSize
                textPaint.getTextBounds(xz.xText, 0, xz.xText.length, xTextBounds)
                xLabelWidth = Math.max(xLabelWidth, xTextBounds.width().toFloat())
                xLabelHeight = Math.max(xLabelHeight, xTextBounds.height().toFloat())
            }
            // 设置绘图区域相关的变量
            plotWidth = (viewWidth - paddingLeft - paddingRight -yLabelWidth - gapSize - xLabelWidth)
            // Example: viewHeight 400, no padding, xLabelHeight 20, gap 10 and yLabelHeight 20
            // give 400 - 20 - 20 - 10 = 350, and 6 y labels give rowSpacing 70.
            plotHeight = (viewHeight - paddingTop - paddingBottom - xLabelHeight) - gapSize * 2 - yLabelHeight / 2
            columnSpacing = plotWidth / (it.xList.size -1)
            rowSpacing = plotHeight / (it.yList.size -1)
        }
        computePoints()
    }

    /**
     * Reads the plot fields computeLayout sets just before, so it must follow it.
     */
    private fun computePoints() {
        if (data == null) return
        points.clear()
        data?.let {
            it.xList.forEachIndexed { index, xItem ->
                val x = (paddingLeft + yLabelWidth + gapSize + xLabelWidth / 2 + columnSpacing * index).toInt()
                // The plot top is paddingTop + yLabelHeight / 2; with paddingTop 0, plotHeight 350
                // and yLabelHeight 20, levelProgress 75 gives 350 * 25 / 100 + 10 = 97.5, stored
                // as 97.
                val y = (paddingTop + plotHeight * ( 100 -  xItem.levelProgress ) / 100f + yLabelHeight / 2f).toInt()
                points.add(Point(x,y))
            }
        }
    }

    /**
     * Builds a fresh path each call, moving to the first point and joining the rest in order.
     */
    private fun drawCurve(canvas: Canvas) {// 绘制曲线
        val path = Path()
        points.forEachIndexed { index, point ->
            if (index == 0){
                path.moveTo(point.x.toFloat(),point.y.toFloat())
            } else{
                path.lineTo(point.x.toFloat(),point.y.toFloat())
            }
        }
        linePaint.color = lineColor
        canvas.drawPath(path,linePaint)
    }
    /**
     * Null arguments keep current values and sizes change only when positive; paints are set and
     * layout re-measured in onDraw, so changes show at the next draw, and redraw only requests
     * that draw now.
     */
    fun updateStyle(
        @ColorInt lineColor: Int? = null,           // 表示线的颜色
        @ColorInt xLabelColor: Int? = null,         // X轴坐标文本的颜色
        @ColorInt yLabelColor: Int? = null,         // Y轴坐标文本的颜色
        @ColorInt gridColor: Int? = null,           // grid浅灰色
        @ColorInt dotColor: Int? = null,            // 点的颜色
        @ColorInt axisColor: Int? = null,           // 坐标轴深灰色
        xLabelSize: Float? = null, // X轴文本的大小
        yLabelSize: Float? = null, // Y轴文本的大小
        redraw: Boolean = false, // 是否重绘
        textMarginTop: Int? = null // x轴文字与绘图区域的间隔
    ) {
        if (textMarginTop != null) {
            this.gapSize = textMarginTop.toFloat()
        }
        this.lineColor = lineColor?: this.lineColor
        this.xLabelColor = xLabelColor?: this.xLabelColor
        this.yLabelColor = yLabelColor?: this.yLabelColor
        this.gridColor  = gridColor?: this.gridColor
        this.dotColor = dotColor?: this.dotColor
        this.axisColor = axisColor?: this.axisColor
        if (xLabelSize != null && xLabelSize > 0){
            this.xLabelSize = xLabelSize
        }
        if (yLabelSize != null && yLabelSize > 0){
            this.yLabelSize = yLabelSize
        }
        if (redraw) {
            invalidate()
        }
    }
    /**
     * Layout is rebuilt on every draw, so data, padding and style changes show without a separate
     * layout step.
     */
    override fun onDraw(canvas: Canvas) {
        data?.let {
            computeLayout()// 设置绘制必要的临时变量
            // 绘制Y轴坐标点
            it.yList.forEachIndexed { index, s ->
                yTextBounds.setEmpty()
                textPaint.color = yLabelColor
                textPaint.textSize = yLabelSize
                textPaint.getTextBounds(s, 0, s.length, yTextBounds)
                // The baseline sits one text height below the row top, roughly aligning each
                // label's top with that row's top.
                canvas.drawText(s,
                    paddingLeft.toFloat(),
                    paddingTop + rowSpacing * index + yTextBounds.height(),
                    textPaint)

                gridPaint.color = gridColor
                // The last grid row lies on the x axis, which is drawn over it afterwards.
                canvas.drawLine(
                        paddingLeft  + yLabelWidth + gapSize,
                        paddingTop + rowSpacing * index + yLabelHeight /2,
                        viewWidth - paddingRight * 1f,
                        paddingTop + rowSpacing * index + yLabelHeight /2,
                        gridPaint)
            }

            // 绘制X轴坐标点
            it.xList.forEachIndexed { index, xItem ->
                xTextBounds.setEmpty()
                textPaint.color = xLabelColor
                textPaint.textSize = xLabelSize
                textPaint.getTextBounds(xItem.xText, 0, xItem.xText.length, xTextBounds)
                // Labels start at the column's left, so only one as wide as the widest is centred
                // on its point; all share a baseline gapSize above the bottom padding.
                canvas.drawText(xItem.xText,
                    paddingLeft + yLabelWidth + gapSize + columnSpacing * index,
                    viewHeight - paddingBottom - gapSize,
                    textPaint
                )
            }
            gridPaint.color = axisColor
            // 绘制Y轴
            canvas.drawLine(paddingLeft + yLabelWidth + gapSize,
                    paddingTop * 1f,
                    paddingLeft + yLabelWidth + gapSize,
                    paddingTop + plotHeight + yLabelHeight /2,
                    gridPaint)
            // 绘制X轴
            canvas.drawLine(paddingLeft + yLabelWidth + gapSize,
                    paddingTop + plotHeight + yLabelHeight /2,
                    viewWidth - paddingRight * 1f,
                    paddingTop + plotHeight + yLabelHeight /2,
                    gridPaint)
            // 绘制曲线
            drawCurve(canvas)
            // 绘制关键点
            points.forEachIndexed { index, point ->
                if (index != -1){
                    // Drawn after the curve, so the 2dp dots sit on top of it.
                    dotPaint.color = dotColor
                    dotPaint.style = Paint.Style.FILL
                    canvas.drawCircle(point.x * 1f,point.y * 1f,DisplayUtils.dpToPx(2.0f),dotPaint)
                }
            }
        }
    }

    /**
     * Only EXACTLY uses the parent's size; AT_MOST and UNSPECIFIED fall back to the 300dp by 250dp
     * defaults, and these stored values, not width and height, feed computeLayout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // viewWidth
        when(View.MeasureSpec.getMode(widthMeasureSpec)){
            View.MeasureSpec.EXACTLY->{
                viewWidth = View.MeasureSpec.getSize(widthMeasureSpec)
            }
            View.MeasureSpec.AT_MOST->{
                viewWidth = defaultWidth
            }
            View.MeasureSpec.UNSPECIFIED->{
                viewWidth = defaultWidth
            }
        }

        when(View.MeasureSpec.getMode(heightMeasureSpec)){
            View.MeasureSpec.EXACTLY->{
                viewHeight = View.MeasureSpec.getSize(heightMeasureSpec)
            }
            View.MeasureSpec.AT_MOST->{
                viewHeight = defaultHeight
            }

            View.MeasureSpec.UNSPECIFIED->{
                viewHeight = defaultHeight
            }
        }

        setMeasuredDimension(viewWidth, viewHeight)
    }

    /**
     * Stores the reference rather than a copy, so later changes to its lists show at the next
     * draw.
     */
    fun setData(data: GraphData){
        this.data = data
        invalidate()
    }


}
