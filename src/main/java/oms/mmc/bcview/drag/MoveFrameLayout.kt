/*
 * Frame layout that the user can drag inside its parent and that can slide to the nearer side edge
 * on release. onMeasure caches the parent's size and padding, and onTouchEvent clamps each move
 * with them so the view stays inside the parent's padded area. A GestureDetector turns a tap into
 * a call to the stored click listener. Touches that moved at least 2 pixels are consumed without
 * reaching the detector. Drag and attach are read from XML, default to true, and have setters.
 */
package oms.mmc.bcview.drag

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import oms.mmc.bcview.R
import kotlin.math.min
import kotlin.math.sqrt

/**
 * @property isAttach 松手之后是否吸附在左右两侧
 * @property isDrag 是否可以拖
 */
open class MoveFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var isAttach = false
    private var isDrag = false
    /**
     * Parent's measured size and padding, cached by onMeasure; they shadow View's own getters, so
     * inside this class they mean the parent's values.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0
    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingTop = 0
    private var paddingBottom = 0
    /**
     * Gap kept from each side edge; it is nonzero only with an overshoot-style interpolator.
     */
    private var overshootOffset = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Set once a gesture has travelled at least 2 pixels; while it is true, events skip the
     * gesture detector.
     */
    private var isMoved = false
    private var clickListener: OnClickListener? = null
    private val location = IntArray(2)
    private val gestureDetector: GestureDetector
    private var interpolator: Interpolator? = null

    init {
        readAttributes(context,attrs)
        // 添加手势检测
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true marks the down as handled, so onTouchEvent claims the gesture and
            // keeps receiving its later events.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                clickListener?.onClick(this@MoveFrameLayout)
                return true
            }
        })

        interpolator = DecelerateInterpolator()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MoveFrameLayout)
        // Both flags are true when the attribute is absent.
        isAttach = a.getBoolean(R.styleable.MoveFrameLayout_IsAttach, true)
        isDrag = a.getBoolean(R.styleable.MoveFrameLayout_IsDrag, true)
        a.recycle()
    }

    fun getClickListener(): OnClickListener? {
        return clickListener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val parentView: View? = parent as? ViewGroup
        if (parentView != null) {
            parentView.getLocationOnScreen(location)
            measuredHeight = parentView.measuredHeight
            measuredWidth = parentView.measuredWidth
            paddingLeft = parentView.paddingLeft
            paddingRight = parentView.paddingRight
            paddingTop = parentView.paddingTop
            paddingBottom = parentView.paddingBottom
            if (interpolator is OvershootInterpolator || interpolator is AnticipateOvershootInterpolator) {
                // With a parent 1000 px wide, the offset is 1000 / 2 * 0.08 = 40 px.
                overshootOffset = measuredWidth / 2f * 0.08f
            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isDrag) {
            // Stops the parent, for example a scrolling container, from taking over the gesture
            // during a drag.
            parent.requestDisallowInterceptTouchEvent(true)

            val x = event.x
            val y = event.y

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isMoved = false
                    lastTouchX = x
                    lastTouchY = y
                }

                MotionEvent.ACTION_MOVE -> {
                    // Deltas are measured from the down point in view-local coordinates. Because
                    // setX moves the view under the finger, each move adds only the latest shift.
                    val dx = x - lastTouchX
                    val dy = y - lastTouchY

                    // 判断是否移动过
                    if (!isMoved) {
                        // 计算移动距离
                        val moveDistance = sqrt((dx * dx + dy * dy).toDouble())
                        isMoved = moveDistance >= 2
                    }

                    val left = getX() + dx
                    val top = getY() + dy

                    val minLeft = paddingLeft + overshootOffset
                    // Parent 1000 wide, view 200 wide, right padding 20 and offset 0 give a
                    // maxLeft of 780.
                    val maxLeft = (measuredWidth - width - paddingRight - overshootOffset)

                    val minTop = paddingTop.toFloat()
                    val maxTop = (measuredHeight - height - paddingBottom).toFloat()

                    // A left below minLeft snaps to minLeft and one beyond maxLeft snaps to
                    // maxLeft; otherwise the view follows the finger.
                    val finalLeft = if (left < minLeft) minLeft else min(left, maxLeft)
                    val finalTop = if (top < minTop) minTop else min(top, maxTop)

                    setX(finalLeft)
                    setY(finalTop)
                }

                MotionEvent.ACTION_UP -> {
                    if (isAttach) {
                        val middle = measuredWidth / 2f
                        // Compares the finger's screen x with half the parent's width: in a 1000
                        // px parent, a release at 480 slides left and one at 520 slides right.
                        if (event.rawX <= middle) {
                            animate()
                                .setInterpolator(interpolator)
                                .setDuration(400)
                                .x(paddingLeft + overshootOffset)
                                .start()
                        } else {
                            animate().setInterpolator(interpolator)
                                .setDuration(400)
                                .x(measuredWidth - width - paddingRight - overshootOffset)
                                .start()
                        }
                    }
                }
            }
        }

        return isMoved || gestureDetector.onTouchEvent(event)
    }

    fun setAttach(attach: Boolean) {
        isAttach = attach
    }

    fun setClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    fun setDrag(drag: Boolean) {
        isDrag = drag
    }
}
