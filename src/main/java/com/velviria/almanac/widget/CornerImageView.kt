/*
 * Clips the image drawn by AppCompatImageView to a rounded rectangle, then strokes a matching
 * rounded outline on top. In the init block, initAttrs reads the radii and stroke settings from
 * styled attributes and sets up the stroke paint, then initCornr packs the radii into roundValue.
 * onDraw builds the clip path and the stroke path from roundValue only while they are empty. So a
 * change of radii or size takes effect only after both paths are reset, which onSizeChanged and
 * setCorner do.
 */
package com.velviria.almanac.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.velviria.almanac.base.R
import util.display.DensityUtils

/**
 * 自定义ImageView，支持圆角和边框
 */
class CornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * When nonzero, this uniform radius overrides the four per-corner radii in initCornr.
     */
    private var corner = 0f            //四个角的圆角半径
    private var topLeftCorner = 0f     //左上角圆角半径
    private var topRightCorner = 0f    //右上角圆角半径
    private var bottomLeftCorner = 0f  //左下角圆角半径
    private var bottomRightCorner = 0f //右下角圆角半径
    private var mStrokeColor = 0
    /**
     * Holds x and y radius pairs in the order top-left, top-right, bottom-right, bottom-left,
     * which is the order Path.addRoundRect expects.
     */
    private var roundValue: Array<Float> = arrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    /**
     * Overwritten in initAttrs, which falls back to 1dp rather than 1px when the attribute is
     * absent.
     */
    private var mStrokeWeight = 1f
    private val path = Path()
    private val mPathStroke = Path()  ///边线
    private val mStrokePaint = Paint()
    private var enableCircle = false
    private val mRoundRectF = RectF()
    private val mRoundStokeRectF = RectF()

    init {
        initAttrs(attrs, defStyleAttr)
        // Must follow initAttrs, since it reads the radius fields that initAttrs fills.
        initCornr(corner, topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner)
    }

    private fun initAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.CornerImageView, defStyleAttr, 0)
        corner = ta.getDimension(R.styleable.CornerImageView_siCorner, 0f)
        topLeftCorner = ta.getDimension(R.styleable.CornerImageView_siTopLeftCorner, 0f)
        topRightCorner = ta.getDimension(R.styleable.CornerImageView_siTopRightCorner, 0f)
        bottomLeftCorner = ta.getDimension(R.styleable.CornerImageView_siBottomLeftCorner, 0f)
        bottomRightCorner = ta.getDimension(R.styleable.CornerImageView_siBottomRightCorner, 0f)

        mStrokeColor = ta.getColor(R.styleable.CornerImageView_siStrokeColor, 0)
        mStrokeWeight = ta.getDimension(R.styleable.CornerImageView_siStrokeWeight, DensityUtils.dipToPx(context, 1f).toFloat())
        enableCircle = ta.getBoolean(R.styleable.CornerImageView_siEnableCircle, false)
        ta.recycle()

        mStrokePaint.color = mStrokeColor
        mStrokePaint.strokeWidth = mStrokeWeight
        mStrokePaint.style = Paint.Style.STROKE
        mStrokePaint.isAntiAlias = true
    }

    /**
     * Writes the same value into the x and y slot of each corner. For example, corner 0 with
     * topLeft 8 and the rest 0 gives [8,8,0,0,0,0,0,0].
     */
    private fun initCornr(corner: Float, topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        if (corner != 0f) {
            roundValue[0] = corner
            roundValue[1] = corner
            roundValue[2] = corner
            roundValue[3] = corner
            roundValue[4] = corner
            roundValue[5] = corner
            roundValue[6] = corner
            roundValue[7] = corner
        } else {
            roundValue[0] = topLeft
            roundValue[1] = topLeft

            roundValue[2] = topRight
            roundValue[3] = topRight

            roundValue[4] = bottomRight
            roundValue[5] = bottomRight

            roundValue[6] = bottomLeft
            roundValue[7] = bottomLeft
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        mPathStroke.reset()
    }

    override fun onDraw(canvas: Canvas) {
        if (enableCircle) {
            // For an 80x120 view the radius is 60 at every corner, recomputed on every draw.
            val max = Math.max(width, height) / 2f
            initCornr(max, 0f, 0f, 0f, 0f)
        }
        mRoundRectF.left = 0f
        mRoundRectF.top = 0f
        mRoundRectF.right = width.toFloat()
        mRoundRectF.bottom = height.toFloat()

        // Insets by half the stroke width so the stroke's outer edge meets the view bounds. With a
        // 2px stroke on a 100px-wide view, the rect spans 1 to 99.
        mRoundStokeRectF.left = 0f + mStrokePaint.strokeWidth / 2f
        mRoundStokeRectF.top = 0f + mStrokePaint.strokeWidth / 2f
        mRoundStokeRectF.right = width - mStrokePaint.strokeWidth / 2f
        mRoundStokeRectF.bottom = height - mStrokePaint.strokeWidth / 2f
        // Both paths are built once and then reused. They are only rebuilt after reset(), as
        // setCorner and onSizeChanged do.
        if (path.isEmpty) {
            path.addRoundRect(mRoundRectF, roundValue.toFloatArray(), Path.Direction.CW)
        }
        // Clipping before super.onDraw confines the image to the rounded shape. The outline is
        // drawn afterwards so the image does not cover it.
        canvas.clipPath(path)
        super.onDraw(canvas)
        if (mPathStroke.isEmpty) {
            mPathStroke.addRoundRect(mRoundStokeRectF, roundValue.toFloatArray(), Path.Direction.CW)
        }
        canvas.drawPath(mPathStroke, mStrokePaint)
    }

    /**
     * 设置圆角
     */
    fun setCorner(corner: Float) {
        // Passing one value everywhere makes all eight radii equal corner, including 0, because
        // the else branch then copies the same value.
        initCornr(corner, corner, corner, corner, corner)
        // 清空已缓存的路径，使新圆角在下次绘制时生效
        path.reset()
        mPathStroke.reset()
        invalidate()
    }

}
