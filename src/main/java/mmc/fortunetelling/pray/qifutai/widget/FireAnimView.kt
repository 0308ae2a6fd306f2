/*
 * Draws a candle flame that flickers once startFire runs: the animator writes flicker and
 * invalidates, and onDraw sizes two ovals from it. Detaching cancels and clears the animator, so
 * nothing is drawn until startFire is called again.
 */
package mmc.fortunetelling.pray.qifutai.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A candle flame: an orange and yellow oval that flickers in height once started. */
class FireAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val outer = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xCCFF8C1A.toInt() }
    private val inner = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFE066.toInt() }
    private val rect = RectF()
    /**
     * Share of the view's height the flame fills, between 0.85 and 1 while running.
     */
    private var flicker = 1f
    private var animator: ValueAnimator? = null

    fun startFire() {
        // Keeps a second call from stacking another animator.
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0.85f, 1f, 0.9f).apply {
            duration = 400
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                flicker = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animator == null) return
        // Height 100 and flicker 0.85 put the top at 15, so the outer oval spans 15 to 100.
        val top = height * (1f - flicker)
        rect.set(0f, top, width.toFloat(), height.toFloat())
        canvas.drawOval(rect, outer)
        // Width 40 and a flame 85 tall give an inset of 10 at each side and 21.25 at top and
        // bottom.
        rect.inset(width / 4f, (height - top) / 4f)
        canvas.drawOval(rect, inner)
    }
}
