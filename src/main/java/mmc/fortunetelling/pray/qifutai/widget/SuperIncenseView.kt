/*
 * Draws several copies of one incense bitmap side by side, each stretched to the full view height.
 * Every copy gets a random alpha on each draw, which makes the copies flicker. startAnimation runs
 * an endless 100 ms ValueAnimator whose repeat callback only invalidates the view, so each cycle
 * redraws with fresh alpha values. stopAnimation cancels it, and detaching from the window does
 * the same.
 */
package mmc.fortunetelling.pray.qifutai.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.velviria.almanac.base.ext.CalendarExt
import com.velviria.almanac.qifu.R

import mmc.fortunetelling.pray.qifutai.util.AnimationListener

/**
 * 用于绘制多个香
 */
class SuperIncenseView : View {

    private var measuredWidth: Int = 0
    private var measuredHeight: Int = 0
    private var animator: ValueAnimator? = null

    private var defaultHeight = CalendarExt.dpToPx(50f)
    private var defaultWidth = CalendarExt.dpToPx(50f)

    private val paint = Paint()

    /**
     * Decoded once when the view is built and reused for every copy on every frame.
     */
    private val incenseBitmap: Bitmap = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.lj_service_incense
    )

    /**
     * Shared by all copies; it is reset at the start of each loop pass so one copy's transforms do
     * not carry into the next.
     */
    private val matrix = Matrix()

    //香的数量
    private var incenseCount = 3

    //香的图标大小
    private var iconSize = CalendarExt.dpToPx(8f)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * 设置香的数量,如果传空则不变
     *
     * @param count 香的数量
     */
    fun setCountAndSize(count: Int?, size: Int?) {
        // A null argument keeps the current value; size is used as a pixel width in onDraw.
        incenseCount = count ?: incenseCount
        iconSize = size ?: iconSize
        invalidate()
    }

    /**
     * 开始动画
     */
    fun startAnimation() {
        // started is null before any animator exists and false after a cancel, so both cases build
        // a new animator; a running one is left alone, so repeated calls do not stack animators.
        val started = animator?.isStarted
        if (started != true) {
            // The animated 0..1 values are never read; only the repeat callback matters.
            val valueAnimator = ValueAnimator.ofInt(0, 1)
            animator = valueAnimator
            valueAnimator.duration = 100
            valueAnimator.repeatCount = ValueAnimator.INFINITE
            valueAnimator.repeatMode = ValueAnimator.RESTART
            valueAnimator.addListener(object : AnimationListener {
                override fun onAnimationRepeat(animation: Animator) {
                    invalidate()
                }
            })
            valueAnimator.start()
        }
    }

    /**
     * 停止动画
     */
    fun stopAnimation() {
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        //让这些香显示在视觉中心
        super.onDraw(canvas)
        // The width minus one icon is split into count + 1 steps, and copy i starts at (i + 1)
        // steps. With width 200, iconSize 8 and 3 copies, the step is 48, so copies start at x =
        // 48, 96 and 144, and the last ends at 152.
        val size = (measuredWidth - iconSize) / (incenseCount + 1f)
        for (i in 0 until incenseCount) {
            matrix.reset()
            // Because both calls pre-concatenate, the scale applies to the bitmap first and the
            // translation second, so the offset stays in view pixels and is not scaled.
            matrix.preTranslate((i + 1) * size, 0f)
            matrix.preScale(iconSize / incenseBitmap.width.toFloat(), measuredHeight / incenseBitmap.height.toFloat())
            // Math.random() is below 1, so alpha falls between 150 and 209 inclusive.
            paint.alpha = (Math.random() * 60).toInt() + 150
            canvas.drawBitmap(
                incenseBitmap,
                matrix, paint
            )
        }
    }

    /**
     * Every mode but EXACTLY uses the 50 dp defaults, and the limit passed with AT_MOST is not
     * consulted.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        when (wMode) {
            MeasureSpec.EXACTLY -> {
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
            }
            MeasureSpec.AT_MOST -> {
                measuredWidth = defaultWidth
            }
            MeasureSpec.UNSPECIFIED -> {
                measuredWidth = defaultWidth
            }
            else -> {
            }

        }
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        when (hMode) {
            MeasureSpec.EXACTLY -> {
                measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
            }
            MeasureSpec.AT_MOST -> {
                measuredHeight = defaultHeight
            }
            MeasureSpec.UNSPECIFIED -> {
                measuredHeight = defaultHeight

            }
            else -> {
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
