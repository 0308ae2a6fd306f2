package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin

/**
 * The luopan (compass) dial: the plate picture turned against the heading so its north stays on
 * the earth's north, the god directions (fangwei) marked round its rim, the level bubble from the
 * tilt, and the cross base lines. It can be scaled; a tap while it handles touches asks its
 * listener to go full screen.
 */
class NewCompassView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnFullScreenListener {
        fun onScaleStart()
        fun onScaleEnd()
        fun onFullScreenChanged(fullShow: Boolean)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val drawMatrix = Matrix()
    private var plate: Bitmap? = null
    private var cover: Bitmap? = null
    private var mirror = false
    private var azimuth = 0f
    private var incline = doubleArrayOf(0.0, 0.0)
    private var scaleFactor = 1f
    private var compassMode = 0
    private var fangWei: IntArray = IntArray(0)
    private var fangWeiEnable = false
    private var direction = 4
    private var handleTouch = true
    private var baseLine = true
    private var fullShow = false
    private var compassWidth = 0
    private var compassHeight = 0
    private var compassPadding = 0
    private var listener: OnFullScreenListener? = null
    private var downX = 0f
    private var downY = 0f

    fun setOnFullScreenListener(listener: OnFullScreenListener?) {
        this.listener = listener
    }

    /** The dial's size in pixels, its inner padding and its mode of layout (0 centred). */
    fun setCompassSize(width: Int, height: Int, padding: Int, mode: Int) {
        compassWidth = width
        compassHeight = height
        compassPadding = padding
        compassMode = mode
        requestLayout()
        invalidate()
    }

    /** The size of the area measured for the dial (its top and bottom edges are where it lies). */
    fun setMeasureSize(width: Int, height: Int, top: Int, bottom: Int) = setCompassSize(width, height, 0, compassMode)

    fun setCompassMode(mode: Int) {
        compassMode = mode
        invalidate()
    }

    /** A picture laid over the dial's centre (the tablet of the ancestor screen). */
    fun setCoverImage(res: Int) {
        cover = BitmapFactory.decodeResource(resources, res)
        invalidate()
    }

    fun setCompassBitmap(bitmap: Bitmap?, defaultRes: Int, isMirror: Boolean) {
        plate = bitmap ?: BitmapFactory.decodeResource(resources, defaultRes)
        mirror = isMirror
        invalidate()
    }

    fun setLuoPanBitmap(bitmap: Bitmap?, defaultRes: Int, isMirror: Boolean) = setCompassBitmap(bitmap, defaultRes, isMirror)

    /** The degrees (0 north, clockwise) of the god directions marked on the rim. */
    fun setFangWei(degrees: IntArray) {
        fangWei = degrees
        invalidate()
    }

    fun setFangWeiArray(degrees: IntArray) = setFangWei(degrees)

    fun setFangWeiEnable(enable: Boolean) {
        fangWeiEnable = enable
        invalidate()
    }

    fun isFangWeiEnable(): Boolean = fangWeiEnable

    /** Which god direction is highlighted: its index in the fangwei degrees; another index none. */
    fun setDirection(index: Int) {
        direction = index
        invalidate()
    }

    fun setDirectionIndex(index: Int) = setDirection(index)

    fun setIsNeedHandleTouchEvent(handle: Boolean) {
        handleTouch = handle
    }

    fun isOpenBaseLine(): Boolean = baseLine

    /** The base lines as a property, as the AI compass sets them. */
    var openBaseLine: Boolean
        @JvmName("openBaseLineValue") get() = baseLine
        @JvmName("changeOpenBaseLine") set(value) = setOpenBaseLine(value)

    /** Pinch scaling is not offered by this dial, so there is nothing to switch. */
    fun setIsNeedHandleScaleEvent(handle: Boolean) {
    }

    /** Sets the dial's scale outright (1 the dial's own size). */
    fun setCompassScale(scale: Float) {
        scaleFactor = scale
        invalidate()
    }

    fun updateDirection(azimuth: Float, incline: DoubleArray) = updateOrientation(azimuth, incline)

    fun setOpenBaseLine(open: Boolean) {
        baseLine = open
        invalidate()
    }

    /** The heading in degrees and the tilt as [sin(roll), sin(pitch)]. */
    fun updateOrientation(azimuth: Float, incline: DoubleArray) {
        this.azimuth = azimuth
        this.incline = incline
        invalidate()
    }

    fun scale(factor: Float) {
        listener?.onScaleStart()
        scaleFactor = if (factor == 0f) 1f else (scaleFactor * factor).coerceIn(0.5f, 2f)
        invalidate()
        listener?.onScaleEnd()
    }

    fun resetTransform() {
        scaleFactor = 1f
        invalidate()
    }

    fun restore() {
        resetTransform()
        fullShow = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (compassWidth > 0 && compassHeight > 0) {
            setMeasuredDimension(resolveSize(compassWidth, widthMeasureSpec), resolveSize(compassHeight, heightMeasureSpec))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!handleTouch) return false
        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
        }
        if (event.action == MotionEvent.ACTION_UP &&
            event.eventTime - event.downTime < ViewConfiguration.getLongPressTimeout() &&
            hypot(event.x - downX, event.y - downY) < ViewConfiguration.get(context).scaledTouchSlop
        ) {
            fullShow = !fullShow
            listener?.onFullScreenChanged(fullShow)
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = (min(width, height) / 2f - compassPadding) * scaleFactor
        if (radius <= 0f) return
        plate?.let { bitmap ->
            drawMatrix.reset()
            val s = radius * 2 / bitmap.width
            drawMatrix.postScale(if (mirror) -s else s, s, 0f, 0f)
            drawMatrix.postTranslate(if (mirror) cx + radius else cx - radius, cy - radius)
            drawMatrix.postRotate(-azimuth, cx, cy)
            canvas.drawBitmap(bitmap, drawMatrix, paint)
        }
        if (fangWeiEnable) {
            fangWei.forEachIndexed { index, degree ->
                val angle = Math.toRadians((degree - azimuth - 90).toDouble())
                paint.color = if (index == direction) Color.RED else Color.parseColor("#C69B70")
                canvas.drawCircle(cx + radius * cos(angle).toFloat(), cy + radius * sin(angle).toFloat(), radius / 16, paint)
            }
        }
        cover?.let { bitmap ->
            val half = radius / 2
            canvas.drawBitmap(bitmap, null, android.graphics.RectF(cx - half, cy - half, cx + half, cy + half), paint)
        }
        if (baseLine) {
            paint.color = Color.RED
            paint.strokeWidth = 2f
            canvas.drawLine(cx, cy - radius, cx, cy + radius, paint)
            canvas.drawLine(cx - radius, cy, cx + radius, cy, paint)
        }
        // The level bubble: the tilt moves it off centre, sin 1 to the rim.
        paint.color = Color.GREEN
        val bx = cx + (incline.getOrElse(0) { 0.0 } * radius).toFloat()
        val by = cy + (incline.getOrElse(1) { 0.0 } * radius).toFloat()
        canvas.drawCircle(bx, by, radius / 20, paint)
    }
}
