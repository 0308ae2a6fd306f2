/*
 * Draws a stepped pyramid of coloured bands from bottom to top, with a text label at the left of
 * each band and one band highlighted. setLabels stores the labels, which also fix the band count,
 * and the highlighted index. onDraw derives the band height from the view height and the gap,
 * draws each band as a trapezoid that narrows upward, and caps the stack with a triangle. The
 * highlighted band gets its own fill, a red rounded pill behind white label text, and a red line
 * from the label to the pyramid's centre.
 */
package com.velviria.almanac.fate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import util.display.DensityUtils

class DeltaProgressView : View {
    private val labels: MutableList<String> = ArrayList()
    private val path = Path()
    private val fillPaint = Paint()
    private val textPaint = Paint()
    private val linePaint = Paint()
    /**
     * These defaults hold until setLabels is called; the editor's six sample labels cover these
     * five bands plus the top triangle.
     */
    private var rowCount = 5
    private var highlightIndex = 4
    private var highlightColor = Color.parseColor("#F8D4CE")
    private var normalColor = Color.parseColor("#FAEBDE")

    /**
     * Vertical gap between bands in pixels; onDraw also derives a smaller horizontal inset from
     * it, held in a local variable of the same name.
     */
    private var stepHeight = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 加载属性
        loadAttributes(attrs, defStyleAttr)

        // 编辑模式下，默认添加数据
        if (isInEditMode) {
            labels.add("欠佳")
            labels.add("一般")
            labels.add("良好")
            labels.add("良好")
            labels.add("上佳")
            labels.add("绝佳")
        }
        stepHeight = DensityUtils.dip2px(context, 5f)
        // 设置画笔
        configurePaints()
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    }

    private fun configurePaints() {
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        textPaint.textSize = DensityUtils.dip2px(context, 12f).toFloat()
        linePaint.color = Color.parseColor("#E55050")
        linePaint.strokeWidth = DensityUtils.dip2px(context, 2f).toFloat()
        linePaint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * A null list leaves labels, band count and highlight unchanged, selectIndex included.
     * Otherwise rowCount becomes the list size, which onDraw divides by, and the change shows on
     * the next draw.
     */
    fun setLabels(label: List<String>?, selectIndex: Int) {
        if (label != null) {
            labels.clear()
            labels.addAll(label)
            rowCount = labels.size
            highlightIndex = selectIndex
        }
    }


    override fun onDraw(canvas: Canvas) {
        // The band height is what remains after rowCount - 1 gaps, shared out by integer division:
        // height 300, a 15 px gap and 5 rows give (300 - 60) / 5 = 48.
        val heigh = (height - (stepHeight * (rowCount - 1))) / rowCount//可绘制D区域高度
        val xOffset = DensityUtils.dip2px(context, 30f).toFloat()
        // The pyramid uses the width to the right of xOffset. trueTamp is the height divided by
        // half that width, and dividing the gap by it gives the inset for each band's bottom
        // corners. With width 390 and xOffset 90, half the width is 150, the ratio is 2, and a 15
        // px gap becomes 7.5.
        val tampH = (width - xOffset) / 2
        val trueTamp = height / tampH
        val stepHeight = stepHeight / trueTamp
        val trueWidth = (width - xOffset).toInt()
        // Each band is rectW narrower on each side than the one below it: 300 / 5 / 2 = 30 in that
        // example.
        val rectW = trueWidth / rowCount / 2
        canvas.drawColor(Color.WHITE)

        // The range includes rowCount, so the loop draws rowCount bands plus a triangle at index
        // rowCount; a label is drawn only for indexes below labels.size.
        for (i in 0..rowCount) {
            if (i == highlightIndex) {
                fillPaint.color = highlightColor
            } else {
                fillPaint.color = normalColor
            }
            path.reset()

            // The bottom band sits on the bottom edge with no gap offset or inset; in the example
            // it spans x 90 to 390 at y 300 and x 120 to 360 at y 252.
            if (i == 0) {
                path.moveTo(rectW * i + xOffset, height - (heigh * i).toFloat())
                path.lineTo(width - rectW * i.toFloat(), height - (heigh * i).toFloat())
                path.lineTo(
                    width - rectW * i - rectW.toFloat(),
                    height - (heigh * i + heigh).toFloat()
                )
                path.lineTo(rectW * i + rectW + xOffset, height - (heigh * i + heigh).toFloat())
                path.close()
                canvas.drawPath(path, fillPaint)
                if (i <= labels.size - 1) {
                    // baseY is the band's vertical middle. The text baseline moves down by a
                    // quarter of the measured width of one full-width character, which the code
                    // uses as a rough glyph height.
                    val baseY =
                        (height - (heigh * i).toFloat() - (heigh / 2)).toFloat()
                    if (i == highlightIndex) {
                        // The line starts where the label text ends and runs to x (width +
                        // xOffset) / 2, the pyramid's horizontal centre, which is 240 in the
                        // example.
                        val startX = DensityUtils.dip2px(context, 6f).toFloat()
                        val endX = startX + textPaint.measureText(labels[i])
                        canvas.drawLine(
                            endX,
                            baseY,
                            width / 2f + xOffset.toInt() / 2,
                            baseY,
                            linePaint
                        )
                        // The pill is 12 dp wider than the label, extends one character width plus
                        // 3 dp above and below baseY, has 9 dp corners, and uses linePaint so it
                        // matches the line.
                        canvas.drawRoundRect(
                            RectF(
                                0f,
                                baseY - textPaint.measureText("你").toFloat() / 2 - DensityUtils.dip2px(context, 3f),
                                textPaint.measureText(labels[i]) + DensityUtils.dip2px(context, 12f),
                                baseY + textPaint.measureText("你")
                                    .toFloat() / 2 + DensityUtils.dip2px(context, 3f)
                            ),
                            DensityUtils.dip2px(context, 9f).toFloat(),
                            DensityUtils.dip2px(context, 9f).toFloat(),
                            linePaint
                        )
                        textPaint.color = Color.WHITE
                    } else {
                        textPaint.color = Color.parseColor("#666666")
                    }
                    canvas.drawText(
                        labels[i],
                        DensityUtils.dip2px(context, 6f).toFloat(),
                        baseY + textPaint.measureText("你") / 4,
                        textPaint
                    )

                }

            } else if (i != rowCount) {
                // Middle bands rise by i gaps, and their bottom corners are pulled in by the
                // derived inset. In the example, band 1 has its bottom from x 127.5 to 352.5 at y
                // 237 and its top from x 150 to 330 at y 189.
                path.moveTo(
                    rectW * i + xOffset + stepHeight,
                    (height - (heigh * i) - (this.stepHeight * i)).toFloat()
                )
                path.lineTo(
                    width - rectW * i - stepHeight.toFloat(),
                    (height - (heigh * i) - (this.stepHeight * i)).toFloat()
                )
                path.lineTo(
                    width - rectW * i - rectW.toFloat(),
                    (height - (heigh * i) - (this.stepHeight * i) - heigh).toFloat()
                )
                path.lineTo(
                    rectW * i + rectW + xOffset,
                    (height - (heigh * i) - (this.stepHeight * i) - heigh).toFloat()
                )
                path.close()
                canvas.drawPath(path, fillPaint)
                if (i <= labels.size - 1) {
                    val baseY: Float =
                        (height - (heigh * i) - (this.stepHeight * i)).toFloat() - (heigh / 2)
                    if (i == highlightIndex) {
                        val startX = DensityUtils.dip2px(context, 6f).toFloat()
                        val endX = startX + textPaint.measureText(labels[i])
                        canvas.drawLine(
                            endX,
                            baseY,
                            width / 2f + xOffset.toInt() / 2,
                            baseY,
                            linePaint
                        )
                        canvas.drawRoundRect(
                            RectF(
                                0f,
                                baseY - textPaint.measureText("你").toFloat() / 2 - DensityUtils.dip2px(context, 3f),
                                textPaint.measureText(labels[i]) + DensityUtils.dip2px(context, 12f),
                                baseY + textPaint.measureText("你")
                                    .toFloat() / 2 + DensityUtils.dip2px(context, 3f)
                            ),
                            DensityUtils.dip2px(context, 9f).toFloat(),
                            DensityUtils.dip2px(context, 9f).toFloat(),
                            linePaint
                        )
                        textPaint.color = Color.WHITE
                    } else {
                        textPaint.color = Color.parseColor("#666666")
                    }
                    canvas.drawText(
                        labels[i],
                        DensityUtils.dip2px(context, 6f).toFloat(),
                        baseY + textPaint.measureText("你") / 4,
                        textPaint
                    )

                }

            } else {
                // 顶部三角形
                path.moveTo(
                    rectW * i + xOffset - stepHeight,
                    (height - (heigh * i) - (this.stepHeight * i)).toFloat()
                )
                // The tip lies on the top edge at the pyramid's centre. The base corners sit where
                // the next band's bottom would be, pushed outward by the inset instead of pulled
                // in.
                path.lineTo(width / 2f + xOffset / 2, 0f)
                path.lineTo(
                    width - rectW * i + stepHeight,
                    (height - (heigh * i) - (this.stepHeight * i)).toFloat()
                )
                path.close()
                canvas.drawPath(path, fillPaint)
                // A label exists at this index only when labels holds more than rowCount entries,
                // as the six editor samples do.
                if (i <= labels.size - 1) {
                    val baseY: Float =
                        (height - (heigh * i) - (this.stepHeight * i)).toFloat() - (heigh / 2)

                    if (i == highlightIndex) {
                        val startX = DensityUtils.dip2px(context, 6f).toFloat()
                        val endX = startX + textPaint.measureText(labels[i])
                        canvas.drawLine(
                            endX,
                            baseY,
                            width / 2f + xOffset.toInt() / 2,
                            baseY,
                            linePaint
                        )
                        canvas.drawRoundRect(
                            RectF(
                                0f,
                                baseY - textPaint.measureText("你").toFloat() / 2 - DensityUtils.dip2px(context, 3f),
                                textPaint.measureText(labels[i]) + DensityUtils.dip2px(context, 12f),
                                baseY + textPaint.measureText("你")
                                    .toFloat() / 2 + DensityUtils.dip2px(context, 3f)
                            ),
                            DensityUtils.dip2px(context, 9f).toFloat(),
                            DensityUtils.dip2px(context, 9f).toFloat(),
                            linePaint
                        )
                        textPaint.color = Color.WHITE
                    } else {
                        textPaint.color = Color.parseColor("#666666")
                    }
                    canvas.drawText(
                        labels[i],
                        DensityUtils.dip2px(context, 6f).toFloat(),
                        baseY + textPaint.measureText("你") / 4,
                        textPaint
                    )

                }
            }
        }
    }
}
