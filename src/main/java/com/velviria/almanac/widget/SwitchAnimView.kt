/*
 * Draws a pill-shaped switch in which one value, fraction, runs from 0 (off) to 1 (on) and drives
 * both the track color and the thumb position. setChecked records the new state, then either sets
 * fraction straight to its target or animates it there over 1000 ms, invalidating the view on
 * every frame. onDraw reads fraction to blend offColor into onColor and to slide the thumb across.
 * A call with the same state returns at once, so it never restarts an animation already running.
 */
package com.velviria.almanac.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SwitchAnimView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var checked = false
    private var fraction = 0f   // 0 = 灰，1 = 绿
    private var animator: ValueAnimator? = null

    // ===== 自定义色 =====
    private val onColor = Color.parseColor("#4CD964")
    private val offColor = Color.parseColor("#CCCCCC")
    private val thumbColor = Color.WHITE

    fun setChecked(value: Boolean, animate: Boolean = true) {
        if (checked == value) return
        checked = value

        val target = if (value) 1f else 0f

        if (animate) {
            // The new animator starts from the current fraction, and the old one is cancelled
            // first. Toggling in the middle of an animation therefore reverses from where the
            // thumb is, with no jump and no second animator fighting over fraction.
            animator?.cancel()
            animator = ValueAnimator.ofFloat(fraction, target).apply {
                duration = 1000
                addUpdateListener {
                    fraction = it.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            animator?.cancel()
            fraction = target
            invalidate()
        }
    }




    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()
        val radius = h / 2f

        // ===== 背景颜色渐变 =====
        paint.color = blendColor(offColor, onColor, fraction)
        canvas.drawRoundRect(0f, 0f, w, h, radius, radius, paint)

        // ===== 小球移动 =====
        val thumbX = radius + fraction * (w - radius * 2)
        // Making the thumb 0.85 of the half height leaves a thin ring of track color around it.
        val thumbRadius = radius * 0.85f

        paint.color = thumbColor
        canvas.drawCircle(thumbX, radius, thumbRadius, paint)


    }

    // 颜色平滑渐变
    private fun blendColor(from: Int, to: Int, ratio: Float): Int {
        // Each ARGB channel is mixed linearly and then truncated by toInt. For example, channels
        // of 0 and 200 at ratio 0.5 give 100, and ratio 0 returns from unchanged.
        val inverse = 1f - ratio

        return Color.argb(
            (Color.alpha(from) * inverse + Color.alpha(to) * ratio).toInt(),
            (Color.red(from) * inverse + Color.red(to) * ratio).toInt(),
            (Color.green(from) * inverse + Color.green(to) * ratio).toInt(),
            (Color.blue(from) * inverse + Color.blue(to) * ratio).toInt()
        )
    }
}
